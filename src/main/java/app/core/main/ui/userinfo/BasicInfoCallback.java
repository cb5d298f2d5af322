package app.core.main.ui.userinfo;

import com.draravia.corelib.bean.ApiResponse;
import com.draravia.fruit.im.userinfo.UserDetailEditActivity;

import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;

/**
 * Answer of saving the basic info (nickname, age, gender, avatar): the result callback hears
 * whether the server took it.
 */
public class BasicInfoCallback implements HttpCallback2 {
    public final UserDetailEditActivity activity;
    public final UserDetailEditActivity.ResultCallback callback;

    public BasicInfoCallback(UserDetailEditActivity activity, UserDetailEditActivity.ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void httpSuccess(String res, int code) {
        ApiResponse bean = JsonUtils.fromJson(res, ApiResponse.class);
        callback.onResult(bean != null && "ok".equals(bean.getStatus()));
    }

    @Override
    public void httpFail(String msg, int code) {
        callback.onResult(false);
    }
}
