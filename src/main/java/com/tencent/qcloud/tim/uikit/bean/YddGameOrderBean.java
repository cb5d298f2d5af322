package com.tencent.qcloud.tim.uikit.bean;

/**
 * Answer of the order lookup of a chat; res is null when the two users have no order. tm is the server time.
 */
public class YddGameOrderBean {

    public String status;
    public long tm;
    public ResBean res;

    public String getStatus() {
        return status;
    }

    public long getTm() {
        return tm;
    }

    public ResBean getRes() {
        return res;
    }

    /**
     * The order shown in the chat's order bar.
     */
    public static class ResBean {

        public String id;
        public String userId;
        public int status;
        public int price;
        public int num;
        public int billingType;
        public long serviceStartTime;
        /**
         * When the god asked to start now; null when he did not.
         */
        public Long startNowAlertTime;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public int getStatus() {
            return status;
        }

        public int getPrice() {
            return price;
        }

        public int getNum() {
            return num;
        }

        public int getBillingType() {
            return billingType;
        }

        public long getServiceStartTime() {
            return serviceStartTime;
        }

        public Long getStartNowAlertTime() {
            return startNowAlertTime;
        }
    }
}
