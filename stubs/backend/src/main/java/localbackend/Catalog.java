// Part of the stand-in for the app's backend server: what a fresh server holds (service accounts,
// two game players, gifts, the shop's goods, evaluation tags).
package localbackend;

import com.draravia.ydd.config.AppConfig;
import com.tencent.imsdk.LocalImServer;

/**
 * Fills a fresh BackendState with two plain accounts, two players made by player() (god, active
 * service, verfyStat 1), a nearby-chat IM profile, six gifts, three goods and four evaluation
 * tags.
 */
final class Catalog {
    /** The shop (fruitConfig.storeId) and its goods category (fruitConfig.goodsCategroyId). */
    static final int STORE_ID = 1;
    static final int CATEGORY = 51;

    private Catalog() {
    }

    static void fill(BackendState s) {
        BackendState.User service = s.newUser("客服小鹿");
        service.gender = 2;
        BackendState.User assistant = s.newUser("小萌");
        assistant.gender = 2;
        player(s, "糖糖", 2, 20, 1, 3, 20, "深圳");
        player(s, "阿哲", 1, 23, 2, 2, 30, "广州");
        LocalImServer.get().putProfile(AppConfig.CHAT_NEARBY_UID, "附近的人", "");

        s.gifts.add(new BackendState.Gift(1, "棒棒糖", 0, 1, 1, "免费的小心意"));
        s.gifts.add(new BackendState.Gift(2, "玫瑰", 10, 1, 0, "送你一朵玫瑰"));
        s.gifts.add(new BackendState.Gift(3, "爱心", 52, 1, 0, "满满的爱心"));
        s.gifts.add(new BackendState.Gift(4, "跑车", 520, 1, 0, "带你去兜风"));
        s.gifts.add(new BackendState.Gift(5, "五子棋币", 20, 2, 0, "一起下一局五子棋"));
        s.gifts.add(new BackendState.Gift(6, "加油", 66, 2, 0, "为你加油"));

        s.goods.add(new BackendState.Goods("1001", "2001", "红富士苹果 5斤装", 2900, 2600, CATEGORY, 100));
        s.goods.add(new BackendState.Goods("1002", "2002", "赣南脐橙 3斤装", 1900, 1700, CATEGORY, 50));
        s.goods.add(new BackendState.Goods("1003", "2003", "水蜜桃 6个装", 3500, 3200, CATEGORY, 0));

        s.markTags.put("1", "技术好");
        s.markTags.put("2", "声音好听");
        s.markTags.put("3", "很耐心");
        s.markTags.put("4", "反应快");
    }

    /** An account that takes paid companion-game orders. */
    private static void player(BackendState s, String name, int gender, int age, int tone, int level, int price, String city) {
        BackendState.User u = s.newUser(name);
        u.gender = gender;
        u.age = age;
        u.aboutAge = age + "岁";
        u.tone = tone;
        u.level = level;
        u.god = true;
        u.serviceActive = 1;
        u.servicePrice = price;
        u.city = city;
        u.verfyStat = 1;
    }
}
