package app.chat.setting;

import com.draravia.fruit.activity.LoginTypeActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.Map;

import timber.log.Timber;

/**
 * Social auth callbacks for the login page. Every outcome first dismisses the loading dialog.
 */
public class LoginAuthListener implements UMAuthListener{
    public final LoginTypeActivity activity;

    public LoginAuthListener(LoginTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        activity.showLoadingDialog("操作中...");
        SocializeUtils.safeShowDialog(LoginTypeActivity.getLoginDialog(activity));
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        activity.dismissDialog();
        SocializeUtils.safeCloseDialog(LoginTypeActivity.getPendingDialog(activity));
        // only the keys are logged, the values hold tokens
        StringBuilder res = new StringBuilder();
        for (String key : data.keySet()) {
            res.append(key);
            res.append(" : ");
            res.append("***");
            res.append("\n");
        }

        // Only WeChat data is logged. Platforms other than WeChat and QQ just close the dialogs.
        if (platform == SHARE_MEDIA.WEIXIN) {
            Timber.d("wx  " + res.toString());
            // WeChat login needs both access_token and openid, while QQ needs only access_token. A
            // missing key is passed on as null.
            LoginTypeActivity.loginWxFrom(activity, data.get("access_token"), data.get("openid"));
        } else if (platform == SHARE_MEDIA.QQ) {
            LoginTypeActivity.loginQqFrom(activity, data.get("access_token"));
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        activity.dismissDialog();
        SocializeUtils.safeCloseDialog(LoginTypeActivity.getTaskDialog(activity));
        LoginTypeActivity.showToast(activity, "登录失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        activity.dismissDialog();
        SocializeUtils.safeCloseDialog(LoginTypeActivity.getActiveDialog(activity));
        LoginTypeActivity.showMessage(activity,"用户取消登录");
    }
}
