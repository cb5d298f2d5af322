/*
 * Gets the result of the accept the adapter sent for one request and acts on the button that was
 * pressed, using the adapter's context for the label text.
 */
package friend.request;

import android.widget.TextView;

import com.draravia.ydd.R;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriendResult;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.common.DemoLog;

/**
 * Result of accepting a friend request: the button then reads "accepted" and accepts no more.
 */
public class FriendResponseCallback implements TIMValueCallBack<TIMFriendResult> {
    public final FriendPendencyAdapter adapter;
    public final TextView textView;

    public FriendResponseCallback(FriendPendencyAdapter adapter, TextView textView) {
        this.adapter = adapter;
        this.textView = textView;
    }

    @Override
    public void onSuccess(TIMFriendResult result) {
        textView.setText(adapter.getContext().getResources().getString(R.string.request_accepted));
        // Clearing the listener is what stops a second accept; on error it is kept, so the user
        // can tap again.
        textView.setOnClickListener(null);
    }

    @Override
    public void onError(int code, String desc) {
        // The same code and description go to the log under the adapter's tag and to a toast.
        DemoLog.e(FriendPendencyAdapter.getTag(), "doResponse err code = " + code + ", desc = " + desc);
        ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
    }
}
