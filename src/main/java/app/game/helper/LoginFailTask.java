/*
 * Runs on the UI thread after a failed IM login: it tells the owner's listener, if any, and shows
 * a long toast with the error code and info.
 */
package app.game.helper;

import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class LoginFailTask implements Runnable {
    public final ImLoginCallback outer;
    public final int code;
    public final String message;

    public LoginFailTask(ImLoginCallback outer, int code, String message) {
        this.outer = outer;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // outer.owner leads back to the helper whose listener should hear of the failure.
        if (ImLoginHelper.getListener(outer.owner) != null) {
            ImLoginHelper.getListener(outer.owner).onLoginFail();
        }
        ToastUtil.toastLongMessage("登录失败, errCode = " + code + ", errInfo = " + message);
    }
}
