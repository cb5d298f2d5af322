/*
 * Handles the result of sending a call message by only logging it. Success goes to the UI kit log
 * and failure to the app's own log, both under the controller's tag.
 */
package app.chat.action;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import app.common.DemoLog;

public class CallMessageSendCallback implements TIMValueCallBack<TIMMessage> {
    public final VideoCallController call;

    public CallMessageSendCallback(VideoCallController call) {
        this.call = call;
    }

    @Override
    public void onSuccess(TIMMessage timMessage) {
        TUIKitLog.i(VideoCallController.getTag(), "sendMessage onSuccess");
    }

    @Override
    public void onError(int error, String msg) {
        // The error code and text are joined as code=text, and nothing is retried or shown to the
        // user.
        DemoLog.info(VideoCallController.getTag(), "sendMessage fail:" + error + "=" + msg);
    }
}
