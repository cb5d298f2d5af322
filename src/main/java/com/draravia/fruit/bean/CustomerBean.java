package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

/**
 * Answer of the dictionary entry "customer_question": the customer service's IM id and phone.
 */
public class CustomerBean extends ApiResponse {

    public ResBean res;

    public static class ResBean implements JsonInterface {

        public WechatBean wechat;
        public String tel;

        public static class WechatBean implements JsonInterface {

            public String id;
        }
    }
}
