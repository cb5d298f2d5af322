package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

/**
 * Answer of the game-match statistics; res is shown by GameMatchActivity.showResult.
 */
public class GameStatistics extends ApiResponse {

    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    /** Players online now, players waiting in the match queue, games played today. */
    public static class ResBean implements JsonInterface {
        public int online_count;
        public int matching_count;
        public int game_count;

        public int getOnline_count() {
            return online_count;
        }

        public int getMatching_count() {
            return matching_count;
        }

        public int getGame_count() {
            return game_count;
        }
    }
}
