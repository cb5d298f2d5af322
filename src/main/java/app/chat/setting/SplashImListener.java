/*
 * Ends the splash flow once the IM login settles. Success opens the main page and failure falls
 * back to the login page; both then close the splash activity.
 */
package app.chat.setting;

import android.content.Intent;
import android.os.Bundle;

import com.draravia.fruit.activity.LoginTypeActivity;
import com.draravia.fruit.im.main.MainActivity;

import app.common.toast.ToastUtils;
import app.game.helper.ImLoginHelper;

/***
 * IM login listener of the splash page
 */
public class SplashImListener implements ImLoginHelper.LoginListener {
    public final SplashCheckTask splashTask;

    public SplashImListener(SplashCheckTask splashTask) {
        this.splashTask = splashTask;
    }

    /***
     * IM login succeeded: open the main page
     */
    @Override
    public void onLoginSuccess() {
        // The fromNotify flag is read from the splash's own launch intent, defaulting to false,
        // and copied onto the main page's intent so the main page still knows about a launch from
        // a notification.
        boolean fromNotify = splashTask.activity.getIntent().getBooleanExtra("fromNotify", false);
        Intent intent = new Intent(splashTask.activity, MainActivity.class);
        intent.putExtra("fromNotify", fromNotify);
        splashTask.activity.startActivity(intent);
        splashTask.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        splashTask.activity.finish();
    }

    /**
     * IM login failed: go back to the login page
     */
    @Override
    public void onLoginFail() {
        // Builds the same login-page intent that SplashCheckTask builds when no token exists, with
        // the start-main flag set to true; only this path adds the failure toast.
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_key_start_main_act", true);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(splashTask.activity, LoginTypeActivity.class);
        splashTask.activity.startActivity(intent);
        ToastUtils.show(splashTask.activity, "IM账号登录失败");
        splashTask.activity.finish();
    }
    
}
