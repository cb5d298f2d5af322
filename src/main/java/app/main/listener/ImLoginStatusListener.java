/*
 * Reacts to the result of an IM re-login driven by ImLoginHelper: success is only logged, while
 * failure signs the user out through YddUtils.exitLogin with the main activity.
 */
package app.main.listener;

import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.utils.YddUtils;

import app.game.helper.ImLoginHelper;
import app.log.LogUtils;

public class ImLoginStatusListener implements ImLoginHelper.LoginListener {

    public final MainActivity activity;

    public ImLoginStatusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess() {
        LogUtils.logLong("MainActivity", "IM重新登录成功");
    }

    @Override
    public void onLoginFail() {
        YddUtils.exitLogin(activity);
    }
}
