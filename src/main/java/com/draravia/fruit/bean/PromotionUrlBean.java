package com.draravia.fruit.bean;

import com.draravia.corelib.bean.ApiResponse;

/**
 * Answer of a coupon (promotion) link: res is the URL.
 */
public class PromotionUrlBean extends ApiResponse {

    public String res;

    public String getRes() {
        return res;
    }
}
