// Part of the stand-in for the app's backend server: IM user sigs, chat sends through the in-process
// IM server, revokes, paid-chat lock and fees, greetings, and gifts.
package localbackend;

import com.draravia.ydd.config.AppConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.LocalImServer;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class ChatApi {
    static final long SIG_VALID_S = 7 * 24 * 3600;
    static final long REVOKE_WINDOW_S = 120;
    static final int MAX_TEXT = 2000;
    /** Keys of a custom send that make up its msg_data when the caller sends them flat. */
    static final String[] DATA_KEYS = {"duration", "voicePath", "length", "url", "imageWidth", "imageHeight",
            "imageLength", "imageURL", "imagePath", "videoPath", "videoLength", "type", "snapshotPath", "snapWidth",
            "snapHeight", "snapLength", "videoURL", "snapURL", "from_user"};
    private static final byte[] SIG_KEY = BackendState.randomHex(16).getBytes(StandardCharsets.UTF_8);

    private ChatApi() {
    }

    static void register(BackendServer s) {
        s.post("api/im/userSig", true, ChatApi::userSig);
        s.post("api/im/sendText", true, ChatApi::sendText);
        s.post("api/im/sendCustom", true, ChatApi::sendCustom);
        s.post("api/im/revoke", true, ChatApi::revoke);
        s.post("api/chat/lock", true, c -> {
            BackendState.User peer = c.state.need(Js.need(c.body, "to_uid"));
            return Js.obj("chat_blance", c.user.liao, "lock", c.state.chatLocked(c.user, peer) ? 1 : 0);
        });
        s.post("api/chat/unlock", true, ChatApi::unlock);
        s.post("api/chat/msgNeedFee", true, c -> {
            BackendState.User peer = c.state.need(Js.need(c.body, "to_uid"));
            return Js.obj("need_fee", c.state.chatLocked(c.user, peer) ? BackendState.MSG_FEE : 0, "meng_blance", c.user.meng);
        });
        s.post("api/chat/sendXiaomeng", true, ChatApi::assistantGreeting);
        s.post("api/chat/sayHello", true, ChatApi::sayHello);
        s.get("api/chat/hello", true, c -> Js.obj("hello_stat", c.user.helloSet ? 1 : 0,
                "txt", c.user.helloText, "voice", c.user.helloVoice));
        s.post("api/gift/list", true, ChatApi::giftList);
        s.post("api/gift/give", true, ChatApi::give);
        s.post("api/gift/receive", true, ChatApi::receive);
    }

    /** userSig {uid}: the IM login sig of the caller's own account. */
    private static JsonElement userSig(BackendServer.Call c) {
        if (!c.user.id().equals(Js.need(c.body, "uid"))) {
            throw new ApiError(4003, "只能获取自己的签名");
        }
        long expire = System.currentTimeMillis() / 1000 + SIG_VALID_S;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIG_KEY, "HmacSHA256"));
            byte[] sig = mac.doFinal((c.user.id() + ":" + expire).getBytes(StandardCharsets.UTF_8));
            return Js.obj("sig", Base64.getEncoder().encodeToString(sig) + "." + expire, "expire", expire);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The receiver of a send; refused for a blacklist either way. */
    private static BackendState.User peer(BackendServer.Call c) {
        BackendState.User peer = c.state.need(Js.need(c.body, "to_uid"));
        if (peer.uid == c.user.uid) {
            throw new ApiError(4000, "不能给自己发消息");
        }
        if (peer.forbidden.contains(c.user.uid)) {
            throw new ApiError(4003, "对方已将你拉黑，消息发送失败");
        }
        if (c.user.forbidden.contains(peer.uid)) {
            throw new ApiError(4003, "你已将对方拉黑，请先移出黑名单");
        }
        return peer;
    }

    /** A message to a locked chat costs MSG_FEE meng coins (5010 when the balance is short). */
    private static long charge(BackendServer.Call c, BackendState.User peer) {
        if (!c.state.chatLocked(c.user, peer)) {
            return 0;
        }
        c.state.spendMeng(c.user, BackendState.MSG_FEE);
        return BackendState.MSG_FEE;
    }

    private static JsonElement sent(BackendServer.Call c, TIMMessageLocator l, long fee) {
        return Js.obj("msgkey", BackendState.msgKey(l), "need_fee", fee, "meng_blance", c.user.meng);
    }

    /** sendText {to_uid, text, syncOtherMachine}. */
    private static JsonElement sendText(BackendServer.Call c) {
        BackendState.User peer = peer(c);
        String text = Js.need(c.body, "text");
        if (text.length() > MAX_TEXT) {
            throw new ApiError(4000, "消息太长");
        }
        long fee = charge(c, peer);
        boolean sync = Js.integer(c.body, "syncOtherMachine", 0) == 1;
        return sent(c, c.state.sendText(c.user.id(), peer.id(), text, sync), fee);
    }

    /**
     * sendCustom {to_uid, text, msg_type, second_msg_type, msg_data, syncOtherMachine}: the IM
     * custom message {msg_type, msg_type_desc = second_msg_type, msg_id, text, msg_data}; msg_data
     * gets the sender's id, name and avatar. Media (msg_type 1) to a locked chat costs the fee.
     */
    private static JsonElement sendCustom(BackendServer.Call c) {
        BackendState.User peer = peer(c);
        int type = Js.needInt(c.body, "msg_type");
        int desc = Js.integer(c.body, "second_msg_type", 0);
        JsonObject data = Js.parse(Js.jsonText(c.body, "msg_data"));
        if (data == null) {
            throw new ApiError(4000, "msg_data 不是JSON");
        }
        for (String key : DATA_KEYS) {
            if (Js.has(c.body, key) && !data.has(key)) {
                data.add(key, c.body.get(key));
            }
        }
        for (String[] kv : new String[][]{{"from_uid", c.user.id()}, {"f_uid", c.user.id()},
                {"f_nickname", c.user.nickname}, {"f_avatar", c.user.avatar}}) {
            if (!data.has(kv[0])) {
                data.addProperty(kv[0], kv[1]);
            }
        }
        long fee = type == 1 ? charge(c, peer) : 0;
        boolean sync = Js.integer(c.body, "syncOtherMachine", 0) == 1;
        TIMMessageLocator l = c.state.sendCustom(c.user.id(), peer.id(), type, desc, Js.str(c.body, "text", ""),
                data.toString(), sync);
        return sent(c, l, fee);
    }

    /** revoke {to_uid, msgkey "seq_rand_timestamp"}: within two minutes of the send. */
    private static JsonElement revoke(BackendServer.Call c) {
        BackendState.User peer = c.state.need(Js.need(c.body, "to_uid"));
        String[] k = Js.need(c.body, "msgkey").split("_");
        long seq;
        long rand;
        long ts;
        try {
            seq = Long.parseLong(k[0]);
            rand = Long.parseLong(k[1]);
            ts = Long.parseLong(k[2]);
        } catch (RuntimeException e) {
            throw new ApiError(4000, "msgkey 不正确");
        }
        if (System.currentTimeMillis() / 1000 - ts > REVOKE_WINDOW_S) {
            throw new ApiError(4015, "超过2分钟的消息不能撤回");
        }
        if (!LocalImServer.get().revoke(c.user.id(), peer.id(), seq, rand, ts)) {
            throw new ApiError(4004, "消息不存在");
        }
        return Js.obj("msgkey", Js.need(c.body, "msgkey"));
    }

    /** unlock {to_uid}: chat beans open a locked chat (5010 when they are short). */
    private static JsonElement unlock(BackendServer.Call c) {
        BackendState.User peer = c.state.need(Js.need(c.body, "to_uid"));
        if (c.state.chatLocked(c.user, peer)) {
            if (c.user.liao < BackendState.UNLOCK_COST) {
                throw new ApiError(5010, "聊豆不足，请先充值");
            }
            c.user.liao -= BackendState.UNLOCK_COST;
            c.user.unlocked.add(peer.uid);
            c.state.sendCustom(c.user.id(), peer.id(), 4, 1, "", "{}", true);
        }
        return Js.obj("chat_blance", c.user.liao, "lock", 0);
    }

    /** sendXiaomeng: the assistant greets the account once. */
    private static JsonElement assistantGreeting(BackendServer.Call c) {
        boolean first = !c.user.greeted;
        if (first) {
            c.user.greeted = true;
            c.state.sendText(String.valueOf(BackendState.ASSISTANT_UID), c.user.id(),
                    "你好，我是小萌，有问题随时来找我哦～", false);
        }
        return Js.obj("sent", first);
    }

    /**
     * sayHello {gender, yz, city, text, voice, ...}: the greeting is kept (getHelloGet) and goes,
     * from the nearby account, to every other user of that gender (0: all) who has not
     * blacklisted the sender, as a 5/1 message.
     */
    private static JsonElement sayHello(BackendServer.Call c) {
        String text = Js.str(c.body, "text", "");
        String voice = Js.jsonText(c.body, "voice");
        if (text.isEmpty() && voice.isEmpty()) {
            throw new ApiError(4000, "打招呼内容不能为空");
        }
        int gender = Js.integer(c.body, "gender", 0);
        c.user.helloSet = true;
        c.user.helloText = text;
        c.user.helloVoice = voice;
        String data = Js.obj("f_uid", c.user.id(), "f_avatar", c.user.avatar, "f_nickname", c.user.nickname,
                "text", text, "voice", voice).toString();
        int count = 0;
        for (BackendState.User u : c.state.users.values()) {
            if (u.uid == c.user.uid || u.uid == BackendState.SERVICE_UID || u.uid == BackendState.ASSISTANT_UID
                    || (gender != 0 && u.gender != gender) || c.state.blocked(c.user, u)) {
                continue;
            }
            c.state.sendCustom(AppConfig.CHAT_NEARBY_UID, u.id(), 5, 1, text, data, false);
            count++;
        }
        return Js.obj("count", count);
    }

    static String giftPicture(BackendServer.Call c, long giftId) {
        return c.server.bundles.image("gift" + giftId, 0xff4081 + (int) giftId * 0x1020);
    }

    static String giftAnimation(BackendServer.Call c, long giftId) {
        return c.server.bundles.animation("gift" + giftId, 0xff4081 + (int) giftId * 0x1020);
    }

    /** gift/list {gift_type, second_id}: the gifts of that type, each marked affordable or not. */
    private static JsonElement giftList(BackendServer.Call c) {
        int type = Js.integer(c.body, "gift_type", 1);
        JsonArray list = new JsonArray();
        for (BackendState.Gift g : c.state.gifts) {
            if (g.type != type) {
                continue;
            }
            String picture = giftPicture(c, g.id);
            list.add(Js.obj("gift_id", g.id, "gift_name", g.name, "gift_picture", picture,
                    "gift_animation", giftAnimation(c, g.id),
                    "gift_price", g.price, "gift_free_type", g.freeType, "id", g.id, "photo", picture, "described", g.desc,
                    "spend_gold", g.price, "is_enough", g.freeType == 1 || g.price <= c.user.meng, "chatPea", false));
        }
        return Js.obj("gift_list", list);
    }

    /**
     * gift/give {gift_id, to_uid, second_msg_type, text, number}: the price times the number is
     * spent (5010 past the balance); the peer gets the gift message (the sender's chat lists its own);
     * between friends the gift is received at once.
     */
    private static JsonElement give(BackendServer.Call c) {
        long id = Js.num(c.body, "gift_id", -1);
        BackendState.Gift gift = null;
        for (BackendState.Gift g : c.state.gifts) {
            if (g.id == id) {
                gift = g;
            }
        }
        if (gift == null) {
            throw new ApiError(4004, "礼物不存在");
        }
        int number = Js.integer(c.body, "number", 1);
        if (number < 1 || number > 9999) {
            throw new ApiError(4000, "礼物数量不正确");
        }
        BackendState.User peer = peer(c);
        long cost = gift.freeType == 1 ? 0 : (long) gift.price * number;
        c.state.spendMeng(c.user, cost);
        BackendState.GiftLog log = new BackendState.GiftLog(c.state.newId(), gift, c.user.uid, peer.uid, number);
        c.state.giftLogs.put(log.id, log);
        c.state.sendCustom(c.user.id(), peer.id(), 2, 1, Js.str(c.body, "text", ""), Js.obj("gift_id", gift.id,
                "gift_name", gift.name, "gift_picture", giftPicture(c, gift.id),
                "gift_animation", giftAnimation(c, gift.id), "gift_price", gift.price, "gift_free_type",
                gift.freeType, "gift_type", gift.type, "number", number, "gift_log_id", log.id, "from_uid", c.user.id()).toString(), false);
        if (c.state.friends(c.user, peer)) {
            log.received = true;
            peer.pea += cost;
        }
        return Js.obj("gift_log_id", log.id, "need_fee", cost, "meng_blance", c.user.meng, "received", log.received);
    }

    /** gift/receive {to_uid, gift_log_id}: the receiver takes a gift (or red packet) the peer sent. */
    private static JsonElement receive(BackendServer.Call c) {
        BackendState.GiftLog log = c.state.giftLogs.get(Js.num(c.body, "gift_log_id", -1));
        if (log == null || log.to != c.user.uid || !String.valueOf(log.from).equals(Js.str(c.body, "to_uid", ""))) {
            throw new ApiError(4004, "礼物不存在");
        }
        if (log.received) {
            throw new ApiError(4009, "礼物已领取");
        }
        log.received = true;
        c.user.pea += log.gift.freeType == 1 ? 0 : (long) log.gift.price * log.number;
        return Js.obj("pea_blance", c.user.pea);
    }
}
