/*
 * Continues the login page's flow after the IM cloud account bind. On success it fetches the
 * user's profile and hands the outcome to a LoginTypeSuccessCallback that holds this listener; on
 * failure it closes the dialog and shows a toast.
 */
package app.chat.setting;

import com.draravia.fruit.activity.LoginTypeActivity;

import app.common.toast.ToastUtils;
import app.game.helper.ImLoginHelper;
import app.game.helper.UserInfoFetcher;

public class LoginTypeImListener implements ImLoginHelper.LoginListener {
    public final LoginTypeActivity activity;

    public LoginTypeImListener(LoginTypeActivity activity) {
        this.activity = activity;
    }

    /**
     * 绑定 im云账号 成功
     */
    @Override
    public void onLoginSuccess() {
        UserInfoFetcher.fetchUserInfo(new LoginTypeSuccessCallback(this));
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
