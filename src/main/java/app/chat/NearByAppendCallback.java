/*
 * Handles the result of a request that appends more nearby-chat messages. It reaches the
 * activity's adapter and refresh layout through the activity's static accessors.
 */
package app.chat;

import com.draravia.fruit.im.chat.NearByChatActivity;
import com.tencent.qcloud.tim.uikit.base.YddIUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.common.util.StringUtils;

import java.util.List;

/**
 * Describe: 追加消息回调
 */
public class NearByAppendCallback implements YddIUIKitCallBack {
    public final NearByChatActivity activity;

    public NearByAppendCallback(NearByChatActivity activity) {
        this.activity = activity;
    }

    /**
     * On failure, the error text is shown and load-more is finished on the refresh layout.
     */
    @Override
    public void onError(String module, int errCode, String errMsg) {
        ToastUtil.toastLongMessage(errMsg);
        NearByChatActivity.getRefreshLayout(activity).finishLoadMore();
    }

    @Override
    public void onSuccess(List<MessageInfo> presenter) {
        // A non-empty page is parsed and appended without calling finishLoadMore; an empty result
        // marks paging as having no more data.
        if (!StringUtils.isEmpty(presenter)) {
            NearByChatActivity.getAdapter(activity).addData(NearByChatActivity.parseMessages(activity, presenter));
        } else {
            NearByChatActivity.getRefreshLayout(activity).finishLoadMoreWithNoMoreData();
        }
    }
}
