// Part of the stand-in for the app's backend server: wallet payments that stay unpaid, the shop
// (goods, prices, orders, addresses, logistics), video red packets and the garden's calls.
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class ShopApi {
    /** Meng-coin packages: {coins, price in cents}. */
    static final long[][] MENG_PACKAGES = {{60, 600}, {300, 3000}, {980, 9800}};
    static final long RED_PACKET_GOLD = 20;
    static final long RED_PACKET_WAIT_MS = 120_000;
    /** Delivery costs 5 yuan below 30 yuan of goods. */
    static final long CARRIAGE_CENTS = 500;
    static final long FREE_CARRIAGE_CENTS = 3000;
    static final String[] STATUS_NAMES = {"待支付", "已支付", "已发货", "已收货"};
    static final String COURIER = "果园快递";
    /**
     * PAY_KEY is drawn anew each time the class loads, and only this stub holds it, so the `sign`
     * values in `payParams` are checked by nothing outside this run. A real Alipay or WeChat Pay
     * order needs a signature that verifies with keys the provider knows, so these parameters
     * match a real order's fields but cannot be paid through the SDK.
     */
    private static final byte[] PAY_KEY = BackendState.randomHex(16).getBytes(StandardCharsets.UTF_8);

    private ShopApi() {
    }

    static void register(BackendServer s) {
        s.post("api/meng/goodsList", true, c -> {
            List<JsonObject> list = new ArrayList<>();
            for (long[] p : MENG_PACKAGES) {
                list.add(Js.obj("meng", p[0], "money", p[1] / 100.0));
            }
            return Js.obj("meng_blance", c.user.meng, "list", list);
        });
        s.post("api/meng/pay", true, ShopApi::mengPay);
        s.post("api/goods/listV2", true, ShopApi::goodsList);
        s.post("api/goods/shareImg", true, c -> Js.obj("url",
                c.server.bundles.image("share_goods" + goods(c, Js.need(c.body, "goods_id")).id, 0x4caf50)));
        // Taobao sign-in is not rebuilt: the account is never authorised (status 2).
        s.post("api/goods/taobaoShare", true, c -> Js.obj("status", 2, "goods_url", "",
                "get_code_url", c.server.bundles.pageUrl("taobao"), "goods_id", goods(c, Js.need(c.body, "goods_id")).id));
        s.post("api/goods/skuList", true, c -> {
            BackendState.Goods g = goods(c, Js.need(c.body, "goods_id"));
            return Js.obj("list", java.util.Collections.singletonList(Js.obj("goods_sku_id", g.skuId, "sku_name", g.title,
                    "price", yuan(g.priceCents), "original_price", yuan(g.priceCents), "stock", g.stock,
                    "sku_img", c.server.bundles.image("goods" + g.id, 0xff9800))));
        });
        s.post("api/goods/detail", true, ShopApi::goodsDetail);
        s.post("api/goods/shortUrl", true, ShopApi::shortUrl);
        s.post("api/goods/comment/add", true, ShopApi::comment);
        s.post("api/goods/pay", true, ShopApi::goodsPay);
        s.post("api/address/list", true, c -> {
            JsonArray list = new JsonArray();
            for (BackendState.Address a : c.user.addresses.values()) {
                list.add(address(a));
            }
            return Js.obj("list", list);
        });
        s.post("api/address/add", true, c -> saveAddress(c, false));
        s.post("api/address/update", true, c -> saveAddress(c, true));
        s.post("api/address/delete", true, ShopApi::deleteAddress);
        s.post("api/address/setDefault", true, c -> {
            BackendState.Address a = addressOf(c);
            makeDefault(c.user, a);
            return address(a);
        });
        s.get("api/address/default", true, c -> {
            for (BackendState.Address a : c.user.addresses.values()) {
                if (a.active == 1) {
                    return Js.obj("addr", address(a));
                }
            }
            return Js.obj("addr", null);
        });
        s.post("api/fruit/shareComplete", true, c -> Js.obj("shares", ++c.user.shares));
        s.post("api/video/receiveRed", true, ShopApi::redPacket);
        // Live streaming (push/pull servers) is a vendor service and is not rebuilt.
        s.post("api/live/create", true, c -> {
            throw new ApiError(4100, "直播服务暂不可用");
        });
        s.post("api/fruit/getItem", true, c -> Farm.collect(c.user, c.body));
        s.post("api/fruit/deleteItem", true, c -> Farm.delete(c.user, c.body));
        s.post("api/fruit/treeRecycle", true, c -> Farm.assess(c.user, c.body, true));
        s.post("api/fruit/assessmentSell", true, c -> Farm.assess(c.user, c.body, false));
        s.postEncrypted("api/fruit/videoDouble", true, c -> Farm.doubleReward(c.user, c.body));
        // No goods video has been published here: the list is empty.
        s.post("order/video/list2", true, c -> Js.obj("total", 0, "list", new JsonArray(),
                "pageNum", Js.integer(c.body, "pageNum", 1)));
        s.post("order/order/discount", true, c -> price(c, null));
        s.post("order/order/createOrder", true, ShopApi::createOrder);
        s.post("order/order/list", true, ShopApi::orderList);
        s.post("order/deliver/express/message/find", true, ShopApi::logistics);
    }

    // ---- payments ----

    static BackendState.Payment newPayment(BackendState s, BackendState.User u, int kind, long cents, long meng, String shopOrder) {
        BackendState.Payment p = new BackendState.Payment(s.newKey("P"), u.uid, kind, cents, meng, shopOrder);
        s.payments.put(p.id, p);
        return p;
    }

    private static String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(PAY_KEY, "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the app hands to the Alipay (pay_type 2) or else the WeChat Pay SDK to pay payment p. */
    static JsonObject payParams(BackendState.Payment p, int payType) {
        String amount = String.format("%d.%02d", p.cents / 100, p.cents % 100);
        if (payType == 2) {
            String order = "app_id=ydd-local&method=alipay.trade.app.pay&biz_content={\"out_trade_no\":\"" + p.id
                    + "\",\"total_amount\":\"" + amount + "\"}";
            return Js.obj("app_ali", Js.obj("alipaystr", order + "&sign=" + sign(order)), "app_wechat", null);
        }
        String nonce = BackendState.randomHex(8);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The fields are joined in name order, as WeChat Pay's signing expects. The sign, though,
        // is Base64 of an HMAC-SHA256 under the per-run key rather than the provider's
        // merchant-key signature, so WeChat Pay would not accept it.
        String text = "appid=ydd-local&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=ydd&prepayid=" + p.id
                + "&timestamp=" + timestamp;
        return Js.obj("app_ali", null, "app_wechat", Js.obj("appid", "ydd-local", "partnerid", "ydd",
                "prepayid", p.id, "noncestr", nonce, "timestamp", timestamp, "package", "Sign=WXPay", "sign", sign(text)));
    }

    /** pay_type: 2 Alipay, 3 WeChat Pay. */
    static int payType(BackendServer.Call c) {
        int payType = Js.needInt(c.body, "pay_type");
        if (payType != 2 && payType != 3) {
            throw new ApiError(4000, "不支持的支付方式");
        }
        return payType;
    }

    /** The payment provider's confirmation (a test's own call): coins, a shop order or a fee is paid. */
    static boolean settle(BackendState s, String paymentId) {
        BackendState.Payment p = s.payments.get(paymentId);
        if (p == null || p.paid) {
            return false;
        }
        p.paid = true;
        BackendState.User u = s.user(p.uid);
        if (p.kind == BackendState.Payment.MENG) {
            u.meng += p.meng;
        } else if (p.kind == BackendState.Payment.VERIFY) {
            u.verfyOrder = 2;
        } else if (p.kind == BackendState.Payment.VIP) {
            VipApi.extend(u, p.vipDays);
        } else {
            BackendState.ShopOrder o = s.shopOrders.get(p.shopOrderId);
            o.paidAt = System.currentTimeMillis();
            for (int i = 0; i < o.lines.size(); i++) {
                BackendState.Goods g = goodsBySku(s, o.skuIds.get(i));
                g.stock -= (int) o.lines.get(i)[0];
                g.sales += (int) o.lines.get(i)[0];
            }
        }
        return true;
    }

    /** meng/pay {money_pay, pay_type, soft_id, os}: a payment for the package of that price. */
    private static JsonElement mengPay(BackendServer.Call c) {
        long cents = Math.round(Js.dbl(c.body, "money_pay", -1) * 100);
        for (long[] p : MENG_PACKAGES) {
            if (p[1] == cents) {
                int payType = payType(c);
                return payParams(newPayment(c.state, c.user, BackendState.Payment.MENG, cents, p[0], null), payType);
            }
        }
        throw new ApiError(4000, "充值金额不正确");
    }

    // ---- goods ----

    private static BackendState.Goods goods(BackendServer.Call c, String id) {
        for (BackendState.Goods g : c.state.goods) {
            if (g.id.equals(id)) {
                return g;
            }
        }
        throw new ApiError(3011, "商品已下架");
    }

    static BackendState.Goods goodsBySku(BackendState s, String skuId) {
        for (BackendState.Goods g : s.goods) {
            if (g.skuId.equals(skuId)) {
                return g;
            }
        }
        return null;
    }

    static double yuan(long cents) {
        return cents / 100.0;
    }

    private static JsonObject goodsJson(BackendServer.Call c, BackendState.Goods g) {
        String picture = c.server.bundles.image("goods" + g.id, 0xff9800);
        return Js.obj("goods_id", g.id, "goods_title", g.title, "goods_thumbnail_url", picture,
                "goods_gallery_urls", java.util.Collections.singletonList(picture), "tags", new JsonArray(),
                "goods_price", yuan(g.priceCents), "member_goods_price", yuan(g.memberCents), "sales_volume", g.sales,
                "goods_status", g.stock > 0 ? 1 : 2, "sku_type", 1, "goods_sku", Js.obj("goods_sku_id", g.skuId));
    }

    /** goods/listV2 {page, goods_categroy_id, page_size, store_id}. */
    private static JsonElement goodsList(BackendServer.Call c) {
        if (Js.integer(c.body, "store_id", Catalog.STORE_ID) != Catalog.STORE_ID) {
            throw new ApiError(4004, "门店不存在");
        }
        int category = Js.integer(c.body, "goods_categroy_id", Catalog.CATEGORY);
        int page = Math.max(1, Js.integer(c.body, "page", 1));
        int size = Math.max(1, Js.integer(c.body, "page_size", 20));
        List<BackendState.Goods> all = new ArrayList<>();
        for (BackendState.Goods g : c.state.goods) {
            if (g.category == category) {
                all.add(g);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(goodsJson(c, all.get(i)));
        }
        return Js.obj("total_count", all.size(), "store_info", Js.obj("store_id", Catalog.STORE_ID, "store_name", "果园小店",
                "store_address", "", "store_type", 1, "distence", 0), "presale_goods_list", new JsonArray(), "goods_list", list);
    }

    /** goods/detail {goods_id}: the goods with its sku, detail pictures and comments (newest first). */
    private static JsonElement goodsDetail(BackendServer.Call c) {
        BackendState.Goods g = goods(c, Js.need(c.body, "goods_id"));
        JsonObject info = goodsJson(c, g);
        info.add("sku_list", Js.arr(java.util.Collections.singletonList(Js.obj("goods_sku_id", g.skuId, "sku_name", g.title,
                "sku_img", c.server.bundles.image("goods" + g.id, 0xff9800), "price", yuan(g.priceCents),
                "original_price", yuan(g.priceCents), "stock", g.stock))));
        JsonArray comments = new JsonArray();
        for (int i = g.comments.size() - 1; i >= 0; i--) {
            String[] x = g.comments.get(i);
            BackendState.User u = c.state.user(Integer.parseInt(x[0]));
            comments.add(Js.obj("nickname", u.nickname, "avatar", u.avatar, "grade", u.vip() ? 1 : 0,
                    "create_time", GameApi.time(Long.parseLong(x[3])), "content", x[2]));
        }
        return Js.obj("goods", info, "detail_urls", java.util.Arrays.asList(c.server.bundles.image("detail" + g.id, 0xffcc80)),
                "comment_total", g.comments.size(), "comment_list", comments);
    }

    /**
     * order/list {pageNum, pageSize}: the caller's shop orders, newest first; status 1 unpaid,
     * 2 paid, 3 shipped, 4 received; comment_state 1 once the caller commented on its goods.
     */
    private static JsonElement orderList(BackendServer.Call c) {
        List<BackendState.ShopOrder> mine = new ArrayList<>();
        for (BackendState.ShopOrder o : c.state.shopOrders.values()) {
            if (o.uid == c.user.uid) {
                mine.add(0, o);
            }
        }
        int page = Math.max(1, Js.integer(c.body, "pageNum", 1));
        int size = Math.max(1, Js.integer(c.body, "pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            BackendState.ShopOrder o = mine.get(i);
            JsonArray goods = new JsonArray();
            boolean commented = false;
            for (int k = 0; k < o.skuIds.size(); k++) {
                BackendState.Goods g = goodsBySku(c.state, o.skuIds.get(k));
                goods.add(Js.obj("spu_id", g.id, "title", g.title, "img", c.server.bundles.image("goods" + g.id, 0xff9800),
                        "amount", o.lines.get(k)[0]));
                for (String[] x : g.comments) {
                    commented |= x[0].equals(c.user.id());
                }
            }
            int status = o.receivedAt > 0 ? 4 : o.shippedAt > 0 ? 3 : o.paidAt > 0 ? 2 : 1;
            list.add(Js.obj("orderId", o.id, "status", status, "status_name", STATUS_NAMES[status - 1],
                    "create_time", GameApi.time(o.created), "total_money", yuan(o.payCents),
                    "comment_state", commented ? 1 : 0, "goods", goods));
        }
        return Js.obj("total", mine.size(), "list", list);
    }

    /** goods/shortUrl {goods_id, userId}: a short link (served under s/) to the goods in the store page. */
    private static JsonElement shortUrl(BackendServer.Call c) {
        BackendState.Goods g = goods(c, Js.need(c.body, "goods_id"));
        String code = BackendState.randomHex(4);
        c.state.shortLinks.put(code, c.server.bundles.pageUrl("store") + "?goods_id=" + g.id + "&share_uid=" + c.user.uid);
        return Js.el(c.state.baseUrl + "s/" + code);
    }

    /** goods/comment/add {spu_id, good_or_bad_state, content}: by a buyer of the goods. */
    private static JsonElement comment(BackendServer.Call c) {
        BackendState.Goods g = goods(c, Js.need(c.body, "spu_id"));
        String content = Js.need(c.body, "content").trim();
        if (content.length() > 500) {
            throw new ApiError(4000, "评价内容太长");
        }
        boolean bought = false;
        for (BackendState.ShopOrder o : c.state.shopOrders.values()) {
            bought |= o.uid == c.user.uid && o.paidAt > 0 && o.skuIds.contains(g.skuId);
        }
        if (!bought) {
            throw new ApiError(4003, "购买后才能评价");
        }
        g.comments.add(new String[]{c.user.id(), Js.str(c.body, "good_or_bad_state", "1"), content,
                String.valueOf(System.currentTimeMillis())});
        return Js.obj("comments", g.comments.size());
    }

    /**
     * The prices of an order of goods [{skuAmount, skuId, spuId}] with dispatchType (1 pick up,
     * 2 delivery) and luckyBean (1: meng coins pay up to a tenth, 100 coins a yuan). Amounts in
     * the answer are whole yuan; a member (VIP) pays the member price (discountAmount). 3011 for
     * goods that are gone or short.
     */
    private static JsonElement price(BackendServer.Call c, BackendState.ShopOrder into) {
        JsonArray lines = c.body.has("goods") && c.body.get("goods").isJsonArray() ? c.body.getAsJsonArray("goods") : null;
        if (lines == null || lines.size() == 0) {
            throw new ApiError(4000, "请选择商品");
        }
        long product = 0;
        long member = 0;
        JsonArray skuList = new JsonArray();
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            BackendState.Goods g = goodsBySku(c.state, Js.str(line, "skuId", ""));
            int amount = Js.integer(line, "skuAmount", 0);
            if (g == null) {
                throw new ApiError(3011, "商品已下架");
            }
            if (amount < 1 || amount > g.stock) {
                throw new ApiError(3011, g.title + " 库存不足");
            }
            product += g.priceCents * amount;
            member += (g.priceCents - g.memberCents) * amount;
            skuList.add(Js.obj("goodsName", g.title, "skuName", g.title, "goodsImageUrl",
                    c.server.bundles.image("goods" + g.id, 0xff9800), "realPrice", yuan(g.priceCents), "sku_amount", amount));
            if (into != null) {
                into.lines.add(new long[]{amount, g.priceCents});
                into.skuIds.add(g.skuId);
            }
        }
        long carriage = Js.integer(c.body, "dispatchType", 1) == 2 && product < FREE_CARRIAGE_CENTS ? CARRIAGE_CENTS : 0;
        long deduction = Math.min(c.user.meng / 100, product / 10 / 100) * 100;
        boolean useBeans = Js.integer(c.body, "luckyBean", 0) == 1;
        long discount = c.user.vip() ? member : 0;
        long pay = product + carriage - discount - (useBeans ? deduction : 0);
        if (into != null) {
            into.productCents = product;
            into.carriageCents = carriage;
            into.deductionCents = useBeans ? deduction : 0;
            into.payCents = pay;
        }
        return Js.obj("skuList", skuList, "rawOrderMoney", (product + carriage) / 100, "realProductMoney", product / 100,
                "realOrderMoney", pay / 100, "carriage", carriage / 100, "discountAmount", discount / 100, "deduction", deduction / 100,
                "deductLuckyBeans", deduction);
    }

    /** order/createOrder: the priced order, with its address for delivery; coins used are spent now. */
    private static JsonElement createOrder(BackendServer.Call c) {
        BackendState.ShopOrder o = new BackendState.ShopOrder(c.state.newKey("U"), c.user.uid);
        price(c, o);
        if (Js.integer(c.body, "dispatchType", 1) == 2) {
            BackendState.Address a = c.user.addresses.get(Js.num(c.body, "addressId", -1));
            if (a == null) {
                throw new ApiError(4000, "请选择收货地址");
            }
            o.address = a.province + a.city + a.county + a.detail + " " + a.userName + " " + a.phone;
        } else {
            o.address = Js.str(c.body, "address", "");
        }
        c.user.meng -= o.deductionCents;
        c.state.shopOrders.put(o.id, o);
        if (o.payCents == 0) {
            BackendState.Payment p = newPayment(c.state, c.user, BackendState.Payment.GOODS, 0, 0, o.id);
            settle(c.state, p.id);
        }
        return Js.obj("unionOrderId", o.id, "status", o.paidAt > 0 ? 1 : 0);
    }

    /** goods/pay {soft_id, pay_type, os, union_order_id}: a payment for an unpaid shop order. */
    private static JsonElement goodsPay(BackendServer.Call c) {
        BackendState.ShopOrder o = c.state.shopOrders.get(Js.need(c.body, "union_order_id"));
        if (o == null || o.uid != c.user.uid) {
            throw new ApiError(4004, "订单不存在");
        }
        if (o.paidAt > 0) {
            throw new ApiError(4009, "订单已支付");
        }
        int payType = payType(c);
        return payParams(newPayment(c.state, c.user, BackendState.Payment.GOODS, o.payCents, 0, o.id), payType);
    }

    /** deliver/express/message/find {orderId}: what happened to a shop order so far. */
    private static JsonElement logistics(BackendServer.Call c) {
        BackendState.ShopOrder o = c.state.shopOrders.get(Js.need(c.body, "orderId"));
        if (o == null || o.uid != c.user.uid) {
            throw new ApiError(4004, "订单不存在");
        }
        JsonArray data = new JsonArray();
        if (o.receivedAt > 0) {
            data.add(Js.obj("time", GameApi.time(o.receivedAt), "context", "快件已签收"));
        }
        if (o.shippedAt > 0) {
            data.add(Js.obj("time", GameApi.time(o.shippedAt), "context", "商家已发货，运单号 " + o.waybill));
        }
        if (o.paidAt > 0) {
            data.add(Js.obj("time", GameApi.time(o.paidAt), "context", "订单已支付，等待商家发货"));
        }
        data.add(Js.obj("time", GameApi.time(o.created), "context", "订单已提交"));
        return Js.obj("orderId", o.id, "state", o.paidAt > 0 ? 1 : 0, "com", o.shippedAt > 0 ? COURIER : "",
                "nu", o.waybill, "data", data);
    }

    /** The shop ships a paid order (true), or the courier delivers a shipped one (false); false if not in that state. */
    static boolean advance(BackendState s, String orderId, boolean ship) {
        BackendState.ShopOrder o = s.shopOrders.get(orderId);
        if (o == null || o.paidAt == 0 || o.receivedAt > 0 || (o.shippedAt > 0) == ship) {
            return false;
        }
        if (ship) {
            o.shippedAt = System.currentTimeMillis();
            o.waybill = "GY" + s.newId();
        } else {
            o.receivedAt = System.currentTimeMillis();
        }
        return true;
    }

    // ---- addresses ----

    private static JsonObject address(BackendState.Address a) {
        return Js.obj("addr_id", a.id, "user_name", a.userName, "phone_number", a.phone, "province", a.province,
                "city", a.city, "county", a.county, "detailInfo", a.detail, "longitude", a.lng, "latitude", a.lat,
                "active", a.active, "available", true);
    }

    private static BackendState.Address addressOf(BackendServer.Call c) {
        BackendState.Address a = c.user.addresses.get(Js.num(c.body, "addr_id", -1));
        if (a == null) {
            throw new ApiError(4004, "地址不存在");
        }
        return a;
    }

    private static void makeDefault(BackendState.User u, BackendState.Address a) {
        for (BackendState.Address x : u.addresses.values()) {
            x.active = x == a ? 1 : 0;
        }
    }

    /** address/add|update {addr_id, longitude, latitude, province, city, county, detailinfo, phone_number, user_name, active}. */
    private static JsonElement saveAddress(BackendServer.Call c, boolean update) {
        String name = Js.need(c.body, "user_name").trim();
        String phone = Js.need(c.body, "phone_number").trim();
        String detail = Js.need(c.body, "detailinfo").trim();
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(4000, "请输入正确的手机号");
        }
        BackendState.Address a = update ? addressOf(c) : new BackendState.Address(c.state.newId());
        a.userName = name;
        a.phone = phone;
        a.detail = detail;
        a.province = Js.str(c.body, "province", "");
        a.city = Js.str(c.body, "city", "");
        a.county = Js.str(c.body, "county", "");
        a.lng = Js.dbl(c.body, "longitude", 0);
        a.lat = Js.dbl(c.body, "latitude", 0);
        c.user.addresses.put(a.id, a);
        if (Js.integer(c.body, "active", 0) == 1 || c.user.addresses.size() == 1) {
            makeDefault(c.user, a);
        }
        return address(a);
    }

    private static JsonElement deleteAddress(BackendServer.Call c) {
        BackendState.Address a = addressOf(c);
        c.user.addresses.remove(a.id);
        if (a.active == 1 && !c.user.addresses.isEmpty()) {
            makeDefault(c.user, c.user.addresses.values().iterator().next());
        }
        return Js.obj("addr_id", a.id);
    }

    /** video/receiveRed: a red packet of gold every two minutes. */
    private static JsonElement redPacket(BackendServer.Call c) {
        long now = System.currentTimeMillis();
        if (now < c.user.nextRedPacket) {
            throw new ApiError(4016, "红包还没到时间");
        }
        c.user.farm.gold += RED_PACKET_GOLD;
        if (c.user.vip()) {
            c.state.memberWins.add(new long[]{c.user.uid, RED_PACKET_GOLD, now});
        }
        c.user.nextRedPacket = now + RED_PACKET_WAIT_MS;
        return Js.obj("gold", String.valueOf(RED_PACKET_GOLD), "next_time", c.user.nextRedPacket);
    }
}
