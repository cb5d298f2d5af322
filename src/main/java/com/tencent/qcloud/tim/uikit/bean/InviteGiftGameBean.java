package com.tencent.qcloud.tim.uikit.bean;

/**
 * Answer of a game invite: res is the invite message's data, sent on as the chat's invite card.
 */
public class InviteGiftGameBean {

    public String msg;
    public String status;
    public long tm;
    public CustomMsgStringBean.MessageDataBean res;

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public long getTm() {
        return tm;
    }

    public CustomMsgStringBean.MessageDataBean getRes() {
        return res;
    }
}
