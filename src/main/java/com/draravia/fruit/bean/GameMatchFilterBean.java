package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

import java.util.List;

/**
 * Answer of a game match request: the matched player. code 4051 ends the matching.
 */
public class GameMatchFilterBean extends ApiResponse {

    public int code;
    public ResBean res;

    public int getCode() {
        return code;
    }

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public long matchId;
        public long uid;
        public String nikeName;
        public String headImage;
        public int age;
        public int gender;
        /**
         * The player's voice role (GameHelper.getRoleName).
         */
        public int tone;
        /**
         * The player's best game level (GameHelper.getScoreLabel).
         */
        public int yz;
        /**
         * The player's games; only their count is read.
         */
        public List<Object> gameList;

        public long getMatchId() {
            return matchId;
        }

        public long getUid() {
            return uid;
        }

        public String getNikeName() {
            return nikeName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public int getAge() {
            return age;
        }

        public int getGender() {
            return gender;
        }

        public int getTone() {
            return tone;
        }

        public int getYz() {
            return yz;
        }

        public List<Object> getGameList() {
            return gameList;
        }
    }
}
