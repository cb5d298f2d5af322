/*
 * Handles the server's reply to deleting the photo with photoId. The activity's dialog is
 * dismissed on every path, success or failure, and the reply is parsed as an ApiResponse.
 */
package app.core.main.ui.userinfo;

import com.draravia.corelib.bean.ApiResponse;
import com.draravia.fruit.im.userinfo.UserDetailEditActivity;

import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;
import app.common.toast.ToastHelper;

/**
 * Answer of deleting one photo: once the server took it, the photo leaves the page.
 */
public class DeletePhotoCallback implements HttpCallback2 {
    public final UserDetailEditActivity activity;
    public final int photoId;

    public DeletePhotoCallback(UserDetailEditActivity activity, int photoId) {
        this.activity = activity;
        this.photoId = photoId;
    }

    @Override
    public void httpSuccess(String res, int code) {
        activity.dismissDialog();
        ApiResponse bean = JsonUtils.fromJson(res, ApiResponse.class);
        // The photo is removed only when the reply parses and its status is "ok". An unparseable
        // reply gives a null bean and shows the same failure toast as a transport error.
        if (bean != null && "ok".equals(bean.getStatus())) {
            UserDetailEditActivity.removePhotoOf(activity, photoId);
        } else {
            ToastHelper.show("删除失败！");
        }
    }

    @Override
    public void httpFail(String msg, int code) {
        activity.dismissDialog();
        ToastHelper.show("删除失败！");
    }
}
