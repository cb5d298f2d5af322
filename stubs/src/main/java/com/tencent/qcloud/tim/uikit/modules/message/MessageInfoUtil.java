// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: modules.message.MessageInfoUtil,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.modules.message;

import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMVideoElem;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.qcloud.tim.uikit.bean.GiftListBean;
import com.tencent.qcloud.tim.uikit.bean.InviteGiftGameBean;
import com.tencent.qcloud.tim.uikit.config.CustomMsgConfig;
import com.tencent.qcloud.tim.uikit.utils.CustomStrUtils;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the messages the app sends (text, custom, and the fork's gift, game-invite and
 * game-chat messages, whose custom data is the app's JSON: msg_type, msg_type_desc and
 * msg_data, itself a JSON string, as CustomMsgConfig and MsgTypeUtils read it) and turns the
 * SDK's messages into MessageInfo.
 */
public class MessageInfoUtil {
    private static final String TAG = "MessageInfoUtil";
    private static final Gson GSON = new Gson();

    public static MessageInfo buildTextMessage(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        MessageInfo info = buildOwn(elem, MessageInfo.MSG_TYPE_TEXT);
        info.setExtra(text);
        return info;
    }

    /** A custom message whose data is the given string (UTF-8). */
    public static MessageInfo buildCustomMessage(String data) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes(StandardCharsets.UTF_8));
        MessageInfo info = buildOwn(elem, MessageInfo.MSG_TYPE_CUSTOM);
        info.setExtra("[自定义消息]");
        info.setMsgTypeSecond(msgTypeDesc(data));
        return info;
    }

    /** A gift message (CustomMsgConfig.IM_MSG_GIFT / IM_MSG_GIFT_CHAT) before the gift is given. */
    public static MessageInfo buildGiftMessage(GiftListBean.ResBean.GiftBean gift) {
        return giftMessage(gift, null);
    }

    /**
     * A gift message for a gift the server has given (giftLogId is its log entry): msg_data holds
     * the gift's gift_* fields as the gift list gave them, number 1, the log id and the sender.
     */
    public static MessageInfo buildGiftMessage(GiftListBean.ResBean.GiftBean gift, long giftLogId) {
        return giftMessage(gift, giftLogId);
    }

    private static MessageInfo giftMessage(GiftListBean.ResBean.GiftBean gift, Long giftLogId) {
        JsonObject data = new JsonObject();
        if (gift != null) {
            for (Map.Entry<String, JsonElement> field : GSON.toJsonTree(gift).getAsJsonObject().entrySet()) {
                if (field.getKey().startsWith("gift_")) {
                    data.add(field.getKey(), field.getValue());
                }
            }
        }
        data.addProperty("number", 1);
        if (giftLogId != null) {
            data.addProperty("gift_log_id", giftLogId);
        }
        data.addProperty("from_uid", TIMManager.getInstance().getLoginUser());
        MessageInfo info = buildCustom(CustomMsgConfig.IM_MSG_GIFT, CustomMsgConfig.IM_MSG_GIFT_CHAT, data);
        info.setGift_id(string(data, "gift_id"));
        info.setGift_text(string(data, "gift_text"));
        info.setNumber(1);
        return info;
    }

    /**
     * The game invite (CustomMsgConfig.IM_MSG_GAME_INVITE) the server made: its res, the invite's
     * message data, is the msg_data; the card counts down from now, its send time (CustomStrUtils).
     */
    public static MessageInfo buildInviteGameMessage(InviteGiftGameBean bean) {
        JsonElement res = GSON.toJsonTree(bean.getRes());
        JsonObject data = res.isJsonObject() ? res.getAsJsonObject() : new JsonObject();
        MessageInfo info = buildCustom(CustomMsgConfig.IM_MSG_GAME, CustomMsgConfig.IM_MSG_GAME_INVITE, data);
        info.setCustomStr(CustomStrUtils.setCurrentTime(info.getCustomStr(), System.currentTimeMillis()));
        return info;
    }

    /** A chat line typed in a game (msg_type IM_MSG_CHAT, desc TX_MSG_GAME_CHAT_TEXT). */
    public static MessageInfo buildGameChatMessage(String text) {
        JsonObject data = new JsonObject();
        data.addProperty("text", text);
        MessageInfo info = buildCustom(CustomMsgConfig.IM_MSG_CHAT, CustomMsgConfig.TX_MSG_GAME_CHAT_TEXT, data);
        info.setExtra(text);
        return info;
    }

    /** The SDK's messages as MessageInfo, in the same order; null entries are skipped. */
    public static List<MessageInfo> TIMMessages2MessageInfos(List<TIMMessage> messages) {
        List<MessageInfo> list = new ArrayList<>();
        if (messages != null) {
            for (TIMMessage message : messages) {
                MessageInfo info = TIMMessage2MessageInfo(message);
                if (info != null) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    /** null for a message without elements. */
    public static MessageInfo TIMMessage2MessageInfo(TIMMessage message) {
        if (message == null || message.getElementCount() == 0) {
            return null;
        }
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(message);
        info.setId(message.getMsgId());
        info.setFromUser(message.getSender());
        info.setSelf(message.isSelf());
        info.setMsgTime(message.timestamp());
        info.setPeerRead(message.isPeerReaded());
        info.setStatus(statusOf(message.status()));
        info.setMsgKey(msgKeyOf(message.getMessageLocator()));
        TIMElem elem = message.getElement(0);
        if (elem instanceof TIMTextElem) {
            info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
            info.setExtra(((TIMTextElem) elem).getText());
        } else if (elem instanceof TIMCustomElem) {
            info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
            info.setExtra("[自定义消息]");
            byte[] data = ((TIMCustomElem) elem).getData();
            info.setMsgTypeSecond(msgTypeDesc(data == null ? "" : new String(data, StandardCharsets.UTF_8)));
        } else if (elem instanceof TIMSoundElem) {
            info.setMsgType(MessageInfo.MSG_TYPE_AUDIO);
            info.setExtra("[语音]");
            setFile(info, ((TIMSoundElem) elem).getPath());
        } else if (elem instanceof TIMImageElem) {
            info.setMsgType(MessageInfo.MSG_TYPE_IMAGE);
            info.setExtra("[图片]");
            String path = ((TIMImageElem) elem).getPath();
            setFile(info, path);
            if (path != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                info.setImgSize(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
            }
        } else if (elem instanceof TIMVideoElem) {
            info.setMsgType(MessageInfo.MSG_TYPE_VIDEO);
            info.setExtra("[视频]");
            info.setVideoPath(((TIMVideoElem) elem).getVideoPath());
            setFile(info, ((TIMVideoElem) elem).getSnapshotPath());
        }
        if (message.status() == TIMMessageStatus.HasRevoked) {
            info.setMsgType(MessageInfo.MSG_STATUS_REVOKE);
            info.setExtra("[撤回了一条消息]");
        }
        return info;
    }

    /** The server's key of a message, "seq_rand_timestamp" (as the app's revoke sends it). */
    public static String msgKeyOf(TIMMessageLocator locator) {
        return locator.getSeq() + "_" + locator.getRand() + "_" + locator.getTimestamp();
    }

    private static MessageInfo buildOwn(TIMElem elem, int msgType) {
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(message);
        info.setId(message.getMsgId());
        info.setFromUser(TIMManager.getInstance().getLoginUser());
        info.setSelf(true);
        info.setMsgTime(System.currentTimeMillis() / 1000);
        info.setMsgType(msgType);
        info.setStatus(MessageInfo.MSG_STATUS_SENDING);
        return info;
    }

    private static MessageInfo buildCustom(int msgType, int msgTypeDesc, JsonObject msgData) {
        JsonObject custom = new JsonObject();
        custom.addProperty("msg_type", msgType);
        custom.addProperty("msg_type_desc", msgTypeDesc);
        custom.addProperty("msg_data", GSON.toJson(msgData));
        return buildCustomMessage(GSON.toJson(custom));
    }

    /** The msg_type_desc of the app's custom JSON, or 0. */
    private static int msgTypeDesc(String json) {
        try {
            JsonElement tree = JsonParser.parseString(json);
            if (tree.isJsonObject() && tree.getAsJsonObject().has("msg_type_desc")) {
                return tree.getAsJsonObject().get("msg_type_desc").getAsInt();
            }
        } catch (RuntimeException e) {
            TUIKitLog.v(TAG, "custom data is not the app's JSON: " + e.getMessage());
        }
        return 0;
    }

    private static String string(JsonObject data, String key) {
        JsonElement value = data.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static void setFile(MessageInfo info, String path) {
        info.setDataPath(path);
        info.setLength(path == null ? 0 : new File(path).length());
    }

    private static int statusOf(TIMMessageStatus status) {
        if (status == TIMMessageStatus.SendFail) {
            return MessageInfo.MSG_STATUS_SEND_FAIL;
        }
        if (status == TIMMessageStatus.Sending) {
            return MessageInfo.MSG_STATUS_SENDING;
        }
        return MessageInfo.MSG_STATUS_SEND_SUCCESS;
    }
}
