/*
 * Receives the result of an IM login started by LoginClickListener. A failure is logged and shown
 * as a toast through LoginFailRunnable on the login activity's UI thread. A success records
 * auto_login in the userInfo preferences, opens MainActivity and closes the login activity.
 */
package app.login.im;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.common.DemoLog;
import com.draravia.fruit.im.login.LoginForDevActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

public class ImLoginCallback implements IUIKitCallBack {
    public final LoginClickListener loginListener;

    public ImLoginCallback(LoginClickListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void onError(String module, int errCode, String errInfo) {
        // runOnUiThread runs the toast on the main thread, whichever thread delivers this error.
        loginListener.activity.runOnUiThread(new LoginFailRunnable(this, errCode, errInfo));
        DemoLog.info(LoginForDevActivity.getTag(), "imLogin errorCode = " + errCode + ", errorInfo = " + errInfo);
    }

    @Override
    public void onSuccess(Object data) {
        //保存登录状态
        SharedPreferences sp = loginListener.activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("auto_login", true);
        // commit writes synchronously, so the flag is stored before the activity switch; the same
        // userInfo file is wiped by UserInfoCache.clearUserInfo.
        editor.commit();
        //跳转到主界面
        Intent intent = new Intent(loginListener.activity, MainActivity.class);
        loginListener.activity.startActivity(intent);
        //销毁登录页
        loginListener.activity.finish();
    }
}
