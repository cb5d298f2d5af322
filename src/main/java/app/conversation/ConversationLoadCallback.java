/*
 * Completes a conversation load. On success the returned data, cast to ConversationProvider,
 * becomes the adapter's data provider; on failure a load-failed toast is shown.
 */
package app.conversation;

import com.draravia.fruit.restructure.conversation.ConversationLayoutR;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationAdapter;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ConversationLoadCallback implements IUIKitCallBack {
    public final ConversationLayoutR layout;
    public final IConversationAdapter adapter;

    public ConversationLoadCallback(ConversationLayoutR layout, IConversationAdapter adapter) {
        this.layout = layout;
        this.adapter = adapter;
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
        ToastUtil.toastLongMessage("加载消息失败");
    }

    @Override
    public void onSuccess(Object data) {
        // The cast throws ClassCastException if the caller passes anything other than a
        // ConversationProvider; null passes the cast.
        adapter.setDataProvider((ConversationProvider) data);
    }
}
