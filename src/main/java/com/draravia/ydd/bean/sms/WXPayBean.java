package com.draravia.ydd.bean.sms;

import com.draravia.commlib.tool.JsonInterface;
import com.google.gson.annotations.SerializedName;

/**
 * WeChat Pay.
 */
public class WXPayBean implements JsonInterface {

    /**
     * The pay request the backend signed, as WXPayment hands it to WeChat.
     */
    public static class ResBean implements JsonInterface {

        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;

        @SerializedName("package")
        public String packageValue;
    }
}
