/*
 * Requests the signed-in user's profile when a token is stored and routes the reply to
 * UserInfoFetchCallback, which reports back through UserInfoListener.
 */
package app.game.helper;

import android.text.TextUtils;

import com.draravia.ydd.config.HttpApi;
import com.draravia.ydd.http.RetrofitManager;
import com.draravia.ydd.utils.YddUtils;

import app.common.http.RequestHelper;

public class UserInfoFetcher {

    public static void fetchUserInfo(UserInfoListener callback) {
        String token = YddUtils.getToken();
        // With no token, no request is made and the listener is never called, not even onComplete.
        if (!TextUtils.isEmpty(token)) {
            RequestHelper.request(RetrofitManager.getInstance().createService(HttpApi.class).getUserInfo2(), new UserInfoFetchCallback(callback), 0);
        }
    }

    /**
     * 获取用户信息的回调
     */
    public interface UserInfoListener {
        void onComplete();

        void onFail();

        void onSuccess();
    }
}
