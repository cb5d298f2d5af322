package friend.request;

import android.view.View;
import android.widget.TextView;

import com.tencent.imsdk.friendship.TIMFriendPendencyItem;

/**
 * The accept button of a friend request: sends the acceptance through the adapter.
 */
public class AgreeClickListener implements View.OnClickListener {
    public final FriendPendencyAdapter adapter;
    public final TIMFriendPendencyItem item;

    public AgreeClickListener(FriendPendencyAdapter adapter, TIMFriendPendencyItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        FriendPendencyAdapter.acceptFriendRequest(adapter, (TextView) v, item);
    }
}
