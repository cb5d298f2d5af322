/*
 * Parses the server's user-detail answer; an ok status with a result is stored on the page and
 * shown, any other answer toasts the server's message or a fixed load-failure text, and a network
 * failure toasts a generic one.
 */
package app.userinfo.edit;

import com.draravia.fruit.bean.OtherDetailBean;
import com.draravia.fruit.im.userinfo.UserDetailActivity;

import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;
import app.common.toast.ToastHelper;

/**
 * The user's card from the server: kept as the page's detail (the follow state and the photo pages
 * read it) and shown.
 */
public class UserDetailCallback implements HttpCallback2 {
    public final UserDetailActivity activity;

    public UserDetailCallback(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void httpSuccess(String res, int code) {
        activity.dismissDialog();
        OtherDetailBean bean = JsonUtils.fromJson(res, OtherDetailBean.class);
        if (bean != null && "ok".equals(bean.getStatus()) && bean.getRes() != null) {
            // setUserDetail runs before showDetail, which receives its return value.
            UserDetailActivity.showDetail(activity, UserDetailActivity.setUserDetail(activity, bean.getRes()));
        } else {
            ToastHelper.show(bean != null && bean.getMsg() != null ? bean.getMsg() : "资料加载失败！");
        }
    }

    @Override
    public void httpFail(String msg, int code) {
        activity.dismissDialog();
        ToastHelper.show("网络请求失败");
    }
}
