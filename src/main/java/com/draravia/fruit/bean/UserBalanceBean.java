/*
 * Reports three balances in res, meng, money and pea, each as a long; an unset balance reads 0 and
 * looks the same as a real zero balance.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

/**
 * Answer of the user's balances.
 */
public class UserBalanceBean extends ApiResponse {

    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public long meng_blance;
        public long money_blance;
        public long pea_blance;

        public long getMeng_blance() {
            return meng_blance;
        }

        public long getMoney_blance() {
            return money_blance;
        }

        public long getPea_blance() {
            return pea_blance;
        }
    }
}
