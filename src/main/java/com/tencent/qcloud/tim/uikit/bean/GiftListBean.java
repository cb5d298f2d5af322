/*
 * Holds the gift-list answer as nested types: status and msg at the top, res wrapping gift_list,
 * and one GiftBean per gift. Getters return the nested objects as they are, so res or gift_list is
 * null when the answer lacks them and callers must check before walking the list.
 */
package com.tencent.qcloud.tim.uikit.bean;

import java.util.List;

/**
 * Answer of the gift list.
 */
public class GiftListBean {

    /**
     * status is text, not a number; msg has no getter and is read through the public field.
     */
    public String status;
    public String msg;
    public ResBean res;

    public String getStatus() {
        return status;
    }

    public ResBean getRes() {
        return res;
    }

    public static class ResBean {

        public List<GiftBean> gift_list;

        public List<GiftBean> getGift_list() {
            return gift_list;
        }

        /**
         * One gift. select is the panel's local choice; chatPea marks the chat-pea unlock entry.
         */
        public static class GiftBean {

            public long gift_id;
            public String gift_name;
            public String gift_picture;
            public String gift_animation;
            public int gift_price;
            public int gift_free_type;
            public int id;
            public String photo;
            public String described;
            public int spend_gold;
            public boolean is_enough;
            public boolean chatPea;
            /**
             * Only select has a setter, in keeping with its role as a local choice rather than
             * answer data.
             */
            public boolean select;

            public long getGift_id() {
                return gift_id;
            }

            public String getGift_animation() {
                return gift_animation;
            }

            public boolean isChatPea() {
                return chatPea;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
