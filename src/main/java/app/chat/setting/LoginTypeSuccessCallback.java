package app.chat.setting;

import com.draravia.fruit.activity.LoginTypeActivity;
import com.draravia.fruit.flutter.CashActivity;
import com.draravia.fruit.flutter.ImprovePersonalActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.evenbus.FinishLoginEventBus;
import com.draravia.ydd.utils.YddUtils;

import app.common.toast.ToastUtils;
import app.game.helper.UserInfoFetcher;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs after the user info loads. It routes by profile state and then always posts
 * FinishLoginEventBus.
 */
public class LoginTypeSuccessCallback implements UserInfoFetcher.UserInfoListener {
    public final LoginTypeImListener owner;

    public LoginTypeSuccessCallback(LoginTypeImListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.activity.dismissDialog();
        // Profile completion takes priority over the other targets. If no branch matches, no page
        // opens, but the finish event is still posted.
        if (YddUtils.getUserInfo().getNeed_complete() == 1) {
            LoginTypeActivity.startPage(owner.activity, ImprovePersonalActivity.class);
        } else if (LoginTypeActivity.isStartMainAct(owner.activity)) {
            LoginTypeActivity.jumpToTarget(owner.activity, MainActivity.class);
        } else if (LoginTypeActivity.isToCash(owner.activity)) {
            LoginTypeActivity.jumpToPage(owner.activity, CashActivity.class);
        }
        EventBus.getDefault().post(new FinishLoginEventBus(0));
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
