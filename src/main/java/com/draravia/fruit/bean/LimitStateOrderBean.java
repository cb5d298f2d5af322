/*
 * Holds the user's open game order as one nested res object whose getters return its public fields
 * unchanged, so calling getRes().getId() with no open order throws a NullPointerException rather
 * than giving null.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

/**
 * Answer of the user's open game order; res is null when there is none.
 */
public class LimitStateOrderBean extends ApiResponse {

    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    /**
     * price and num are kept as text, so any arithmetic needs parsing first, while gameType and
     * orderType are plain ints that read 0 when unset.
     */
    public static class ResBean implements JsonInterface {

        public String id;
        public String messageId;
        public String userId;
        public String mavatar;
        public String mnickName;
        public String mcity;
        public int gameType;
        public int orderType;
        public String price;
        public String num;
        /**
         * serviceStartTime is a string as well, and no format is checked or parsed here.
         */
        public String serviceStartTime;

        public String getId() {
            return id;
        }

        public String getMessageId() {
            return messageId;
        }

        public String getUserId() {
            return userId;
        }

        public String getMavatar() {
            return mavatar;
        }

        public String getMnickName() {
            return mnickName;
        }

        public String getMcity() {
            return mcity;
        }

        public int getGameType() {
            return gameType;
        }

        public int getOrderType() {
            return orderType;
        }

        public String getPrice() {
            return price;
        }

        public String getNum() {
            return num;
        }

        public String getServiceStartTime() {
            return serviceStartTime;
        }
    }
}
