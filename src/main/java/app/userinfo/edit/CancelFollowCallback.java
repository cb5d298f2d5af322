/*
 * Handles the server's answer to an unfollow request: on an ok status it clears the follow flag of
 * the page's loaded detail and resets the button label, and otherwise it toasts the server's
 * message or a fixed failure text.
 */
package app.userinfo.edit;

import com.draravia.corelib.bean.ApiResponse;
import com.draravia.fruit.bean.OtherDetailBean;
import com.draravia.fruit.im.userinfo.UserDetailActivity;

import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;
import app.common.toast.ToastHelper;

/**
 * Answer of unfollowing the user: the page then shows the user as not followed, and the follow
 * button follows next.
 */
public class CancelFollowCallback implements HttpCallback2 {
    public final UserDetailActivity activity;

    public CancelFollowCallback(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void httpSuccess(String res, int code) {
        activity.dismissDialog();
        ApiResponse bean = JsonUtils.fromJson(res, ApiResponse.class);
        OtherDetailBean.ResBean detail = UserDetailActivity.getUserDetail(activity);
        // Success needs a parsed response, a status of exactly "ok" and an already loaded detail;
        // an ok answer with no detail still ends in the failure toast.
        if (bean != null && "ok".equals(bean.getStatus()) && detail != null) {
            detail.if_follow = 0;
            UserDetailActivity.getFollowButton(activity).setText("关注");
        } else {
            ToastHelper.show(bean != null && bean.getMsg() != null ? bean.getMsg() : "取消关注失败！");
        }
    }

    @Override
    public void httpFail(String msg, int code) {
        activity.dismissDialog();
        ToastHelper.show("取消关注失败！");
    }
}
