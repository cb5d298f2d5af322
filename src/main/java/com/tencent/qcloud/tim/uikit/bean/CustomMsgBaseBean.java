package com.tencent.qcloud.tim.uikit.bean;

/**
 * The outer fields of an IM custom message's JSON, read to pick how the message is drawn.
 */
public class CustomMsgBaseBean {

    public int msg_type;
    public int msg_type_desc;
    public String text;

    public int getMsg_type() {
        return msg_type;
    }

    public int getMsg_type_desc() {
        return msg_type_desc;
    }

    public String getText() {
        return text;
    }
}
