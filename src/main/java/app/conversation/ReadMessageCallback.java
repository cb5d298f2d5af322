/*
 * Callback for the SDK's set-read request during conversation loading.
 */
package app.conversation;

import com.draravia.fruit.restructure.conversation.ConversationLayoutR;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.qcloud.tim.uikit.base.LoadingCallBack;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

public class ReadMessageCallback implements TIMCallBack {

    public final ConversationLayoutR layout;
    public final LoadingCallBack loadingCallback;

    public ReadMessageCallback(ConversationLayoutR layout, LoadingCallBack loadingCallback) {
        this.layout = layout;
        this.loadingCallback = loadingCallback;
    }

    @Override
    public void onError(int code, String desc) {
        // Failure still continues with markConversationsRead, so the list loads whether or not the
        // read mark succeeded; only the log level and text differ.
        ConversationLayoutR.markConversationsRead(layout, loadingCallback);
        TUIKitLog.e("ConversationLayout", "loadChatMessages() setReadMessage failed, code = " + code + ", desc = " + desc);
    }

    @Override
    public void onSuccess() {
        ConversationLayoutR.markConversationsRead(layout, loadingCallback);
        TUIKitLog.d("ConversationLayout", "loadChatMessages() setReadMessage success");
    }
}
