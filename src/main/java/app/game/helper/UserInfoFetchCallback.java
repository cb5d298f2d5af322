/*
 * Handles the user-info reply. A valid reply is saved to preferences, applied through
 * YddUtils.updateUserInfo and announced with two EventBus events before the optional listener
 * hears success. Every other outcome reports failure, and on each path with a listener, onComplete
 * follows onSuccess or onFail.
 */
package app.game.helper;

import com.draravia.commlib.BaseApplication;
import com.draravia.fruit.eventbus.UpdateMengEventBus;
import com.draravia.ydd.bean.mine.UserInfoBean;
import com.draravia.ydd.evenbus.MainUserInfoEventBus;
import com.draravia.ydd.utils.YddUtils;

import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;
import app.common.util.SpUtils;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public final class UserInfoFetchCallback implements HttpCallback2 {

    public final UserInfoFetcher.UserInfoListener callback;

    public UserInfoFetchCallback(UserInfoFetcher.UserInfoListener callback) {
        this.callback = callback;
    }

    @Override
    public void httpFail(String data, int code) {
        // A null listener is allowed, and the failure is then silent.
        if (callback != null) {
            callback.onFail();
            callback.onComplete();
        }
    }

    @Override
    public void httpSuccess(String data, int code) {
        Timber.i("getUserInfo  %s", data);
        UserInfoBean userBean = JsonUtils.fromJson(data, UserInfoBean.class);
        // Valid means the reply parses, has status "ok" and has a non-null res.
        if (userBean != null && "ok".equals(userBean.getStatus()) && userBean.getRes() != null) {
            // The order is save, update, post events, then notify the listener, so event
            // subscribers run before the caller's onSuccess.
            SpUtils.save(BaseApplication.getContext(), "sp_user_info", data);
            YddUtils.updateUserInfo();
            EventBus.getDefault().post(new MainUserInfoEventBus());
            EventBus.getDefault().post(new UpdateMengEventBus());
            if (callback != null) {
                callback.onSuccess();
                callback.onComplete();
            }
        } else {
            if (callback != null) {
                callback.onFail();
                callback.onComplete();
            }
        }
    }
}
