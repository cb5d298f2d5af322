/*
 * Sends three JSON POST requests to endpoints under AppConfig.ORDER_URL through RequestHelper. The
 * two order requests each send a fixed status value, 12 or 3. Their replies go to
 * GameOrderCallback or GameUnfinishedOrderCallback, both built without a listener. The third
 * request looks up a user by id and reports to a UserInfoListener through UserInfoCallback.
 */
package app.game.helper;

import android.content.Context;

import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.http.HttpHelper;

import app.common.http.RequestHelper;
import app.common.json.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderApi {
    /**
     * Receives the first user in the reply, or onEmpty on a failed request, a rejected reply or an
     * empty list.
     */
    public interface UserInfoListener {
        void onUserLoaded(String uid, String nick, String avatar);
        void onEmpty();
    }

    public static void requestLimitStateOrder(Context context) {
        Map<String, Integer> params = new HashMap<>();
        // The body is {"status":12}, and the reply is handled entirely by GameOrderCallback.
        params.put("status", 12);
        String url = AppConfig.ORDER_URL + "game/order/limitStateOrder";
        String json = JsonUtils.toJson(params);
        RequestHelper.request(HttpHelper.service().gameLimitStateOrder(url, HttpHelper.getRequestBody(json)), new GameOrderCallback());
    }

    public static void requestReceiveStateOrder(Context context) {
        Map<String, Integer> params = new HashMap<>();
        // The body is {"status":3}, and GameUnfinishedOrderCallback handles the reply.
        params.put("status", 3);
        String url = AppConfig.ORDER_URL + "game/order/receiveStateOrder";
        String json = JsonUtils.toJson(params);
        RequestHelper.request(HttpHelper.service().receiveStateOrder(url, HttpHelper.getRequestBody(json)), new GameUnfinishedOrderCallback());
    }

    public static void requestUserDto(String uid, UserInfoListener listener) {
        Map<String, String> params = new HashMap<>();
        // A single uid string is sent under userIds. UserInfoCallback reads only the first entry
        // of the reply list.
        params.put("userIds", uid);
        String url = AppConfig.ORDER_URL + "game/getUserDto";
        String json = JsonUtils.toJson(params);
        RequestHelper.request(HttpHelper.service().getUserDto(url, HttpHelper.getRequestBody(json)), new UserInfoCallback(listener));
    }
}
