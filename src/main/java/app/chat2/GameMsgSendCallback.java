/*
 * Callback passed with 2015 custom tips. Both handlers are empty, so send success and failure
 * alike are silently dropped.
 */
package app.chat2;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

public class GameMsgSendCallback implements IUIKitCallBack {
    public final ChatManager chatManager;

    public GameMsgSendCallback(ChatManager chatManager) {
        this.chatManager = chatManager;
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
    }

    @Override
    public void onSuccess(Object data) {
    }
}
