// Part of the stand-in for the app's backend server: membership (VIP) plans, their payments (which
// stay unpaid) and the rolling list of members' red-packet wins.
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class VipApi {
    static final long DAY_MS = 24 * 3600_000L;
    /** The plans on sale: {id, days, price in cents, original price in cents}; names in PLAN_NAMES. */
    static final long[][] PLANS = {{1, 30, 1500, 3000}, {2, 90, 4000, 9000}, {3, 365, 12800, 36000}};
    static final String[] PLAN_NAMES = {"月卡会员", "季卡会员", "年卡会员"};
    /** How many wins turnList answers. */
    static final int WINS_SHOWN = 20;

    private VipApi() {
    }

    static void register(BackendServer s) {
        s.post("api/vip/info", true, VipApi::info);
        s.post("api/vip/pay", true, VipApi::pay);
        s.post("api/vip/turnList", true, c -> {
            JsonArray list = new JsonArray();
            for (int i = c.state.memberWins.size() - 1; i >= 0 && list.size() < WINS_SHOWN; i--) {
                long[] w = c.state.memberWins.get(i);
                BackendState.User u = c.state.user((int) w[0]);
                list.add(Js.obj("avatar", u.avatar, "nickname", u.nickname, "time", GameApi.time(w[2]),
                        "red_money", String.valueOf(w[1])));
            }
            return Js.obj("list", list);
        });
    }

    /** vip/info: whether the caller is a member, until when, and the plans. */
    private static JsonElement info(BackendServer.Call c) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < PLANS.length; i++) {
            list.add(Js.obj("id", PLANS[i][0], "name", PLAN_NAMES[i], "days", PLANS[i][1],
                    "price", ShopApi.yuan(PLANS[i][2]), "original_price", ShopApi.yuan(PLANS[i][3])));
        }
        boolean vip = c.user.vip();
        return Js.obj("is_vip", vip ? 1 : 0, "vip_end_time",
                vip ? new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(c.user.vipEnd)) : "", "list", list);
    }

    /** vip/pay {vip_id, pay_type, soft_id, os}: a payment for that plan, as goods/pay answers. */
    private static JsonElement pay(BackendServer.Call c) {
        long id = Js.num(c.body, "vip_id", -1);
        for (long[] plan : PLANS) {
            if (plan[0] == id) {
                int payType = ShopApi.payType(c);
                BackendState.Payment p = ShopApi.newPayment(c.state, c.user, BackendState.Payment.VIP, plan[2], 0, null);
                p.vipDays = (int) plan[1];
                return ShopApi.payParams(p, payType);
            }
        }
        throw new ApiError(4004, "套餐不存在");
    }

    /** A confirmed VIP payment: the membership runs days longer (from now if it had ended). */
    static void extend(BackendState.User u, int days) {
        u.vipEnd = Math.max(u.vipEnd, System.currentTimeMillis()) + days * DAY_MS;
    }
}
