/*
 * Extends ApiResponse with one res field, whose ResBean holds two int counts, gold_num and
 * seed_num; nothing else is added to the inherited members.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

public class AssessmentSellBean extends ApiResponse {

    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public static class ResBean implements JsonInterface {

        /**
         * Both counts are primitive ints, so a value that is never set reads as 0.
         */
        public int gold_num;
        public int seed_num;

        public int getGold_num() {
            return gold_num;
        }

        public int getSeed_num() {
            return seed_num;
        }

        public void setGold_num(int gold_num) {
            this.gold_num = gold_num;
        }

        public void setSeed_num(int seed_num) {
            this.seed_num = seed_num;
        }
    }
}
