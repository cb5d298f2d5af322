/*
 * Declares an ARouter IProvider through which the chat UI hands order and game actions to the host
 * app: cancel, accept, service soon, gift-game invites and replies, order and player lookups, and
 * completion. Every method returns void and reports its outcome through a non-null HttpCallback.
 */
package com.tencent.qcloud.tim.uikit.service;

import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;

/**
 * Service
 */

public interface HttpOrderService extends IProvider {


    void orderCancel(String order_id, @NonNull HttpCallback callback);


    void orderAccept(String category_id, String receiver, @NonNull HttpCallback callback);


    void serviceSoon(String order_id, @NonNull HttpCallback callback);

    void inviteGiftGame(String content, String uid, @NonNull HttpCallback callback);

    void inviteGameCallback(CustomMsgStringBean.MessageDataBean messageData, int userAction, @NonNull HttpCallback callback);

    void gameOrderDetail(String order_id, @NonNull HttpCallback callback);

    /**
     * Overload that looks up an order from a selToID and a uid instead of an order ID.
     */
    void gameOrderDetail(String selToID, String uid, @NonNull HttpCallback callback);

    void gamePlayerDetail(String uid, @NonNull HttpCallback callback);

    void sureFinish(String sureOrder, @NonNull HttpCallback callback);
}
