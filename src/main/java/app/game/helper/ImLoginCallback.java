/*
 * Receives the TUIKit login result for one ImLoginHelper. On success it notifies
 * VideoCallController and then the owner's listener. On failure it posts a LoginFailTask to the UI
 * thread and logs the error code and info.
 */
package app.game.helper;

import com.draravia.ydd.YddApp;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import app.chat.action.VideoCallController;
import app.common.DemoLog;

public class ImLoginCallback implements IUIKitCallBack {
    public final ImLoginHelper owner;

    public ImLoginCallback(ImLoginHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String module, final int errCode, final String errInfo) {
        // The listener call and the toast run later on the UI thread through LoginFailTask, while
        // the log line is written at once on the callback's thread.
        YddApp.runOnUiThread(new LoginFailTask(this, errCode, errInfo));
        DemoLog.i("IMLoginHelper", "imLogin errorCode = " + errCode + ", errorInfo = " + errInfo);
    }


    @Override
    public void onSuccess(Object data) {
        VideoCallController.onImLogin(YddApp.getInstance());
        // The listener is optional and is read from the owner at call time, so one set after login
        // started is still used.
        if (ImLoginHelper.getListener(owner) != null) {
            ImLoginHelper.getListener(owner).onLoginSuccess();
        }
    }
}
