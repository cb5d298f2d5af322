package com.tencent.qcloud.tim.uikit.bean;

/**
 * Answer of a gift send and of the paid-message check. code 5010: the balance is too low.
 */
public class MsgBean {

    public int code;
    public String msg;
    public String status;
    public ResBean res;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public ResBean getRes() {
        return res;
    }

    public static class ResBean {

        public long gift_log_id;
        public long need_fee;
        public long meng_blance;

        public long getGift_log_id() {
            return gift_log_id;
        }

        public long getNeed_fee() {
            return need_fee;
        }

        public long getMeng_blance() {
            return meng_blance;
        }
    }
}
