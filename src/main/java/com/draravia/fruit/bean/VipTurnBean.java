package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * The rolling list of members' red-packet wins.
 */
public class VipTurnBean implements JsonInterface {

    public static class ResBean implements JsonInterface {

        public static class ListBean implements JsonInterface {

            public String avatar;
            public String nickname;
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
