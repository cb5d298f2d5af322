package app.userinfo.edit;

import com.draravia.fruit.bean.MyPhotoListBean;
import com.draravia.fruit.im.userinfo.UserDetailEditActivity;
import com.draravia.ydd.YddApp;

import app.common.http.HttpCallback2;
import app.common.toast.ToastHelper;
import app.common.json.JsonUtils;

/**
 * Loads the photo list for the user detail edit screen.
 */
public class UserPhotoListCallback implements HttpCallback2 {
    public final UserDetailEditActivity activity;

    public UserPhotoListCallback(UserDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void httpFail(String result, int type) {
        ToastHelper.showToast("网络请求失败");
    }

    @Override
    public void httpSuccess(String result, int type) {
        // A response is rendered only if it parses, its status is "ok" and res is non-null.
        // Anything else, including unparseable JSON, ends in the failure toast.
        MyPhotoListBean bean = JsonUtils.fromJson(result, MyPhotoListBean.class);
        if (bean != null && "ok".equals(bean.getStatus()) && bean.getRes() != null) {
            // Rendering is posted to the UI thread because it touches the activity's views.
            YddApp.runOnUiThread(() -> {
                UserDetailEditActivity.renderDetail(activity, bean.getRes());
            });
        } else {
            ToastHelper.showToast("照片加载失败！");
        }
    }
}
