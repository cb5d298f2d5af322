/*
 * Declares an ARouter IProvider that the chat UI uses to hand messaging work to the host app. This
 * covers sending text, audio, image, video, custom, gift and game-chat messages, revoking
 * messages, locking and unlocking a chat, and balance and user lookups. Most calls report back
 * through an HttpCallback, while getUid and getRemarkName return their answer directly.
 */
package com.tencent.qcloud.tim.uikit.service;

import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * Service
 */

public interface HttpService extends IProvider {


    void msgNeedFee(HttpCallback o) ;

    void sendAudioMsg(MessageInfo info, boolean isLast, @NonNull HttpCallback callback);

    void sendImageMsg(MessageInfo info, boolean isLast, @NonNull HttpCallback callback);

    void sendCustomMsg(MessageInfo info, @NonNull HttpCallback callback);

    void sendVideoMsg(MessageInfo info, boolean isLast, @NonNull HttpCallback callback);

    void sendGiftMsg(MessageInfo info, @NonNull HttpCallback callback);

    /**
     * Returns synchronously, so an implementation has to answer without waiting on a callback.
     */
    String getRemarkName(String userID);

    void sendTextMsg(String s,boolean isLast,@NonNull HttpCallback callback);

    String getUid();
    void revokeMessage(MessageInfo info, HttpCallback callback);


    void sendGameChatMsg(MessageInfo info, @NonNull HttpCallback callback);

    void SendXiaomeng();

    void receiveGiftMsg(CustomMsgStringBean.MessageDataBean data, @NonNull HttpCallback callback);

    void unLockChat(String uid, @NonNull HttpCallback callback);

    void chatLock(String uid, @NonNull HttpCallback callback);

    void updateMengBlance(long meng_bi);

    void testData(HttpCallback o);

    void getOtherDetail(String other_uid, @NonNull HttpCallback callback);

    /**
     * Has no callback, so the UI only notifies the host of a received message and gets no reply.
     */
    void onReceiveMsg(MessageInfo info);
}
