// Part of the stand-in for the app's backend server: each account's fruit garden (trees, baskets,
// gold, seeds) behind api/fruit/*.
package localbackend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class Farm {
    static final String[] FRUITS = {"苹果", "橙子", "桃子"};
    /** Gold a fruit still on a tree is worth when the tree is sold or recycled. */
    static final int GOLD_PER_FRUIT = 50;
    /** Largest reward that one watched video may double. */
    static final int MAX_DOUBLE = 10000;

    /** "x,y" to {fruit kind, fruits on the tree}. */
    final Map<String, int[]> trees = new LinkedHashMap<>();
    /** "x,y" to {fruit kind, fruits in the basket}. */
    final Map<String, int[]> baskets = new LinkedHashMap<>();
    final Map<String, Integer> fruits = new LinkedHashMap<>();
    final Set<String> doubledCoins = new HashSet<>();
    long gold;
    long seeds;

    /** A new garden: two trees, one of them with a full basket under it. */
    static void seed(BackendState.User u) {
        u.farm.trees.put("1,1", new int[]{0, 12});
        u.farm.trees.put("2,1", new int[]{1, 8});
        u.farm.baskets.put("1,1", new int[]{0, 5});
    }

    private static String at(JsonObject body, String x, String y) {
        return Js.needInt(body, x) + "," + Js.needInt(body, y);
    }

    /** getItem {item_x, item_y}: the basket's fruit goes into the store. */
    static JsonElement collect(BackendState.User u, JsonObject body) {
        int[] basket = u.farm.baskets.remove(at(body, "item_x", "item_y"));
        if (basket == null) {
            throw new ApiError(4040, "这里没有可拾取的果实");
        }
        u.farm.fruits.merge(FRUITS[basket[0]], basket[1], Integer::sum);
        return Js.obj("fruit_name", FRUITS[basket[0]], "fruit_num", u.farm.fruits.get(FRUITS[basket[0]]));
    }

    /** deleteItem {item_x, item_y}: the basket is thrown away. */
    static JsonElement delete(BackendState.User u, JsonObject body) {
        if (u.farm.baskets.remove(at(body, "item_x", "item_y")) == null) {
            throw new ApiError(4040, "这里没有可删除的物品");
        }
        return Js.obj("left", u.farm.baskets.size());
    }

    /** assessmentSell {sell_x, sell_y}: what the tree would bring; recycle {x, y} takes it. */
    static JsonElement assess(BackendState.User u, JsonObject body, boolean recycle) {
        String key = recycle ? at(body, "x", "y") : at(body, "sell_x", "sell_y");
        int[] tree = u.farm.trees.get(key);
        if (tree == null) {
            throw new ApiError(4040, "这里没有果树");
        }
        int gold = 100 + tree[1] * GOLD_PER_FRUIT;
        int seedNum = 1;
        if (recycle) {
            u.farm.trees.remove(key);
            u.farm.gold += gold;
            u.farm.seeds += seedNum;
        }
        return Js.obj("gold_num", gold, "seed_num", seedNum);
    }

    /** videoDouble {gold_seed_type, number, operation_type, user_id, coin_id}: once per coin. */
    static JsonElement doubleReward(BackendState.User u, JsonObject body) {
        if (!String.valueOf(u.uid).equals(Js.str(body, "user_id", ""))) {
            throw new ApiError(4003, "用户不匹配");
        }
        String coin = Js.need(body, "coin_id");
        int type = Js.needInt(body, "gold_seed_type");
        long number = Js.num(body, "number", 0);
        if ((type != 1 && type != 2) || number <= 0 || number > MAX_DOUBLE) {
            throw new ApiError(4000, "参数错误");
        }
        if (!u.farm.doubledCoins.add(coin)) {
            throw new ApiError(4009, "奖励已经翻倍过了");
        }
        if (type == 1) {
            u.farm.gold += number;
        } else {
            u.farm.seeds += number;
        }
        return Js.obj("gold_seed_type", type, "gold", u.farm.gold, "seed", u.farm.seeds);
    }
}
