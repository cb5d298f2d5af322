// Part of the stand-in for the app's backend server: its in-memory data (accounts, tokens, orders,
// gifts, payments, uploads, shop, farm) and the IM sends it makes through the in-process IM server.
package localbackend;

import com.google.gson.JsonObject;
import com.tencent.imsdk.LocalImServer;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class BackendState {
    /** The customer-service account (fruitConfig.customerServiceUid, the customer_question dictionary). */
    static final int SERVICE_UID = 10000;
    /** The "小萌" assistant that greets new users (SendXiaomeng). */
    static final int ASSISTANT_UID = 10001;
    /** Chat beans that unlock a locked chat (dictionary im.unlockLiaoBeansNumber). */
    static final long UNLOCK_COST = 10;
    /** Meng coins a message to a locked chat costs. */
    static final long MSG_FEE = 1;

    static final SecureRandom RANDOM = new SecureRandom();
    /** versionCode and versionName of the app's manifest (runs and tests start in the project's folder). */
    static final String[] MANIFEST_VERSION = manifestVersion();

    final String baseUrl;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Integer> guestByDevice = new HashMap<>();
    final Map<String, Integer> byPhone = new HashMap<>();
    final Map<String, String[]> smsCodes = new HashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    final Map<String, Upload> objects = new HashMap<>();
    final Map<String, Sts> sts = new HashMap<>();
    final Map<String, GameOrder> orders = new LinkedHashMap<>();
    final Map<String, Action> actions = new HashMap<>();
    final Map<Long, Match> matches = new HashMap<>();
    final Map<Long, GiftLog> giftLogs = new HashMap<>();
    final Map<String, Payment> payments = new LinkedHashMap<>();
    final Map<String, ShopOrder> shopOrders = new LinkedHashMap<>();
    final Map<String, String> shortLinks = new HashMap<>();
    final Map<String, Integer> pageStats = new HashMap<>();
    /** Red packets that members received, oldest first: {uid, gold, time ms} (vip/turnList). */
    final List<long[]> memberWins = new ArrayList<>();
    final List<Gift> gifts = new ArrayList<>();
    final List<Goods> goods = new ArrayList<>();
    final Map<String, String> markTags = new LinkedHashMap<>();
    /** The newest app release: version code, name, forced, notes; first the app's manifest version. */
    int releaseCode = Integer.parseInt(MANIFEST_VERSION[0]);
    String releaseName = MANIFEST_VERSION[1];
    int releaseForce = 0;
    String releaseNotes = "";
    private long nextId = 1;
    private int nextUid = SERVICE_UID;

    BackendState(String baseUrl) {
        this.baseUrl = baseUrl;
        Catalog.fill(this);
    }

    private static String[] manifestVersion() {
        Path manifest = Paths.get("src/main/AndroidManifest.xml");
        try {
            String xml = new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("android:versionCode=\"(\\d+)\"[^>]*android:versionName=\"([^\"]+)\"").matcher(xml);
            if (!m.find()) {
                throw new IllegalStateException("no versionCode and versionName in " + manifest);
            }
            return new String[]{m.group(1), m.group(2)};
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    long newId() {
        return nextId++;
    }

    String newKey(String prefix) {
        return prefix + System.currentTimeMillis() + newId();
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    User newUser(String nickname) {
        User u = new User(nextUid++);
        u.nickname = nickname != null ? nickname : "游客" + u.uid;
        u.regTime = System.currentTimeMillis() / 1000;
        u.ekey = randomHex(4);
        users.put(u.uid, u);
        Farm.seed(u);
        LocalImServer.get().putProfile(String.valueOf(u.uid), u.nickname, u.avatar);
        return u;
    }

    /** A new token for u; earlier tokens of u stop working. */
    String issueToken(User u) {
        tokens.values().removeIf(uid -> uid == u.uid);
        String token = randomHex(16);
        tokens.put(token, u.uid);
        return token;
    }

    User byToken(String token) {
        Integer uid = token == null ? null : tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    User user(int uid) {
        return users.get(uid);
    }

    /** The account a request names, or an error. */
    User need(String uidText) {
        try {
            User u = users.get((int) Double.parseDouble(uidText));
            if (u != null) {
                return u;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new ApiError(4004, "用户不存在");
    }

    boolean friends(User a, User b) {
        return a.follows.contains(b.uid) && b.follows.contains(a.uid);
    }

    boolean blocked(User from, User to) {
        return to.forbidden.contains(from.uid) || from.forbidden.contains(to.uid);
    }

    /** A chat from me to peer is locked when peer takes paid chats and I have not unlocked it. */
    boolean chatLocked(User me, User peer) {
        return peer.god && peer.uid != SERVICE_UID && !friends(me, peer) && !me.unlocked.contains(peer.uid);
    }

    void spendMeng(User u, long amount) {
        if (amount > u.meng) {
            throw new ApiError(5010, "萌币余额不足，请先充值");
        }
        u.meng -= amount;
    }

    // ---- IM sends through the in-process IM server ----

    TIMMessageLocator sendText(String from, String to, String text, boolean sync) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        msg.addElement(elem);
        return LocalImServer.get().deliver(from, to, msg, sync);
    }

    /** A custom message {msg_type, msg_type_desc, msg_id, text, msg_data (JSON text)}. */
    TIMMessageLocator sendCustom(String from, String to, int type, int desc, String text, String msgData, boolean sync) {
        JsonObject payload = Js.obj("msg_type", type, "msg_type_desc", desc, "msg_id", newKey("m"),
                "text", text, "msg_data", msgData);
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(payload.toString().getBytes(StandardCharsets.UTF_8));
        elem.setDesc(text);
        msg.addElement(elem);
        return LocalImServer.get().deliver(from, to, msg, sync);
    }

    static String msgKey(TIMMessageLocator l) {
        return l.getSeq() + "_" + l.getRand() + "_" + l.getTimestamp();
    }

    // ---- the data ----

    static final class User {
        final int uid;
        String nickname;
        String avatar = "";
        int avatarStat;
        int gender;
        String aboutAge = "";
        String birthday = "";
        long regTime;
        String ekey;
        String phone = "";
        String device = "";
        final Map<String, String> detail = new LinkedHashMap<>();
        long meng;
        long money;
        long pea;
        long liao;
        boolean god;
        int servicePrice;
        int serviceActive;
        int tone;
        int level;
        int age;
        int verfyStat;
        int verfyOrder;
        /** Teen mode: 1 on. */
        int underStat;
        double lat;
        double lng;
        boolean located;
        String city = "";
        int nextPhotoId = 1;
        final Map<Integer, String> photos = new LinkedHashMap<>();
        final Set<Integer> follows = new LinkedHashSet<>();
        final Set<Integer> forbidden = new LinkedHashSet<>();
        final Set<Integer> unlocked = new LinkedHashSet<>();
        /** Status link: 2 foreground, 1 background, 0 not connected. */
        int linkStat;
        long lastSeen;
        boolean greeted;
        boolean helloSet;
        String helloText = "";
        String helloVoice = "";
        long nextRedPacket;
        /** Membership (VIP) ends at this time, ms; 0 never a member. */
        long vipEnd;
        int shares;
        final Map<Long, Address> addresses = new LinkedHashMap<>();
        final Farm farm = new Farm();

        User(int uid) {
            this.uid = uid;
        }

        String id() {
            return String.valueOf(uid);
        }

        boolean needComplete() {
            return gender == 0;
        }

        boolean vip() {
            return vipEnd > System.currentTimeMillis();
        }
    }

    static final class Upload {
        final byte[] data;
        final String contentType;
        final int owner;

        Upload(byte[] data, String contentType, int owner) {
            this.data = data;
            this.contentType = contentType;
            this.owner = owner;
        }
    }

    /** Temporary OSS credentials handed out by stsToken. */
    static final class Sts {
        final int uid;
        final String secret;
        final String token;
        final long expires;

        Sts(int uid, String secret, String token, long expires) {
            this.uid = uid;
            this.secret = secret;
            this.token = token;
            this.expires = expires;
        }
    }

    /**
     * A companion-game order. Status: 3 placed (paid, waiting for the player), 4 accepted, 7 the
     * consumer refused "start now", 8 serving, 12 serving time used up, 9 finished, 10 rated,
     * 5 cancelled by the consumer, 11 refused by the player (both refunded). Its id is a number:
     * the app makes the game's voice room from it.
     */
    static final class GameOrder {
        final String id;
        final int consumer;
        final int god;
        final int price;
        final int num;
        final int billingType = 1;
        final long created = System.currentTimeMillis();
        int status = 3;
        long serviceStart;
        Long startNowAlert;
        long refusedAt;
        String remarkTags;
        String remarkContent;
        boolean remarkLike;

        GameOrder(String id, int consumer, int god, int price, int num) {
            this.id = id;
            this.consumer = consumer;
            this.god = god;
            this.price = price;
            this.num = num;
            this.serviceStart = created;
        }

        long total() {
            return (long) price * num;
        }
    }

    /** A message that waits for its receiver's answer through game/message/callback. */
    static final class Action {
        static final int ORDER_CREATE = 1;
        static final int SERVE_NOW = 2;
        static final int GAME_INVITE = 3;
        final int kind;
        final String messageId;
        final String orderId;
        final int from;
        final int to;
        final long expires;
        final int price;
        final long giftLogId;
        boolean answered;

        Action(int kind, String messageId, String orderId, int from, int to, long expires, int price, long giftLogId) {
            this.kind = kind;
            this.messageId = messageId;
            this.orderId = orderId;
            this.from = from;
            this.to = to;
            this.expires = expires;
            this.price = price;
            this.giftLogId = giftLogId;
        }
    }

    /** A paid-matching session: the filter, the players offered so far and the one on offer. */
    static final class Match {
        final long id;
        final int consumer;
        int price;
        final Set<Integer> offered = new LinkedHashSet<>();
        int current;

        Match(long id, int consumer) {
            this.id = id;
            this.consumer = consumer;
        }
    }

    static final class Gift {
        final long id;
        final String name;
        final int price;
        final int type;
        final int freeType;
        final String desc;

        Gift(long id, String name, int price, int type, int freeType, String desc) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.type = type;
            this.freeType = freeType;
            this.desc = desc;
        }
    }

    static final class GiftLog {
        final long id;
        final Gift gift;
        final int from;
        final int to;
        final int number;
        boolean received;
        boolean usedForGame;

        GiftLog(long id, Gift gift, int from, int to, int number) {
            this.id = id;
            this.gift = gift;
            this.from = from;
            this.to = to;
            this.number = number;
        }
    }

    /**
     * A payment waiting for its confirmation from Alipay or WeChat Pay. Nothing here marks it
     * paid: only a test's own call (BackendServer.setPaid) does.
     */
    static final class Payment {
        static final int MENG = 1;
        static final int GOODS = 2;
        static final int VERIFY = 3;
        static final int VIP = 4;
        final String id;
        final int uid;
        final int kind;
        final long cents;
        final long meng;
        final String shopOrderId;
        /** Days of membership a VIP payment buys. */
        int vipDays;
        boolean paid;

        Payment(String id, int uid, int kind, long cents, long meng, String shopOrderId) {
            this.id = id;
            this.uid = uid;
            this.kind = kind;
            this.cents = cents;
            this.meng = meng;
            this.shopOrderId = shopOrderId;
        }
    }

    static final class Goods {
        final String id;
        final String skuId;
        final String title;
        final long priceCents;
        final long memberCents;
        final int category;
        int stock;
        int sales;
        final List<String[]> comments = new ArrayList<>();

        Goods(String id, String skuId, String title, long priceCents, long memberCents, int category, int stock) {
            this.id = id;
            this.skuId = skuId;
            this.title = title;
            this.priceCents = priceCents;
            this.memberCents = memberCents;
            this.category = category;
            this.stock = stock;
        }
    }

    static final class ShopOrder {
        final String id;
        final int uid;
        final List<long[]> lines = new ArrayList<>();
        final List<String> skuIds = new ArrayList<>();
        long productCents;
        long carriageCents;
        long deductionCents;
        long payCents;
        String address = "";
        final long created = System.currentTimeMillis();
        long paidAt;
        /** Set by the shop's shipping and the courier's delivery (BackendServer.setShipped, setReceived). */
        long shippedAt;
        long receivedAt;
        String waybill = "";

        ShopOrder(String id, int uid) {
            this.id = id;
            this.uid = uid;
        }
    }

    static final class Address {
        final long id;
        String userName = "";
        String phone = "";
        String province = "";
        String city = "";
        String county = "";
        String detail = "";
        double lng;
        double lat;
        int active;

        Address(long id) {
            this.id = id;
        }
    }
}
