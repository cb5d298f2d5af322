/*
 * Runs the same IM-bind step as the login-type flow, but for the mobile login page. A successful
 * bind fetches the user profile through a MobileLoginSuccessCallback; a failed bind closes the
 * dialog and shows a toast.
 */
package app.chat.setting;

import com.draravia.fruit.activity.MobileLoginActivity;

import app.common.toast.ToastUtils;
import app.game.helper.ImLoginHelper;
import app.game.helper.UserInfoFetcher;

/***
 * IM login listener of the mobile login page
 */
public class MobileImListener implements ImLoginHelper.LoginListener {
    public final MobileLoginActivity activity;

    public MobileImListener(MobileLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * 绑定 im云账号 成功
     */
    @Override
    public void onLoginSuccess() {
        UserInfoFetcher.fetchUserInfo(new MobileLoginSuccessCallback(this));
    }

    /**
     * 绑定 im云账号 失败
     */
    @Override
    public void onLoginFail() {
        activity.dismissDialog();
        ToastUtils.show(activity, "IM账号测试环境绑定失败，请重启APP");
    }
}
