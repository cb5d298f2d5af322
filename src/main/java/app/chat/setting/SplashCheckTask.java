/*
 * Polls on the given Handler from the splash page until its data has loaded or five seconds have
 * passed since its start time, then picks the next page. A stored token, plus dictionary data with
 * a positive tm, leads to an IM login reported to a SplashImListener that holds this task.
 * Otherwise the login page opens with the start-main flag set and the splash closes.
 */
package app.chat.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.draravia.fruit.activity.LoginTypeActivity;
import com.draravia.fruit.activity.SplashActivity;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.utils.YddUtils;

import app.game.helper.ImLoginHelper;

/***
 * Waits up to five seconds for the splash data, then logs into IM
 * or opens the login page.
 */
public class SplashCheckTask implements Runnable {

    public final SplashActivity activity;
    public final Handler handler;

    public SplashCheckTask(SplashActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Example: for a start time of 10000 ms, a run at 12000 ms with no data posts itself again
        // 1000 ms later. The first run at or after 15000 ms proceeds even with no data.
        if (System.currentTimeMillis() - SplashActivity.getStartTime(activity) >= 5000 || SplashActivity.getDataLoaded(activity)) {
            // Need to check the login id and token
            Bundle bundle;
            Intent intent;
            if (!TextUtils.isEmpty(YddUtils.getToken()) && YddUtils.getDictResBean() != null && YddApp.getDictBean()
                .getTm() > 0) {
                ImLoginHelper imLoginHelper = new ImLoginHelper();
                imLoginHelper.setListener(new SplashImListener(this));
                imLoginHelper.login(YddUtils.getUserId());
            } else {
                bundle = new Bundle();
                bundle.putBoolean("bundle_key_start_main_act", true);
                intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(activity, LoginTypeActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            // check again in a second
            handler.postDelayed(this, 1000);
        }
    }
}
