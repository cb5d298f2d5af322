/*
 * Turns a text message send result into a long toast, showing the SDK's errMsg on failure and a
 * fixed success text otherwise. It behaves the same as GameChatSendCallback.
 */
package app.chat2;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class TextSendCallback implements IUIKitCallBack {
    public final ChatManager chatManager;

    public TextSendCallback(ChatManager chatManager) {
        this.chatManager = chatManager;
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
        ToastUtil.toastLongMessage(errMsg);
    }

    @Override
    public void onSuccess(Object data) {
        ToastUtil.toastLongMessage("发送成功");
    }
}
