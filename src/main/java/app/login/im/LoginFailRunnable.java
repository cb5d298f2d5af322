/*
 * Shows a long toast with the login error code and message; ImLoginCallback posts it to the UI
 * thread when login fails.
 */
package app.login.im;

import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class LoginFailRunnable implements Runnable {
    public final ImLoginCallback callback;
    public final int errCode;
    public final String errInfo;

    public LoginFailRunnable(ImLoginCallback callback, int errCode, String errInfo) {
        this.callback = callback;
        this.errCode = errCode;
        this.errInfo = errInfo;
    }

    @Override
    public void run() {
        // The code and message come from the SDK's onError and are shown as given, with no
        // mapping.
        ToastUtil.toastLongMessage("登录失败, errCode = " + errCode + ", errInfo = " + errInfo);
    }
}
