/*
 * Acts on a finished user-info fetch. A user whose profile needs completing is sent to
 * ImprovePersonalActivity and the main activity closes. Otherwise, when this is not the startup
 * check, it may show the common dialog, registers vendor push and turns on offline push. Every
 * path that does not close the activity ends by updating tab visibility.
 */
package app.main.listener;

import com.draravia.fruit.flutter.ImprovePersonalActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.utils.UIShow;
import com.draravia.ydd.utils.YddUtils;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;

import app.game.helper.UserInfoFetcher;

public class UserCheckCallback implements UserInfoFetcher.UserInfoListener {
    public final MainActivity activity;
    public final boolean isStartup;

    public UserCheckCallback(MainActivity activity, boolean isStartup) {
        this.activity = activity;
        this.isStartup = isStartup;
    }

    @Override
    public void onSuccess() {
        if (YddUtils.getUserInfo().getNeed_complete() == 1) {
            MainActivity.jumpActivity(activity, ImprovePersonalActivity.class);
            // A null token removes every pending callback and message on the handler, so none run
            // after the activity finishes; the return then skips the rest of the setup.
            MainActivity.getHandler(activity).removeCallbacksAndMessages(null);
            activity.finish();
            return;
        }
        if (!isStartup) {
            if (YddUtils.getUserInfo().getUnder_stat() != 1) {
                UIShow.showFlutterCommonDiglog(activity);
            }
            MainActivity.registerVendorPush(activity);
            //注册离线推送
            TIMOfflinePushSettings tPushSettings = new TIMOfflinePushSettings();
            tPushSettings.setEnabled(true);
            TIMManager.getInstance().setOfflinePushSettings(tPushSettings);
        }
        MainActivity.updateTabVisibility(activity);

    }

    @Override
    public void onFail() {
    }

    @Override
    public void onComplete() {
    }
}
