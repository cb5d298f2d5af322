/*
 * Logs in to IM in two steps. login asks the server for a user signature for the given id, then
 * UserSigCallback passes it to loginWithSig, which calls TUIKit.login with an ImLoginCallback. The
 * optional listener hears of success or failure from those callbacks, and the static accessors let
 * them reach the private login step and the listener. fetchUserProfiles separately queries the
 * current user's profile and only logs the result.
 */
package app.game.helper;

import com.draravia.ydd.http.HttpHelper;
import com.draravia.ydd.utils.YddUtils;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.qcloud.tim.uikit.TUIKit;

import app.common.http.RequestHelper;
import app.common.json.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImLoginHelper {
    public interface LoginListener {
        void onLoginSuccess();

        void onLoginFail();
    }

    /**
     * May stay null; every shown caller of getListener checks for null before notifying.
     */
    public LoginListener listener;

    /**
     * Login always requests a fresh signature before calling TUIKit.
     */
    public void login(String userId) {
        requestUserSig(userId);
    }

    /** 请求用户userSig */
    public void requestUserSig(String userId) {
        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("uid", userId);
        String json = JsonUtils.toJson(reqMap);
        // The body is {"uid": userId}; the callback keeps userId so the same id is used for the
        // TUIKit login.
        RequestHelper.request(HttpHelper.service().txMsgUserSig(HttpHelper.getRequestBody(json)), new UserSigCallback(this, userId));
    }

    /**
     * Static bridge to the private imLogin, called by UserSigCallback once the signature arrives.
     */
    public static void loginWithSig(ImLoginHelper owner, String userSig, String userId) {
        owner.imLogin(userSig, userId);
    }

    /**
     * 登录
     */
    private void imLogin(String userSig, String userId) {
        TUIKit.login(userId, userSig, new ImLoginCallback(this));
    }

    public static LoginListener getListener(ImLoginHelper owner) {
        return owner.listener;
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    /**
     * 查询用户信息
     */
    public static void fetchUserProfiles() {
        List<String> users = new ArrayList<>();
        users.add(YddUtils.getUserId());
        // Requests the profile of the current user only; UserProfileCallback just logs the
        // outcome.
        TIMFriendshipManager.getInstance().getUsersProfile(users, true, new UserProfileCallback());
    }
}
