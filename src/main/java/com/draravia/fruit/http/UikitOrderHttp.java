/*
 * Implements the UI kit's game-order service: each method puts its arguments into a small map,
 * serializes it to JSON and posts it with RequestHelper to a URL made of AppConfig.ORDER_URL plus
 * a fixed path, or to AppConfig.GAME_MESSAGE_CALLBACK for invite replies. Each method hands the
 * reply to its own callback class, constructed with this instance and the caller's HttpCallback.
 * The class keeps no state between calls, so they can run in any order.
 */
package com.draravia.fruit.http;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.http.HttpHelper;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.service.HttpCallback;
import com.tencent.qcloud.tim.uikit.service.HttpOrderService;

import app.common.http.RequestHelper;
import app.common.json.JsonUtils;
import app.common.util.StringUtils;
import app.chat.send.AcceptOrderCallback;
import app.chat.send.InviteGameCallback;
import app.chat.send.OrderDetailCallback;
import app.chat.send.OrderDispatchCallback;
import app.chat.send.OrderInfoCheckCallback;
import app.chat.send.OrderInfoFetchCallback;
import app.chat.send.OrderPassCallback;
import app.chat.send.OrderPassThroughCallback;
import app.chat.send.OrderRelayCallback;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/http/UikitOrderHttp")
public class UikitOrderHttp implements HttpOrderService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void gameOrderDetail(String userId, String godUid, @NonNull HttpCallback httpCallback) {
        Map<String, Object> m = new HashMap<>();
        m.put("godId", godUid);
        String url;
        // This overload sends only godId, to the orderDetail path.
        url = AppConfig.ORDER_URL + "game/order/orderDetail";
        RequestHelper.execute(HttpHelper.service().gameOrderDetail(url, HttpHelper.getRequestBody(JsonUtils.toJson(m))), new OrderRelayCallback(this, httpCallback));
    }

    /**
     * 取消订单
     */
    @Override
    public void orderCancel(String orderId, @NonNull HttpCallback httpCallback) {

        Map<String, Object> m = new HashMap<>();
        m.put("orderId", orderId);
        String url;
        // Cancelling posts to the refund path, keyed only by orderId.
        url = AppConfig.ORDER_URL + "game/order/refund";
        RequestHelper.execute(HttpHelper.service().gameOrderRefund(url, HttpHelper.getRequestBody(JsonUtils.toJson(m))), new OrderInfoCheckCallback(this, httpCallback));
    }

    /**
     * 确认完成
     */
    @Override
    public void sureFinish(String orderId, @NonNull HttpCallback httpCallback) {

        Map<String, Object> m = new HashMap<>();
        m.put("orderId", orderId);
        String url;
        url = AppConfig.ORDER_URL + "game/order/finish";
        RequestHelper.execute(HttpHelper.service().gameOrderFinish(url, HttpHelper.getRequestBody(JsonUtils.toJson(m))), new OrderInfoFetchCallback(this, httpCallback));
    }

    /**
     * 立即服务
     */
    @Override
    public void serviceSoon(String orderId, @NonNull HttpCallback httpCallback) {

        Map<String, Object> m = new HashMap<>();
        m.put("orderId", orderId);
        String url;
        // Starting service goes to the god/start/now path with only orderId in the body.
        url = AppConfig.ORDER_URL + "game/order/god/start/now";
        RequestHelper.execute(HttpHelper.service().gameStartService(url, HttpHelper.getRequestBody(JsonUtils.toJson(m))), new OrderDetailCallback(this, httpCallback));
    }

    @Override
    public void gameOrderDetail(String orderId, @NonNull HttpCallback httpCallback) {

        Map<String, Object> m = new HashMap<>();
        m.put("orderId", orderId);
        String url;
        // Same gameOrderDetail call as the godId overload, but keyed by orderId and sent to
        // game/order/detail instead of orderDetail.
        url = AppConfig.ORDER_URL + "game/order/detail";
        RequestHelper.execute(HttpHelper.service().gameOrderDetail(url, HttpHelper.getRequestBody(JsonUtils.toJson(m))), new OrderPassThroughCallback(this, httpCallback));
    }

    @Override
    public void gamePlayerDetail(String godPlayerUid, @NonNull HttpCallback httpCallback) {
        Map<String, Object> m = new HashMap<>();
        m.put("godPlayerUid", godPlayerUid);
        // gameType is always 1 here; callers cannot choose another value.
        m.put("gameType", 1
        );
        String url;
        url = AppConfig.ORDER_URL + "game/god/player/detail";
        RequestHelper.execute(HttpHelper.service().gameGodPlayerDetail(url, HttpHelper.getRequestBody(JsonUtils.toJson(m))), new OrderDispatchCallback(this, httpCallback));
    }

    @Override
    public void inviteGiftGame(String inviteUserId, String giftLogId, @NonNull HttpCallback httpCallback) {
        Map<String, Object> m = new HashMap<>();
        m.put("inviteUserId", inviteUserId);
        // giftLogId is left out of the body when StringUtils.isEmpty reports it empty, so such an
        // invite sends only inviteUserId.
        if (!StringUtils.isEmpty(giftLogId)) {
            m.put("giftLogId", giftLogId);
        }
        String url;
        url = AppConfig.ORDER_URL + "game/inviteGiftGame";
        RequestHelper.execute(HttpHelper.service().inviteGiftGame(url, HttpHelper.getRequestBody(JsonUtils.toJson(m))), new OrderPassCallback(this, httpCallback));
    }


    @Override
    public void orderAccept(String godId, String userId, @NonNull HttpCallback httpCallback) {
        Map<String, Object> m = new HashMap<>();
        // Acceptance posts both godId and userId to the accept/now path.
        m.put("godId", godId);
        m.put("userId", userId);
        String url;
        url = AppConfig.ORDER_URL + "game/order/accept/now";
        RequestHelper.execute(HttpHelper.service().orderAccept(url, HttpHelper.getRequestBody(JsonUtils.toJson(m))), new AcceptOrderCallback(this, httpCallback));
    }

    @Override
    public void inviteGameCallback(CustomMsgStringBean.MessageDataBean body, int operation, @NonNull HttpCallback httpCallback) {
        Map<String, Object> m = new HashMap<>();
        m.put("messageId", body.getMessageId());
        // operation is sent as the int given, with no check of its value here.
        m.put("operation", operation);
        String url;
        // The whole URL comes from GAME_MESSAGE_CALLBACK rather than ORDER_URL plus a path, and
        // the request goes through the generic baseJava call.
        url = AppConfig.GAME_MESSAGE_CALLBACK;
        RequestHelper.execute(HttpHelper.service().baseJava(url, HttpHelper.getRequestBody(JsonUtils.toJson(m))), new InviteGameCallback(this, httpCallback));
    }
}
