package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

/**
 * Answer of doubling a farm reward after a video: gold_seed_type 1 coins, 2 seed.
 */
public class GoldSeedDoubleBean extends ApiResponse {

    public ResBean res;

    public static class ResBean implements JsonInterface {

        public int gold_seed_type;
    }
}
