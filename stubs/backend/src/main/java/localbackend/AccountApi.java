// Part of the stand-in for the app's backend server: accounts, logins and tokens, user info, photos,
// follows, blacklist, the global config dictionary, uploads, OSS credentials, update checks.
package localbackend;

import com.draravia.fruit.utils.webserver.WebServiceConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.LocalImServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class AccountApi {
    static final long SMS_VALID_MS = 5 * 60_000;
    static final long STS_VALID_MS = 60 * 60_000;
    static final int MAX_PHOTOS = 8;
    static final int MAX_UPLOAD = 20 * 1024 * 1024;
    static final String[] DETAIL_KEYS = {"emotion", "hometown", "weight", "height", "school", "interest",
            "profession", "interest_movies", "interest_music", "interest_books", "birthday"};

    private AccountApi() {
    }

    static void register(BackendServer s) {
        s.postEncrypted("api/user/guestLogin", false, AccountApi::guestLogin);
        s.post("api/user/smsCode", false, AccountApi::sendSms);
        s.post("api/user/mobileLogin", false, AccountApi::phoneLogin);
        // Third-party sign-in (WeChat, QQ) is not rebuilt: no authorisation is ever valid.
        s.post("api/user/wxLogin", false, c -> {
            throw new ApiError(4101, "微信授权无效，请重新授权");
        });
        s.post("api/user/qqLogin", false, c -> {
            throw new ApiError(4101, "QQ授权无效，请重新授权");
        });
        s.post("api/user/wxBind", true, c -> {
            throw new ApiError(4101, "微信授权无效，绑定失败");
        });
        s.get("api/user/info", true, c -> info(c.state, c.user));
        s.get("api/user/detail", true, c -> detail(c.user));
        s.post("api/user/detail/update", true, AccountApi::setDetail);
        s.post("api/user/info/update", true, AccountApi::setInfo);
        s.post("api/user/other", true, AccountApi::other);
        s.post("api/user/follow/add", true, c -> follow(c, true));
        s.post("api/user/follow/remove", true, c -> follow(c, false));
        s.post("api/user/avatar/check", true, AccountApi::checkAvatar);
        s.get("api/user/photo/list", true, c -> photos(c.user));
        s.post("api/user/photo/add", true, AccountApi::addPhoto);
        s.post("api/user/photo/delete", true, AccountApi::deletePhoto);
        s.post("api/user/gps", true, AccountApi::gps);
        s.post("api/user/face/verify", true, AccountApi::faceVerify);
        s.post("api/user/verifyOrder/add", true, AccountApi::verifyOrder);
        s.get("api/user/balance", true, c -> Js.obj("meng_blance", c.user.meng, "money_blance", c.user.money,
                "pea_blance", c.user.pea));
        s.post("api/user/forbidden/add", true, c -> forbid(c, true));
        s.post("api/user/forbidden/remove", true, c -> forbid(c, false));
        s.post("api/user/forbidden/check", true, c -> {
            BackendState.User peer = c.state.need(Js.need(c.body, "to_uid"));
            return Js.obj("is_send", !c.state.blocked(c.user, peer));
        });
        s.post("api/app/checkUpdate", false, AccountApi::checkUpdate);
        s.get("api/status/pushInfo", true, c -> Js.obj("host", "127.0.0.1", "port", s.statusPort()));
        s.post("api/oss/stsToken", true, AccountApi::stsToken);
        s.post("api/upload/img", true, c -> upload(c, "img", true));
        s.post("api/upload/file", true, c -> upload(c, "file", false));
        s.post("api/config/dict", false, c -> dict(s, c));
        s.post("api/stat/page", false, c -> {
            String page = Js.need(c.body, "page");
            return Js.obj("page", page, "views", c.state.pageStats.merge(page, 1, Integer::sum));
        });
    }

    // ---- login ----

    private static JsonElement loginAnswer(BackendState s, BackendState.User u, boolean isNew, String device) {
        // Another phone logging in to this account ends the IM login there.
        if (!u.device.isEmpty() && !u.device.equals(device)) {
            LocalImServer.get().kickOut(u.id());
        }
        u.device = device;
        return Js.obj("uid", u.uid, "token", s.issueToken(u), "user_type", 1, "ifnew", isNew);
    }

    /** guestLogin (encrypted) {softid, ekey, imei, os}: one guest account per device. */
    private static JsonElement guestLogin(BackendServer.Call c) {
        String device = Js.str(c.body, "imei", "");
        Integer uid = device.isEmpty() ? null : c.state.guestByDevice.get(device);
        boolean isNew = uid == null;
        BackendState.User u = isNew ? c.state.newUser(null) : c.state.user(uid);
        if (isNew && !device.isEmpty()) {
            c.state.guestByDevice.put(device, u.uid);
        }
        return loginAnswer(c.state, u, isNew, device);
    }

    private static String phone(BackendServer.Call c) {
        String phone = Js.need(c.body, "mobile");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(4000, "请输入正确的手机号");
        }
        return phone;
    }

    /** smsCode {mobile}: a six-digit code for that phone, valid five minutes, one a minute. */
    private static JsonElement sendSms(BackendServer.Call c) {
        String phone = phone(c);
        String[] last = c.state.smsCodes.get(phone);
        long now = System.currentTimeMillis();
        if (last != null && now - Long.parseLong(last[1]) < 60_000) {
            throw new ApiError(4029, "验证码发送太频繁，请稍后再试");
        }
        String code = String.format("%06d", BackendState.RANDOM.nextInt(1_000_000));
        c.state.smsCodes.put(phone, new String[]{code, String.valueOf(now)});
        // The SMS gateway stand-in: the text the phone would get.
        System.out.println("[local-backend] SMS to " + phone + ": " + code);
        return Js.obj("expire", SMS_VALID_MS / 1000);
    }

    /** mobileLogin {mobile, code, ekey, imei, os}: the code the SMS call issued logs in (or registers) the phone. */
    private static JsonElement phoneLogin(BackendServer.Call c) {
        String phone = phone(c);
        String code = Js.need(c.body, "code");
        String[] sent = c.state.smsCodes.get(phone);
        if (sent == null || System.currentTimeMillis() - Long.parseLong(sent[1]) > SMS_VALID_MS) {
            throw new ApiError(4011, "验证码已过期，请重新获取");
        }
        if (!sent[0].equals(code)) {
            throw new ApiError(4012, "验证码错误");
        }
        c.state.smsCodes.remove(phone);
        Integer uid = c.state.byPhone.get(phone);
        boolean isNew = uid == null;
        BackendState.User u = isNew ? c.state.newUser("用户" + phone.substring(7)) : c.state.user(uid);
        u.phone = phone;
        c.state.byPhone.put(phone, u.uid);
        return loginAnswer(c.state, u, isNew, Js.str(c.body, "imei", ""));
    }

    // ---- the account ----

    static JsonObject info(BackendState s, BackendState.User u) {
        return Js.obj("uid", u.uid, "nickname", u.nickname, "avatar", u.avatar, "avatar_stat", u.avatarStat,
                "ekey", u.ekey, "phone", u.phone, "gender", u.gender, "birthday", u.birthday, "about_age", u.aboutAge,
                "reg_time", u.regTime,
                "pw", Js.obj("is_god_player", u.god ? 1 : 0, "service_active", u.serviceActive, "service_price", u.servicePrice),
                "common", Js.obj("money_blance", u.money, "liao_blance", u.liao, "pea_blance", u.pea, "meng_blance", u.meng),
                "is_teacher", 0, "verfy_stat", u.verfyStat, "verfy_order", u.verfyOrder, "under_stat", u.underStat,
                "family_id", 0, "family_right", 0, "is_vip", u.vip() ? 1 : 0, "vip_end", u.vipEnd / 1000, "need_complete", u.needComplete() ? 1 : 0);
    }

    private static JsonElement detail(BackendState.User u) {
        JsonObject o = Js.obj("nickname", u.nickname, "gender", u.gender, "about_age", u.aboutAge, "birthday", u.birthday);
        for (String key : DETAIL_KEYS) {
            String v = u.detail.getOrDefault(key, "");
            if (key.equals("weight") || key.equals("height")) {
                o.addProperty(key, v.isEmpty() ? 0 : Integer.parseInt(v));
            } else if (!key.equals("birthday")) {
                o.addProperty(key, v);
            }
        }
        return o;
    }

    /** detail/update: any of the detail keys; weight and height are whole numbers in range. */
    private static JsonElement setDetail(BackendServer.Call c) {
        boolean any = false;
        for (String key : DETAIL_KEYS) {
            if (!Js.has(c.body, key)) {
                continue;
            }
            String v = Js.str(c.body, key, "").trim();
            if (key.equals("weight") || key.equals("height")) {
                int n = Js.integer(c.body, key, 0);
                if (n < 0 || n > 300) {
                    throw new ApiError(4000, key.equals("weight") ? "体重不正确" : "身高不正确");
                }
                v = String.valueOf(n);
            } else if (v.length() > 100) {
                throw new ApiError(4000, "内容太长");
            }
            if (key.equals("birthday")) {
                c.user.birthday = v;
            } else {
                c.user.detail.put(key, v);
            }
            any = true;
        }
        if (!any) {
            throw new ApiError(4000, "没有要修改的资料");
        }
        return detail(c.user);
    }

    /** info/update: any of nickname, about_age, gender (1 or 2), avatar (an image uploaded here). */
    private static JsonElement setInfo(BackendServer.Call c) {
        BackendState.User u = c.user;
        if (Js.has(c.body, "nickname")) {
            String name = Js.str(c.body, "nickname", "").trim();
            if (name.isEmpty() || name.length() > 16) {
                throw new ApiError(4000, "昵称长度为1-16个字");
            }
            u.nickname = name;
        }
        if (Js.has(c.body, "gender")) {
            int g = Js.integer(c.body, "gender", 0);
            if (g != 1 && g != 2) {
                throw new ApiError(4000, "性别不正确");
            }
            u.gender = g;
        }
        if (Js.has(c.body, "about_age")) {
            u.aboutAge = Js.str(c.body, "about_age", "");
        }
        if (Js.has(c.body, "avatar")) {
            String avatar = Js.str(c.body, "avatar", "");
            if (ownImage(c, avatar) == null) {
                throw new ApiError(4000, "头像须是上传的图片");
            }
            if (!avatar.equals(u.avatar)) {
                u.avatar = avatar;
                u.avatarStat = 0;
            }
        }
        LocalImServer.get().putProfile(u.id(), u.nickname, u.avatar);
        return info(c.state, u);
    }

    /** The upload of this account that url names, if it is an image, else null. */
    static BackendState.Upload ownImage(BackendServer.Call c, String url) {
        String prefix = c.state.baseUrl + "files/";
        if (url == null || !url.startsWith(prefix)) {
            return null;
        }
        String id = url.substring(prefix.length()).split("/")[0];
        BackendState.Upload up = c.state.uploads.get(id);
        return up != null && up.owner == c.user.uid && up.contentType.startsWith("image/") ? up : null;
    }

    private static String online(BackendState.User u) {
        if (u.linkStat == 2) {
            return "在线";
        }
        if (u.linkStat == 1) {
            return "刚刚在线";
        }
        if (u.lastSeen == 0) {
            return "离线";
        }
        long minutes = (System.currentTimeMillis() - u.lastSeen) / 60_000;
        return minutes < 1 ? "刚刚在线" : minutes < 60 ? minutes + "分钟前在线" : minutes / 60 < 24 ? minutes / 60 + "小时前在线" : "离线";
    }

    static String distance(BackendState.User a, BackendState.User b) {
        if (!a.located || !b.located) {
            return "";
        }
        double r = 6371.0;
        double dLat = Math.toRadians(b.lat - a.lat);
        double dLng = Math.toRadians(b.lng - a.lng);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.lat))
                * Math.cos(Math.toRadians(b.lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return String.format("%.1fkm", 2 * r * Math.asin(Math.sqrt(Math.min(1, h))));
    }

    /** other {uid}: another account's public profile as this account sees it. */
    private static JsonElement other(BackendServer.Call c) {
        BackendState s = c.state;
        BackendState.User o = s.need(Js.need(c.body, "uid"));
        int fans = 0;
        for (BackendState.User x : s.users.values()) {
            if (x.follows.contains(o.uid)) {
                fans++;
            }
        }
        JsonArray photos = new JsonArray();
        for (String url : o.photos.values()) {
            photos.add(Js.obj("url", url));
        }
        JsonArray skills = new JsonArray();
        if (o.god) {
            skills.add(Js.obj("game_type", 1));
        }
        Map<Long, int[]> received = new java.util.LinkedHashMap<>();
        int total = 0;
        for (BackendState.GiftLog g : s.giftLogs.values()) {
            if (g.to == o.uid) {
                received.computeIfAbsent(g.gift.id, k -> new int[1])[0] += g.number;
                total += g.number;
            }
        }
        JsonArray giftList = new JsonArray();
        for (Map.Entry<Long, int[]> e : received.entrySet()) {
            giftList.add(Js.obj("gift_picture", ChatApi.giftPicture(c, e.getKey()), "number", e.getValue()[0]));
        }
        return Js.obj("uid", o.uid, "nickname", o.nickname, "avatar", o.avatar, "avatar_stat", o.avatarStat,
                "gender", o.gender, "about_age", o.aboutAge, "city", o.city, "distance", distance(c.user, o),
                "online_str", online(o), "fens", fans, "follow", o.follows.size(),
                "if_follow", c.user.follows.contains(o.uid) ? 1 : 0, "if_follow_me", o.follows.contains(c.user.uid) ? 1 : 0,
                "photos", photos, "skill_list", skills, "gift", Js.obj("total", total, "gift_list", giftList));
    }

    /** follow/add|remove {t_uid}; a follow back makes friends, and both are told in the chat. */
    private static JsonElement follow(BackendServer.Call c, boolean add) {
        BackendState.User t = c.state.need(Js.need(c.body, "t_uid"));
        if (t.uid == c.user.uid) {
            throw new ApiError(4000, "不能关注自己");
        }
        if (add) {
            if (!c.user.follows.add(t.uid)) {
                throw new ApiError(4009, "已经关注过了");
            }
            if (c.state.friends(c.user, t)) {
                c.state.sendCustom(c.user.id(), t.id(), 10000, 2024, "", "{}", true);
            } else {
                c.state.sendCustom(c.user.id(), t.id(), 10000, 2023, "", "{}", false);
            }
        } else if (!c.user.follows.remove(t.uid)) {
            throw new ApiError(4004, "还没有关注");
        }
        return Js.obj("if_follow", add ? 1 : 0, "follow", c.user.follows.size());
    }

    private static JsonElement forbid(BackendServer.Call c, boolean add) {
        BackendState.User t = c.state.need(Js.need(c.body, "to_uid"));
        if (t.uid == c.user.uid) {
            throw new ApiError(4000, "不能拉黑自己");
        }
        boolean changed = add ? c.user.forbidden.add(t.uid) : c.user.forbidden.remove(t.uid);
        if (!changed) {
            throw new ApiError(4009, add ? "已在黑名单中" : "不在黑名单中");
        }
        return Js.obj("is_black", add);
    }

    /** avatar/check {avatar}: passes (stat 1) for an image that this account uploaded. */
    private static JsonElement checkAvatar(BackendServer.Call c) {
        return Js.obj("stat", ownImage(c, Js.need(c.body, "avatar")) != null ? 1 : 0);
    }

    private static JsonElement photos(BackendState.User u) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, String> e : u.photos.entrySet()) {
            list.add(Js.obj("photo_id", e.getKey(), "url", e.getValue()));
        }
        return Js.obj("list", list);
    }

    private static JsonElement addPhoto(BackendServer.Call c) {
        String url = Js.need(c.body, "url");
        if (ownImage(c, url) == null) {
            throw new ApiError(4000, "照片须是上传的图片");
        }
        if (c.user.photos.size() >= MAX_PHOTOS) {
            throw new ApiError(4013, "最多上传" + MAX_PHOTOS + "张照片");
        }
        int id = c.user.nextPhotoId++;
        c.user.photos.put(id, url);
        return Js.obj("photo_id", id);
    }

    private static JsonElement deletePhoto(BackendServer.Call c) {
        if (c.user.photos.remove(Js.needInt(c.body, "photo_id")) == null) {
            throw new ApiError(4004, "照片不存在");
        }
        return photos(c.user);
    }

    private static JsonElement gps(BackendServer.Call c) {
        double lat = Js.dbl(c.body, "latitude", Double.NaN);
        double lng = Js.dbl(c.body, "longitude", Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng) || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            throw new ApiError(4000, "位置不正确");
        }
        c.user.lat = lat;
        c.user.lng = lng;
        c.user.located = true;
        return Js.obj("latitude", lat, "longitude", lng);
    }

    /**
     * face/verify {img}: the comparison of the photo with the ID card's needs the vendor's face
     * service, which is not rebuilt; an uploaded photo is answered "not verified" (stat 0).
     */
    private static JsonElement faceVerify(BackendServer.Call c) {
        if (ownImage(c, Js.need(c.body, "img")) == null) {
            throw new ApiError(4000, "请先上传照片");
        }
        return Js.obj("stat", 0);
    }

    /** verifyOrder/add: the real-name check's fee, a payment that waits for its confirmation. */
    private static JsonElement verifyOrder(BackendServer.Call c) {
        if (c.user.verfyStat == 1) {
            throw new ApiError(4009, "已经实名认证");
        }
        BackendState.Payment p = ShopApi.newPayment(c.state, c.user, BackendState.Payment.VERIFY, 100, 0, null);
        c.user.verfyOrder = 1;
        return Js.obj("order_id", p.id);
    }

    /** checkUpdate {imei, vercode, os}: the newest release if it is newer than vercode. */
    private static JsonElement checkUpdate(BackendServer.Call c) {
        int code = Js.needInt(c.body, "vercode");
        BackendState s = c.state;
        boolean newer = code < s.releaseCode;
        return Js.obj("need_update", newer, "force", newer ? s.releaseForce : 0, "vername", s.releaseName,
                "summary", s.releaseNotes, "url", newer ? s.baseUrl + "app/ydd_" + s.releaseName + ".apk" : "");
    }

    private static JsonElement stsToken(BackendServer.Call c) {
        String keyId = "STS." + BackendState.randomHex(8);
        BackendState.Sts sts = new BackendState.Sts(c.user.uid, BackendState.randomHex(16), BackendState.randomHex(24),
                System.currentTimeMillis() + STS_VALID_MS);
        c.state.sts.values().removeIf(x -> x.uid == c.user.uid);
        c.state.sts.put(keyId, sts);
        return Js.obj("accessKeyId", keyId, "accessKeySecret", sts.secret, "securityToken", sts.token,
                "expiration", sts.expires);
    }

    /** upload/img (part "img", an image) and upload/file (part "file"): kept and served back by URL. */
    private static JsonElement upload(BackendServer.Call c, String part, boolean image) {
        Object[] p = c.parts.get(part);
        if (p == null || ((byte[]) p[2]).length == 0) {
            throw new ApiError(4000, "没有上传文件");
        }
        byte[] data = (byte[]) p[2];
        if (data.length > MAX_UPLOAD) {
            throw new ApiError(4013, "文件太大");
        }
        String name = ((String) p[0]).replaceAll("[^A-Za-z0-9._-]", "_");
        String type = contentType(data, name, (String) p[1]);
        if (image && !type.startsWith("image/")) {
            throw new ApiError(4000, "请上传图片");
        }
        String id = BackendState.randomHex(8);
        c.state.uploads.put(id, new BackendState.Upload(data, type, c.user.uid));
        return Js.obj("url", c.state.baseUrl + "files/" + id + "/" + (name.isEmpty() ? "file" : name));
    }

    /** The type by the content's first bytes, then by the file name. */
    static String contentType(byte[] d, String name, String sent) {
        if (d.length > 8 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') {
            return "image/png";
        }
        if (d.length > 3 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (d.length > 6 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') {
            return "image/gif";
        }
        if (d.length > 12 && d[0] == 'R' && d[1] == 'I' && d[8] == 'W' && d[9] == 'E' && d[10] == 'B' && d[11] == 'P') {
            return "image/webp";
        }
        String n = name.toLowerCase();
        List<String[]> byName = Arrays.asList(new String[]{".mp4", "video/mp4"}, new String[]{".3gp", "video/3gpp"},
                new String[]{".amr", "audio/amr"}, new String[]{".m4a", "audio/mp4"}, new String[]{".aac", "audio/aac"},
                new String[]{".mp3", "audio/mpeg"}, new String[]{".wav", "audio/wav"});
        for (String[] t : byName) {
            if (n.endsWith(t[0])) {
                return t[1];
            }
        }
        return sent != null && !sent.startsWith("multipart/") ? sent : "application/octet-stream";
    }

    // ---- the dictionary ----

    /** config/dict {label}: globalConfig (the app's settings, pages and bundles) or customer_question. */
    private static JsonElement dict(BackendServer s, BackendServer.Call c) {
        String label = Js.need(c.body, "label");
        BackendState st = c.state;
        H5Bundles b = s.bundles;
        if (label.equals("customer_question")) {
            return Js.obj("wechat", Js.obj("id", String.valueOf(BackendState.SERVICE_UID)), "tel", "");
        }
        if (!label.equals("globalConfig")) {
            throw new ApiError(4004, "没有这个配置: " + label);
        }
        List<JsonObject> money = new ArrayList<>();
        int[][] steps = {{1, 1000, 10}, {2, 3000, 30}, {3, 10000, 100}};
        for (int[] m : steps) {
            money.add(Js.obj("id", m[0], "pea", m[1], "money", m[2], "tip", m[1] + "萌豆兑换" + m[2] + "元"));
        }
        JsonObject gobang = Js.obj("path", WebServiceConfig.five_game.getFiveGameUrl() + "index.html",
                "localPath", WebServiceConfig.five_game.getCommonDir() + "index.html", "name", "五子棋",
                "version", H5Bundles.VERSION, "downUrl", b.zipUrl("five_game"));
        return Js.obj(
                "fruitConfig", Js.obj("shareRatio", 10, "shareGoodsCatId", Catalog.CATEGORY, "goodsCategroyId", Catalog.CATEGORY,
                        "customerServiceUid", String.valueOf(BackendState.SERVICE_UID), "storeId", Catalog.STORE_ID,
                        "tutorH5", b.pageUrl("rule"), "gameH5", WebServiceConfig.game.getUrl() + "index.html",
                        "sayHello", Arrays.asList("你好呀", "一起玩游戏吗？", "交个朋友吧")),
                "withdrawal", Js.obj("wechat", "", "days", "3", "peaWechat", "", "descConfig",
                        Arrays.asList("提现1-3个工作日到账"), "moneyConfig", money),
                "im", Js.obj("chatPictureCompress", 0.6, "unlockLiaoBeansNumber", BackendState.UNLOCK_COST),
                "familyPage", b.pageEntry("family", "家族"),
                "rulePage", Arrays.asList(Js.obj("path", b.pageUrl("rule"), "name", "规则说明", "version", H5Bundles.VERSION, "downUrl", "")),
                "chargePage", Js.obj("path", b.pageUrl("charge"), "name", "充值", "version", H5Bundles.VERSION, "downUrl", ""),
                "sharePage", b.pageEntry("share", "分享"),
                "storePage", b.pageEntry("store", "商城"),
                "couponStorePage", b.pageEntry("coupon", "优惠券商城"),
                "complaintPage", Js.obj("path", b.pageUrl("complaint"), "name", "举报", "version", H5Bundles.VERSION, "downUrl", "", "localPath", ""),
                "gobangPage", gobang,
                "protocolPage", Js.obj("path", b.pageUrl("protocol"), "name", "用户协议", "version", H5Bundles.VERSION, "downUrl", ""),
                "licencePage", Js.obj("path", b.pageUrl("licence"), "name", "隐私政策", "version", H5Bundles.VERSION, "downUrl", ""),
                "agreement", Js.obj("pay", Js.obj("path", b.pageUrl("pay"), "name", "支付协议", "version", H5Bundles.VERSION, "downUrl", ""),
                        "pw", Js.obj("path", b.pageUrl("pw"), "name", "陪玩协议", "version", H5Bundles.VERSION, "downUrl", "")),
                "android", Js.obj("value", String.valueOf(st.releaseCode)),
                "gameRecFile", Js.obj("src", b.zipUrl("game"), "version", String.valueOf(H5Bundles.VERSION)),
                "complaintLabel", Arrays.asList("色情低俗", "欺诈骗钱", "辱骂攻击", "其他"),
                "canelOrderReason", Arrays.asList("时间不合适", "不想玩了", "其他原因"),
                "withdrawalDesc", Arrays.asList("提现1-3个工作日到账"));
    }
}
