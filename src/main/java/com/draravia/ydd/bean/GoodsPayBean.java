package com.draravia.ydd.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;
import com.draravia.ydd.bean.sms.WXPayBean;

/**
 * Answer of a payment order: what the Alipay or WeChat Pay SDK needs to pay it.
 */
public class GoodsPayBean extends ApiResponse {

    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public AppAliBean app_ali;
        public WXPayBean.ResBean app_wechat;

        public AppAliBean getApp_ali() {
            return app_ali;
        }

        public WXPayBean.ResBean getApp_wechat() {
            return app_wechat;
        }

        public static class AppAliBean implements JsonInterface {

            /**
             * The signed Alipay order string.
             */
            public String alipaystr;

            public String getAlipaystr() {
                return alipaystr;
            }
        }
    }
}
