package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

/**
 * Answer of opening the timed red packet: the coins won and when the next one opens (epoch ms).
 */
public class ReceiveRedBean extends ApiResponse {

    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {

        public String gold;
        public long next_time;

        public String getGold() {
            return gold;
        }

        public long getNext_time() {
            return next_time;
        }
    }
}
