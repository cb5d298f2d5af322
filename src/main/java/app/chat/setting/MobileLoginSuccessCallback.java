/*
 * Routes the mobile login page once the user profile arrives, using the activity held by the
 * owning MobileImListener; a failure only closes the dialog and shows a toast.
 */
package app.chat.setting;

import com.draravia.fruit.activity.MobileLoginActivity;
import com.draravia.fruit.flutter.CashActivity;
import com.draravia.fruit.flutter.ImprovePersonalActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.evenbus.FinishLoginEventBus;
import com.draravia.ydd.utils.YddUtils;

import app.common.toast.ToastUtils;
import app.game.helper.UserInfoFetcher;

import org.greenrobot.eventbus.EventBus;

public class MobileLoginSuccessCallback implements UserInfoFetcher.UserInfoListener {
    public final MobileImListener owner;

    public MobileLoginSuccessCallback(MobileImListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.activity.dismissDialog();
        // The order of checks matters: an incomplete profile wins over the start-main flag, which
        // wins over the cash flag. If none applies, no page is started.
        if (YddUtils.getUserInfo().getNeed_complete() == 1) {
            MobileLoginActivity.jumpToActivity(owner.activity, ImprovePersonalActivity.class);
        } else if (MobileLoginActivity.getShouldStartMain(owner.activity)) {
            MobileLoginActivity.jumpToActivityAlt(owner.activity, MainActivity.class);
        } else if (MobileLoginActivity.getToCash(owner.activity)) {
            MobileLoginActivity.jumpToActivityOther(owner.activity, CashActivity.class);
        }
        EventBus.getDefault().post(new FinishLoginEventBus(0));
        // Unlike the login-type callback, this one also finishes the mobile login page after
        // posting the finish-login event, on every success path.
        MobileLoginActivity.finishFromActivity(owner.activity);
    }

    @Override
    public void onFail() {
        owner.activity.dismissDialog();
        ToastUtils.show(owner.activity, "获取用户信息失败，请重新登录");
    }

    @Override
    public void onComplete() {

    }
}
