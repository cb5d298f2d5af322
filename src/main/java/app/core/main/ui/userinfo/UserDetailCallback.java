/*
 * Handles the reply that loads the user's own detail. The dialog is dismissed first on both paths,
 * and the page's fields are filled only when the reply parses, its status is "ok" and it carries
 * res.
 */
package app.core.main.ui.userinfo;

import com.draravia.fruit.bean.UserDetailBean;
import com.draravia.fruit.im.userinfo.UserDetailEditActivity;

import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;
import app.common.toast.ToastHelper;

/**
 * The user's own detail, loaded for editing: shown in the page's fields.
 */
public class UserDetailCallback implements HttpCallback2 {
    public final UserDetailEditActivity activity;

    public UserDetailCallback(UserDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void httpSuccess(String res, int code) {
        activity.dismissDialog();
        UserDetailBean bean = JsonUtils.fromJson(res, UserDetailBean.class);
        // A missing res counts as failure, so renderDetailOf is never handed null.
        if (bean != null && "ok".equals(bean.getStatus()) && bean.getRes() != null) {
            UserDetailEditActivity.renderDetailOf(activity, bean.getRes());
        } else {
            ToastHelper.show("资料加载失败！");
        }
    }

    @Override
    public void httpFail(String msg, int code) {
        activity.dismissDialog();
        // A transport failure shows a different message from a reply that arrived but was
        // unusable.
        ToastHelper.show("网络请求失败");
    }
}
