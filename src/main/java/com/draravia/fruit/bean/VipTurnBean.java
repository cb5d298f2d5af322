/*
 * Holds the rolling list of red-packet wins as res.list; each entry gives a winner's avatar and
 * nickname, the time and the amount, all as strings.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

import java.util.List;

/**
 * The rolling list of members' red-packet wins.
 */
public class VipTurnBean extends ApiResponse {

    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements JsonInterface {

            public String avatar;
            public String nickname;
            /**
             * time and red_money are text rather than a timestamp or a number, so they can be
             * shown as given but need parsing before sorting or summing.
             */
            public String time;
            public String red_money;

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getTime() {
                return time;
            }

            public String getRed_money() {
                return red_money;
            }
        }
    }
}
