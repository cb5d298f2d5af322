// Part of the stand-in for the app's backend server: the order service (AppConfig.ORDER_URL) for
// companion games: paid matching, orders with their chat notices, invites, evaluations, players.
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Registers the order endpoints on BackendServer and keeps their state in BackendState: orders,
 * matches and pending actions keyed by message id. place() pays for and stores an order and its
 * ORDER_CREATE action, and the player answers that action through message/callback. The status
 * moves 3→4 on accept or 3→11 on refuse, 3/4/7→5 on cancel, 4/7→8 or 7 on the start-now answer,
 * 8→12 through refresh(), 8/12→9 on finish and 9→10 on comment. Each step sends a msg_type 1000
 * notice into the pair's chat.
 */
final class GameApi {
    static final int MIN_MATCH_PRICE = 20;
    static final long START_NOW_WAIT_MS = 5 * 60_000;
    static final long INVITE_WAIT_MS = 60_000;
    static final long ORDER_ANSWER_WAIT_MS = 30 * 60_000;
    static final long HOUR_MS = 3600_000;

    private GameApi() {
    }

    static void register(BackendServer s) {
        s.post("order/game/match/start", true, GameApi::matchStart);
        // removeIf reports whether anything was removed, so the answer is true only when the
        // caller had a match waiting.
        s.post("order/game/match/cancel", true, c -> c.state.matches.values().removeIf(m -> m.consumer == c.user.uid)
                ? Js.el(true) : Js.el(false));
        s.post("order/game/match/order", true, GameApi::matchOrder);
        s.post("order/game/statistics", true, GameApi::statistics);
        s.post("order/game/match/agree", true, GameApi::matchAgree);
        s.post("order/game/message/callback", true, GameApi::messageCallback);
        s.post("order/game/order/orderDetail", true, GameApi::orderBetween);
        s.post("order/game/order/create", true, GameApi::create);
        s.post("order/game/order/detail", true, c -> orderJson(refresh(c.state, order(c, Js.need(c.body, "orderId")))));
        s.post("order/game/order/refund", true, GameApi::cancel);
        s.post("order/game/order/finish", true, GameApi::finish);
        s.post("order/game/order/god/start/now", true, GameApi::startNow);
        s.post("order/game/order/accept/now", true, c -> {
            if (!c.user.id().equals(Js.need(c.body, "godId"))) {
                throw new ApiError(4003, "只能接自己的订单");
            }
            int consumer = c.state.need(Js.need(c.body, "userId")).uid;
            for (BackendState.GameOrder o : c.state.orders.values()) {
                if (o.god == c.user.uid && o.consumer == consumer && o.status == 3) {
                    accept(c.state, o);
                    return orderJson(o);
                }
            }
            throw new ApiError(4004, "没有待接的订单");
        });
        s.post("order/game/god/player/detail", true, GameApi::playerDetail);
        s.post("order/game/inviteGiftGame", true, GameApi::invite);
        s.post("order/game/order/limitStateOrder", true, c -> stateOrder(c, false));
        s.post("order/game/order/receiveStateOrder", true, c -> stateOrder(c, true));
        s.post("order/game/getUserDto", true, GameApi::userDto);
        s.post("order/game/flow/step/detail", true, c -> Js.obj("flowType", Js.integer(c.body, "flowType", 1),
                "flowStep", c.user.god ? 5 : 0, "validateStatus", c.user.god ? 1 : null, "refuseReason", null));
        s.post("order/game/remarkDetail", true, c -> {
            BackendState.GameOrder o = order(c, Js.need(c.body, "orderId"));
            if (o.remarkTags == null) {
                throw new ApiError(4004, "暂无评价");
            }
            return Js.obj("tagTypes", o.remarkTags, "remarkContent", o.remarkContent, "isLike", o.remarkLike);
        });
        s.post("order/game/comment/markList", true, c -> Js.el(c.state.markTags));
        s.post("order/game/player/comment", true, GameApi::comment);
    }

    // ---- orders ----

    private static BackendState.GameOrder order(BackendServer.Call c, String id) {
        BackendState.GameOrder o = c.state.orders.get(id);
        if (o == null || (o.consumer != c.user.uid && o.god != c.user.uid)) {
            throw new ApiError(4004, "订单不存在");
        }
        return o;
    }

    /**
     * Orders in these statuses count as unfinished, and place() refuses a second order between the
     * same consumer and player while one of them is open.
     */
    static boolean open(BackendState.GameOrder o) {
        return o.status == 3 || o.status == 4 || o.status == 7 || o.status == 8 || o.status == 12;
    }

    /** A serving order whose hours are used up becomes 12 ("about to end"), and both are told. */
    static BackendState.GameOrder refresh(BackendState s, BackendState.GameOrder o) {
        // The change happens only when an order is read: with num 2, a service started at 10:00
        // turns into status 12 on the first read from 12:00 on. The 1012 notice goes out once,
        // because the status is no longer 8 after that.
        if (o.status == 8 && System.currentTimeMillis() >= o.serviceStart + o.num * HOUR_MS) {
            o.status = 12;
            notice(s, o, o.god, o.consumer, 1012, "", true);
        }
        return o;
    }

    static JsonObject orderJson(BackendState.GameOrder o) {
        return Js.obj("id", o.id, "userId", String.valueOf(o.consumer), "godId", String.valueOf(o.god), "status", o.status,
                "price", o.price, "num", o.num, "billingType", o.billingType, "serviceStartTime", o.serviceStart,
                "startNowAlertTime", o.startNowAlert);
    }

    static String time(long ms) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
    }

    /**
     * The msg_data of an order notice: the order and its consumer as the receiving card shows them,
     * with the player's earnings for the order (what finish pays) for the finish card.
     */
    static String orderData(BackendState s, BackendState.GameOrder o, String messageId) {
        BackendState.User consumer = s.user(o.consumer);
        BackendState.User god = s.user(o.god);
        JsonObject extra = Js.obj("orderId", o.id, "orderType", 1, "gameType", 1, "price", String.valueOf(o.price),
                "num", String.valueOf(o.num), "avatar", consumer.avatar, "userName", consumer.nickname,
                "city", consumer.city, "customerUserId", consumer.id(), "godUserId", god.id(),
                "serviceTime", o.num + "小时", "serviceStartTime", time(o.serviceStart),
                "serviceStartTimeMillis", o.serviceStart, "serverCurrentTime", System.currentTimeMillis(),
                "godReceiveBeanNum", String.valueOf(o.total()));
        return Js.obj("messageId", messageId, "orderId", o.id, "from_uid", consumer.id(), "extraMessage", extra).toString();
    }

    /** An order notice (msg_type 1000, desc) in the chat of the two, from one to the other. */
    static void notice(BackendState s, BackendState.GameOrder o, int from, int to, int desc, String messageId, boolean sync) {
        s.sendCustom(String.valueOf(from), String.valueOf(to), 1000, desc, "", orderData(s, o, messageId), sync);
    }

    /** orderDetail {godId}: the latest order between the caller and that account, or null. */
    private static JsonElement orderBetween(BackendServer.Call c) {
        int other = c.state.need(Js.need(c.body, "godId")).uid;
        BackendState.GameOrder last = null;
        for (BackendState.GameOrder o : c.state.orders.values()) {
            if ((o.consumer == c.user.uid && o.god == other) || (o.god == c.user.uid && o.consumer == other)) {
                last = o;
            }
        }
        return last == null ? null : orderJson(refresh(c.state, last));
    }

    static void accept(BackendState s, BackendState.GameOrder o) {
        o.status = 4;
        closeActions(s, o, BackendState.Action.ORDER_CREATE);
        notice(s, o, o.god, o.consumer, 1008, "", true);
    }

    private static void closeActions(BackendState s, BackendState.GameOrder o, int kind) {
        for (BackendState.Action a : s.actions.values()) {
            if (o.id.equals(a.orderId) && a.kind == kind) {
                a.answered = true;
            }
        }
    }

    /** refund {orderId}: the consumer cancels before the service starts; the coins go back. */
    private static JsonElement cancel(BackendServer.Call c) {
        BackendState.GameOrder o = order(c, Js.need(c.body, "orderId"));
        if (o.consumer != c.user.uid) {
            throw new ApiError(4003, "只有下单的人可以取消订单");
        }
        if (o.status != 3 && o.status != 4 && o.status != 7) {
            throw new ApiError(4020, "订单当前状态不能取消");
        }
        o.status = 5;
        c.user.meng += o.total();
        closeActions(c.state, o, BackendState.Action.ORDER_CREATE);
        notice(c.state, o, o.consumer, o.god, 1003, "", false);
        notice(c.state, o, o.god, o.consumer, 1006, "", false);
        return orderJson(o);
    }

    /** finish {orderId}: the consumer confirms a served order; the player is paid. */
    private static JsonElement finish(BackendServer.Call c) {
        BackendState.GameOrder o = refresh(c.state, order(c, Js.need(c.body, "orderId")));
        if (o.consumer != c.user.uid) {
            throw new ApiError(4003, "只有下单的人可以确认完成");
        }
        if (o.status != 8 && o.status != 12) {
            throw new ApiError(4020, "订单还未开始服务");
        }
        o.status = 9;
        c.state.user(o.god).money += o.total();
        notice(c.state, o, o.consumer, o.god, 1010, "", true);
        return orderJson(o);
    }

    /** god/start/now {orderId}: the player asks to start now; the consumer answers the 1004 card. */
    private static JsonElement startNow(BackendServer.Call c) {
        BackendState.GameOrder o = order(c, Js.need(c.body, "orderId"));
        if (o.god != c.user.uid) {
            throw new ApiError(4003, "只有接单的大神可以发起");
        }
        if (o.status != 4 && o.status != 7) {
            throw new ApiError(4020, "订单当前状态不能立即服务");
        }
        long now = System.currentTimeMillis();
        if (o.status == 7 && now - o.refusedAt < START_NOW_WAIT_MS) {
            throw new ApiError(4025, "对方刚拒绝立即服务，5分钟后可重新发起");
        }
        for (BackendState.Action a : c.state.actions.values()) {
            if (o.id.equals(a.orderId) && a.kind == BackendState.Action.SERVE_NOW && !a.answered && a.expires > now) {
                throw new ApiError(4009, "已发起立即服务，请等待对方确认");
            }
        }
        String messageId = c.state.newKey("a");
        c.state.actions.put(messageId, new BackendState.Action(BackendState.Action.SERVE_NOW, messageId, o.id,
                o.god, o.consumer, now + START_NOW_WAIT_MS, 0, 0));
        o.startNowAlert = now;
        notice(c.state, o, o.god, o.consumer, 1004, messageId, false);
        return Js.el(true);
    }

    /**
     * message/callback {messageId, operation}: the receiver answers a card (1 agree, 0 refuse):
     * a new order (player), a "start now" request (consumer) or a game invite (invitee). The start-now
     * card's 同意 (tvAgree) sends 1 too: it calls OperationActionListener.onRefuse, which sends 1.
     */
    private static JsonElement messageCallback(BackendServer.Call c) {
        BackendState s = c.state;
        String id = Js.need(c.body, "messageId");
        int op = Js.needInt(c.body, "operation");
        BackendState.Action a = s.actions.get(id);
        // When several unanswered SERVE_NOW actions share this order id, the loop keeps the last
        // one.
        if (a == null) {
            // The chat's start-now card sends its order's id.
            for (BackendState.Action x : s.actions.values()) {
                if (id.equals(x.orderId) && x.kind == BackendState.Action.SERVE_NOW && !x.answered) {
                    a = x;
                }
            }
        }
        if (a == null || a.to != c.user.uid) {
            throw new ApiError(4004, "消息不存在");
        }
        if (a.answered) {
            throw new ApiError(4009, "已经处理过了");
        }
        // An expired action is marked answered so it cannot be tried again. For an invite, the
        // inviter also gets a 1024 card.
        if (a.expires < System.currentTimeMillis()) {
            a.answered = true;
            if (a.kind == BackendState.Action.GAME_INVITE) {
                s.sendCustom(c.user.id(), String.valueOf(a.from), 1000, 1024, "", inviteData(s, a).toString(), true);
            }
            throw new ApiError(4024, "请求已失效");
        }
        BackendState.GameOrder o = a.orderId == null ? null : s.orders.get(a.orderId);
        if (a.kind == BackendState.Action.ORDER_CREATE) {
            if (o.status != 3) {
                throw new ApiError(4020, "订单已失效");
            }
            if (op == 1) {
                accept(s, o);
            } else {
                a.answered = true;
                o.status = 11;
                s.user(o.consumer).meng += o.total();
                notice(s, o, o.god, o.consumer, 1011, "", true);
            }
        } else if (a.kind == BackendState.Action.SERVE_NOW) {
            if (o.status != 4 && o.status != 7) {
                throw new ApiError(4020, "订单已失效");
            }
            a.answered = true;
            o.startNowAlert = null;
            if (op == 1) {
                o.status = 8;
                o.serviceStart = System.currentTimeMillis();
                notice(s, o, o.consumer, o.god, 1007, "", true);
            } else {
                o.status = 7;
                o.refusedAt = System.currentTimeMillis();
                notice(s, o, o.consumer, o.god, 1009, "", true);
            }
        } else {
            answerInvite(c, a, op == 1);
        }
        return Js.el(true);
    }

    // ---- matching ----

    /** game/statistics: players online now (status link), consumers matching now, orders placed today. */
    private static JsonElement statistics(BackendServer.Call c) {
        int online = 0;
        for (BackendState.User u : c.state.users.values()) {
            online += u.god && u.linkStat > 0 ? 1 : 0;
        }
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        int games = 0;
        for (BackendState.GameOrder o : c.state.orders.values()) {
            games += today.equals(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(o.created))) ? 1 : 0;
        }
        return Js.obj("online_count", online, "matching_count", c.state.matches.size(), "game_count", games);
    }

    private static JsonElement matchStart(BackendServer.Call c) {
        double lat = Js.dbl(c.body, "latitude", 0);
        double lng = Js.dbl(c.body, "longitude", 0);
        if (lat != 0 || lng != 0) {
            c.user.lat = lat;
            c.user.lng = lng;
            c.user.located = true;
        }
        // The caller's earlier matches are dropped first, so the loop cannot pair it with itself.
        // Only a match still at price 0 pairs here, because matchOrder sets a price.
        c.state.matches.values().removeIf(m -> m.consumer == c.user.uid);
        for (BackendState.Match other : c.state.matches.values()) {
            BackendState.User peer = c.state.user(other.consumer);
            if (other.price == 0 && !c.state.blocked(c.user, peer)) {
                // Two free matchers meet: a game for both (its numeric id is the voice room), each
                // told once with itself as player 1 (1034), with no copy to the sender's devices.
                c.state.matches.remove(other.id);
                String game = String.valueOf(c.state.newId());
                c.state.sendCustom(peer.id(), c.user.id(), 1000, 1034, "", gameStart(game, c.user, peer), false);
                c.state.sendCustom(c.user.id(), peer.id(), 1000, 1034, "", gameStart(game, peer, c.user), false);
                return Js.el(true);
            }
        }
        BackendState.Match m = new BackendState.Match(c.state.newId(), c.user.uid);
        c.state.matches.put(m.id, m);
        return Js.el(true);
    }

    private static String gameStart(String game, BackendState.User me, BackendState.User peer) {
        JsonObject extra = Js.obj("orderId", game, "orderType", 2, "gameType", 1, "userId1", me.id(), "userId2", peer.id(),
                "userAvatar1", me.avatar, "userAvatar2", peer.avatar, "userNickName1", me.nickname, "userNickName2", peer.nickname);
        return Js.obj("orderId", game, "from_uid", peer.id(), "extraMessage", extra).toString();
    }

    /**
     * match/order {gender, yz, age, tone, price, matchId}: the next active player that fits the
     * filter (gender, voice tone, level at least yz; 0 means any) and asks no more than price;
     * 4051 when none is left, 5010 when price is past the balance.
     */
    private static JsonElement matchOrder(BackendServer.Call c) {
        int price = Js.needInt(c.body, "price");
        if (price < MIN_MATCH_PRICE) {
            throw new ApiError(4000, "低于" + MIN_MATCH_PRICE + "个萌币不可以发起");
        }
        if (price > c.user.meng) {
            throw new ApiError(5010, "萌币余额不足，请先充值");
        }
        // Each call adds the player it offers to m.offered, so repeated calls on the same matchId
        // step through the players. Once none fit, current goes back to 0 and the call gives 4051.
        BackendState.Match m = c.state.matches.get(Js.num(c.body, "matchId", -1));
        if (m == null || m.consumer != c.user.uid) {
            m = new BackendState.Match(c.state.newId(), c.user.uid);
            c.state.matches.values().removeIf(x -> x.consumer == c.user.uid);
            c.state.matches.put(m.id, m);
        }
        m.price = price;
        int gender = Js.integer(c.body, "gender", 0);
        int tone = Js.integer(c.body, "tone", 0);
        int level = Js.integer(c.body, "yz", 0);
        for (BackendState.User u : c.state.users.values()) {
            if (!u.god || u.serviceActive != 1 || u.uid == c.user.uid || m.offered.contains(u.uid)
                    || c.state.blocked(c.user, u) || u.servicePrice > price
                    || (gender != 0 && u.gender != gender) || (tone != 0 && u.tone != tone) || u.level < level) {
                continue;
            }
            m.offered.add(u.uid);
            m.current = u.uid;
            JsonArray games = new JsonArray();
            games.add(Js.obj("gameType", 1, "level", u.level));
            return Js.obj("matchId", m.id, "uid", u.uid, "nikeName", u.nickname, "headImage", u.avatar, "age", u.age,
                    "gender", u.gender, "tone", u.tone, "yz", u.level, "gameList", games);
        }
        m.current = 0;
        throw new ApiError(4051, "暂时没有合适的大神，请稍后再试");
    }

    /**
     * match/agree {matchId, "": uid}: the consumer takes the player on offer (the app sends the
     * player's uid under a blank key); the order is placed and paid, the player gets the 1000 order list.
     */
    private static JsonElement matchAgree(BackendServer.Call c) {
        BackendState s = c.state;
        BackendState.Match m = s.matches.get(Js.num(c.body, "matchId", -1));
        if (m == null || m.consumer != c.user.uid) {
            throw new ApiError(4004, "匹配已结束");
        }
        // The app sends the chosen uid under an empty key; when that key is missing, the player
        // currently on offer is taken.
        int target = Js.integer(c.body, "", m.current);
        if (target == 0 || !m.offered.contains(target)) {
            throw new ApiError(4004, "没有这个匹配对象");
        }
        BackendState.User god = s.user(target);
        BackendState.Action a = place(s, c.user, god, m.price, 1);
        BackendState.GameOrder o = s.orders.get(a.orderId);
        s.matches.remove(m.id);
        // A matched order reaches the player as a one-row order list (orderType 2, godFrom 2:
        // matched), which the player's app accepts by itself.
        JsonArray rows = new JsonArray();
        rows.add(Js.obj("messageId", a.messageId, "orderId", o.id, "userId", c.user.id(), "userName", c.user.nickname,
                "userHeadImage", c.user.avatar, "gameType", 1, "orderTotal", String.valueOf(o.total()), "godFrom", 2));
        s.sendCustom(c.user.id(), god.id(), 1000, 1000, "", Js.obj("messageId", a.messageId, "orderId", o.id,
                "from_uid", c.user.id(), "extraMessage", Js.obj("orderId", o.id, "orderType", 2, "gameType", 1,
                        "orderCreateMessageList", rows)).toString(), false);
        c.extra.addProperty("orderId", o.id);
        return Js.el(true);
    }

    /**
     * Places and pays (meng coins, 5010 past the balance) an order of num hours at price for the
     * consumer with the player, which the player answers through message/callback (the action).
     */
    private static BackendState.Action place(BackendState s, BackendState.User consumer, BackendState.User god, int price, int num) {
        for (BackendState.GameOrder o : s.orders.values()) {
            // refresh() may move an order from 8 to 12 during this check, which still counts as
            // open.
            if (o.consumer == consumer.uid && o.god == god.uid && open(refresh(s, o))) {
                throw new ApiError(4009, "你们之间还有未完成的订单");
            }
        }
        BackendState.GameOrder o = new BackendState.GameOrder(String.valueOf(s.newId()), consumer.uid, god.uid, price, num);
        s.spendMeng(consumer, o.total());
        s.orders.put(o.id, o);
        String messageId = s.newKey("a");
        BackendState.Action a = new BackendState.Action(BackendState.Action.ORDER_CREATE, messageId, o.id,
                o.consumer, o.god, System.currentTimeMillis() + ORDER_ANSWER_WAIT_MS, 0, 0);
        s.actions.put(messageId, a);
        return a;
    }

    /**
     * order/create {godId, num}: the wait-pay page's order for a chosen player at its price an
     * hour, paid at once; the player gets the order notice (1000/1000) to accept or refuse.
     */
    private static JsonElement create(BackendServer.Call c) {
        BackendState.User god = c.state.need(Js.need(c.body, "godId"));
        int num = Js.integer(c.body, "num", 1);
        if (!god.god || god.serviceActive != 1 || god.uid == c.user.uid || c.state.blocked(c.user, god)) {
            throw new ApiError(4003, "该大神暂不接单");
        }
        if (num < 1) {
            throw new ApiError(4000, "请选择服务时长");
        }
        BackendState.Action a = place(c.state, c.user, god, god.servicePrice, num);
        BackendState.GameOrder o = c.state.orders.get(a.orderId);
        notice(c.state, o, o.consumer, o.god, 1000, a.messageId, false);
        return orderJson(o);
    }

    // ---- invites, players, evaluations ----

    private static JsonObject inviteData(BackendState s, BackendState.Action a) {
        BackendState.User from = s.user(a.from);
        BackendState.User to = s.user(a.to);
        JsonObject extra = Js.obj("orderId", a.orderId, "orderType", 2, "gameType", 1,
                "gameInviteType", a.giftLogId > 0 ? 1 : 2, "price", String.valueOf(a.price),
                "userId1", from.id(), "userId2", to.id(), "userAvatar1", from.avatar, "userAvatar2", to.avatar,
                "userNickName1", from.nickname, "userNickName2", to.nickname);
        return Js.obj("messageId", a.messageId, "orderId", a.orderId, "from_uid", from.id(), "f_uid", from.id(),
                "f_avatar", from.avatar, "f_nickname", from.nickname, "gift_log_id", a.giftLogId, "extraMessage", extra);
    }

    /**
     * inviteGiftGame {inviteUserId, giftLogId}: an invite to a gobang game. With a gift the
     * receiver of that gift invites its sender and the game is free; otherwise a player inviting
     * costs the invitee the player's price per game. The server delivers the 1000/1021 card to the
     * invitee (the inviter's app lists its own copy, which takes the stored one by msgkey).
     */
    private static JsonElement invite(BackendServer.Call c) {
        BackendState s = c.state;
        BackendState.User peer = s.need(Js.need(c.body, "inviteUserId"));
        if (peer.uid == c.user.uid) {
            throw new ApiError(4000, "不能邀请自己");
        }
        if (s.blocked(c.user, peer)) {
            throw new ApiError(4003, "对方已将你拉黑");
        }
        long giftLogId = Js.num(c.body, "giftLogId", 0);
        if (giftLogId > 0) {
            BackendState.GiftLog log = s.giftLogs.get(giftLogId);
            if (log == null || log.to != c.user.uid || log.from != peer.uid) {
                throw new ApiError(4004, "礼物不存在");
            }
            if (log.usedForGame) {
                throw new ApiError(4009, "这份礼物已经邀请过游戏了");
            }
        }
        // A gift-based invite, or an invite from a user who is not a player, costs the invitee
        // nothing.
        int price = giftLogId > 0 || !c.user.god ? 0 : c.user.servicePrice;
        String messageId = s.newKey("a");
        BackendState.Action a = new BackendState.Action(BackendState.Action.GAME_INVITE, messageId, String.valueOf(s.newId()),
                c.user.uid, peer.uid, System.currentTimeMillis() + INVITE_WAIT_MS, price, giftLogId);
        s.actions.put(messageId, a);
        JsonObject card = inviteData(s, a);
        card.addProperty("msgkey", BackendState.msgKey(s.sendCustom(c.user.id(), peer.id(), 1000, 1021, "",
                card.toString(), false)));
        return card;
    }

    /**
     * The invitee's answer: accepting pays the price (4030 past the balance) and starts the game
     * with 1022 alone, which opens it once on each side (the invitee's through its synced copy);
     * a 1007 beside it would open it a second time.
     */
    private static void answerInvite(BackendServer.Call c, BackendState.Action a, boolean accept) {
        BackendState s = c.state;
        String data = inviteData(s, a).toString();
        String inviter = String.valueOf(a.from);
        if (!accept) {
            a.answered = true;
            s.sendCustom(c.user.id(), inviter, 1000, 1023, "", data, true);
            return;
        }
        // The balance is checked before the action is marked answered, so an invitee who is short
        // can top up and answer again until the invite expires.
        if (a.price > c.user.meng) {
            throw new ApiError(4030, "萌币不足，请先充值");
        }
        a.answered = true;
        c.user.meng -= a.price;
        s.user(a.from).pea += a.price;
        if (a.giftLogId > 0) {
            s.giftLogs.get(a.giftLogId).usedForGame = true;
        }
        s.sendCustom(c.user.id(), inviter, 1000, 1022, "", data, true);
    }

    /** god/player/detail {godPlayerUid, gameType}: a player's card; isCreateOrder when no order is open. */
    private static JsonElement playerDetail(BackendServer.Call c) {
        BackendState s = c.state;
        BackendState.User p = s.need(Js.need(c.body, "godPlayerUid"));
        if (!p.god) {
            throw new ApiError(4004, "该用户还不是大神");
        }
        int likes = 0;
        int dislikes = 0;
        java.util.Set<Integer> served = new java.util.HashSet<>();
        boolean openOrder = false;
        for (BackendState.GameOrder o : s.orders.values()) {
            if (o.god != p.uid) {
                continue;
            }
            if (o.status == 9 || o.status == 10) {
                served.add(o.consumer);
            }
            if (o.remarkTags != null) {
                if (o.remarkLike) {
                    likes++;
                } else {
                    dislikes++;
                }
            }
            openOrder |= o.consumer == c.user.uid && open(refresh(s, o));
        }
        JsonArray games = new JsonArray();
        games.add(Js.obj("uid", p.id(), "gameType", 1, "level", p.level, "introduction", "", "id", "1"));
        return Js.obj("uid", p.uid, "nikeName", p.nickname, "age", p.age, "gender", p.gender, "city", p.city,
                "distance", (int) Math.round(kilometres(c.user, p)), "status", 1, "serviceActive", p.serviceActive,
                "servicePrice", p.servicePrice, "tone", p.tone, "gameList", games, "likeNum", likes, "dislikeNum", dislikes,
                "servicePeopleNum", String.valueOf(served.size()), "recommendedNum", String.valueOf(likes),
                "isCreateOrder", p.serviceActive == 1 && p.uid != c.user.uid && !openOrder,
                "latitude", p.lat, "longitude", p.lng, "gobangVerify", true);
    }

    private static double kilometres(BackendState.User a, BackendState.User b) {
        String d = AccountApi.distance(a, b);
        // A distance of "12.3km" parses to 12.3, and an empty distance counts as 0.
        return d.isEmpty() ? 0 : Double.parseDouble(d.replace("km", ""));
    }

    /** limitStateOrder / receiveStateOrder {status}: the caller's latest order in that status, as consumer / as player. */
    private static JsonElement stateOrder(BackendServer.Call c, boolean asGod) {
        int status = Js.needInt(c.body, "status");
        BackendState s = c.state;
        BackendState.GameOrder last = null;
        for (BackendState.GameOrder o : s.orders.values()) {
            if ((asGod ? o.god : o.consumer) == c.user.uid && refresh(s, o).status == status) {
                last = o;
            }
        }
        if (last == null) {
            return null;
        }
        String messageId = "";
        for (BackendState.Action a : s.actions.values()) {
            if (last.id.equals(a.orderId) && a.kind == BackendState.Action.ORDER_CREATE) {
                messageId = a.messageId;
            }
        }
        BackendState.User other = s.user(asGod ? last.consumer : last.god);
        return Js.obj("id", last.id, "messageId", messageId, "userId", other.id(), "mavatar", other.avatar,
                "mnickName", other.nickname, "mcity", other.city, "gameType", 1, "orderType", 1,
                "price", String.valueOf(last.price), "num", String.valueOf(last.num), "serviceStartTime", time(last.serviceStart));
    }

    /** getUserDto {userIds}: names and avatars of the accounts listed (comma separated). */
    private static JsonElement userDto(BackendServer.Call c) {
        JsonArray list = new JsonArray();
        // A list sent as "[1, \"2\"]" is stripped to "1,2". Entries that are not numbers, and ids
        // with no user, are skipped.
        for (String id : Js.jsonText(c.body, "userIds").replaceAll("[\\[\\]\"\\s]", "").split(",")) {
            try {
                BackendState.User u = c.state.user(Integer.parseInt(id));
                if (u != null) {
                    list.add(Js.obj("uid", u.id(), "nickName", u.nickname, "userImg", u.avatar));
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return Js.obj("list", list);
    }

    /** player/comment {godPlayerUid, tagTypes, remarkContent, isLike, orderId}: the consumer rates a finished order. */
    private static JsonElement comment(BackendServer.Call c) {
        BackendState.GameOrder o = order(c, Js.need(c.body, "orderId"));
        if (o.consumer != c.user.uid || !String.valueOf(o.god).equals(Js.str(c.body, "godPlayerUid", ""))) {
            throw new ApiError(4003, "只能评价自己的订单");
        }
        if (o.status == 10) {
            throw new ApiError(4009, "已经评价过了");
        }
        if (o.status != 9) {
            throw new ApiError(4020, "订单完成后才能评价");
        }
        String tags = Js.str(c.body, "tagTypes", "");
        // Each tag is trimmed before the lookup, so "1, 3" passes, but remarkTags stores the
        // string untrimmed, exactly as sent.
        for (String t : tags.split(",")) {
            if (!t.isEmpty() && !c.state.markTags.containsKey(t.trim())) {
                throw new ApiError(4000, "评价标签不正确");
            }
        }
        o.remarkTags = tags;
        o.remarkContent = Js.str(c.body, "remarkContent", "");
        // isLike counts as true when it is the boolean true or the number 1; anything else, or a
        // missing value, counts as false.
        o.remarkLike = c.body.has("isLike") && c.body.get("isLike").isJsonPrimitive()
                && (c.body.get("isLike").getAsJsonPrimitive().isBoolean() ? c.body.get("isLike").getAsBoolean()
                : Js.integer(c.body, "isLike", 0) == 1);
        o.status = 10;
        notice(c.state, o, o.consumer, o.god, 1026, "", false);
        return Js.el(true);
    }
}
