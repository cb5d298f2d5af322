/*
 * Maps numeric game and billing codes from orders to drawable resources and Chinese labels for
 * display. Both icon lookups return the same drawable whatever the game type. Unknown codes give
 * an empty label.
 */
package com.tencent.qcloud.tim.uikit.utils;

import com.tencent.qcloud.tim.uikit.R;

public class OrderInfoUtils {
    public final static int TYPE_GAME_FIVE = 1;

    public static int getGameIcon(int game_type) {
        if(game_type == TYPE_GAME_FIVE) {
            return R.drawable.uikit_chat_game_icon;
        }
        return R.drawable.uikit_chat_game_icon;
    }

    public static int getChatGameIcon(int game_type) {
        if(game_type == TYPE_GAME_FIVE) {
            return R.drawable.icon_chat_five_game;
        }
        return R.drawable.icon_chat_five_game;
    }

    public static String getGameType(int game_type) {
        if(game_type == TYPE_GAME_FIVE) {
            return "五子棋";
        }
        return "";
    }

    /**
     * A code of 1 gives 小时 (hour) and 2 gives 局 (round). Any other code gives an empty string.
     */
    public static String getBillingType(int billing_type) {
        if (billing_type == 1) {
            return "小时";
        } else if (billing_type == 2) {
            return "局";
        } else {
            return "";
        }
    }
}
