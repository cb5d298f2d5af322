/*
 * Handles the reply to the avatar appeal. The dialog is dismissed on both paths, and only a parsed
 * reply with status "ok" switches the page to its reviewing state.
 */
package app.core.main.ui.userinfo;

import com.draravia.corelib.bean.ApiResponse;
import com.draravia.fruit.im.userinfo.UserDetailEditActivity;

import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;
import app.common.toast.ToastHelper;

/**
 * Answer of the avatar appeal: once the server took it, the avatar shows as under review.
 */
public class VerifyOrderCallback implements HttpCallback2 {
    public final UserDetailEditActivity activity;

    public VerifyOrderCallback(UserDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void httpSuccess(String res, int code) {
        activity.dismissDialog();
        ApiResponse bean = JsonUtils.fromJson(res, ApiResponse.class);
        if (bean != null && "ok".equals(bean.getStatus())) {
            UserDetailEditActivity.showReviewingStateOf(activity);
        } else {
            // A rejection shows the server's msg when present. An unparseable reply or a missing
            // msg falls back to the fixed failure text.
            ToastHelper.show(bean != null && bean.getMsg() != null ? bean.getMsg() : "提交失败！");
        }
    }

    @Override
    public void httpFail(String msg, int code) {
        activity.dismissDialog();
        ToastHelper.show("提交失败！");
    }
}
