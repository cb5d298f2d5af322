// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: modules.chat.base.ChatManagerKit,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.qcloud.tim.uikit.bean.ChatLockBean;
import com.tencent.qcloud.tim.uikit.bean.MsgIllegalEventBus;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.base.YddIUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.CustomMsgConfig;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.service.HttpCallback;
import com.tencent.qcloud.tim.uikit.service.HttpService;
import com.tencent.qcloud.tim.uikit.utils.CustomStrUtils;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The open chat's logic over the IM SDK: history pages; sending, as the fork did, through the
 * app's HttpService to the app's server, which delivers through IM; new messages for the open
 * chat, while a chat screen shows it, added to its ChatProvider and marked read, and every new
 * message handed to the app's HttpService (the fork's hook); revoked messages shown as revoked.
 */
public abstract class ChatManagerKit implements TIMMessageListener {
    private static final String TAG = "ChatManagerKit";
    /** Messages per history page. */
    protected static final int MSG_PAGE_COUNT = 20;
    /** The app's HttpService, which the kit hands received messages to. */
    private static final String HTTP_SERVICE_PATH = "/http/UikitHttp";
    /** Error code of a call made while no chat is open. */
    public static final int ERR_NO_CHAT = -1;
    /** Error code of a send while the app offers no HttpService. */
    public static final int ERR_NO_HTTP_SERVICE = -2;
    /** Error code of a send whose answer the kit can't read. */
    public static final int ERR_BAD_ANSWER = -3;

    /** The fork's hook: shown when a send fails for want of Meng coins. */
    public interface ShowAloneMoeCoinPayDialog {
        void onShowAloneMoeCoinPayDialog();
    }

    protected ChatProvider mCurrentProvider;
    /** The list a chat screen shows: the one whose newest page it loaded. */
    private ChatProvider mShownProvider;
    private ShowAloneMoeCoinPayDialog mShowAloneMoeCoinPayDialog;

    protected ChatManagerKit() {
        TIMManager.getInstance().addMessageListener(this);
    }

    /** The open chat, or null. */
    public abstract ChatInfo getCurrentChatInfo();

    public ChatProvider getCurrentProvider() {
        return mCurrentProvider;
    }

    public void setShowAloneMoeCoinPayDialog(ShowAloneMoeCoinPayDialog listener) {
        mShowAloneMoeCoinPayDialog = listener;
    }

    /** Makes chatInfo the open chat, with a new message list. */
    protected void openChat(ChatInfo chatInfo) {
        if (mCurrentProvider != null) {
            mCurrentProvider.close();
        }
        mCurrentProvider = new ChatProvider(chatInfo.getId());
        mCurrentProvider.open();
    }

    /** Closes the open chat. */
    public void destroyChat() {
        if (mCurrentProvider != null) {
            mCurrentProvider.close();
            mCurrentProvider = null;
        }
    }

    /**
     * Loads the page of messages older than lastMessage (the newest page when null) from the IM
     * server, adds it to the open chat's list and, for the newest page, marks the chat read.
     * callBack gets the provider, yddCallBack the page (newest first); either may be null.
     */
    public void loadChatMessages(MessageInfo lastMessage, IUIKitCallBack callBack, YddIUIKitCallBack yddCallBack) {
        loadMessages(false, lastMessage, callBack, yddCallBack);
    }

    /** The same as loadChatMessages, from the SDK's local store. */
    public void loadLocalChatMessages(MessageInfo lastMessage, IUIKitCallBack callBack, YddIUIKitCallBack yddCallBack) {
        loadMessages(true, lastMessage, callBack, yddCallBack);
    }

    private void loadMessages(boolean local, final MessageInfo lastMessage, final IUIKitCallBack callBack,
                              final YddIUIKitCallBack yddCallBack) {
        ChatInfo chatInfo = getCurrentChatInfo();
        if (chatInfo == null) {
            fail(callBack, yddCallBack, ERR_NO_CHAT, "no chat is open");
            return;
        }
        final TIMConversation conversation = TIMManager.getInstance().getConversation(chatInfo.getType(), chatInfo.getId());
        final ChatProvider provider = mCurrentProvider;
        if (lastMessage == null) {
            mShownProvider = provider;
        }
        TIMMessage last = lastMessage != null ? lastMessage.getTIMMessage() : null;
        TIMValueCallBack<List<TIMMessage>> pageCallBack = new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onSuccess(List<TIMMessage> messages) {
                List<MessageInfo> page = MessageInfoUtil.TIMMessages2MessageInfos(messages);
                if (lastMessage == null) {
                    markRead(conversation, null);
                }
                if (provider != null && provider == mCurrentProvider) {
                    List<MessageInfo> olderFirst = new ArrayList<>(page);
                    Collections.reverse(olderFirst);
                    provider.addOlderMessages(olderFirst);
                }
                if (callBack != null) {
                    callBack.onSuccess(provider);
                }
                if (yddCallBack != null) {
                    yddCallBack.onSuccess(page);
                }
            }

            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "loadChatMessages failed, code = " + code + ", desc = " + desc);
                fail(callBack, yddCallBack, code, desc);
            }
        };
        if (local) {
            conversation.getLocalMessage(MSG_PAGE_COUNT, last, pageCallBack);
        } else {
            conversation.getMessage(MSG_PAGE_COUNT, last, pageCallBack);
        }
    }

    /**
     * Sends message to the open chat as the fork did: through the app's backend. The app's
     * HttpService (ARouter path /http/UikitHttp) posts it to the app's server for the peer
     * UikitHttp.chatPeerUid (the app sets it when it opens a chat), and the server delivers it
     * through IM. Text, image, voice and video are chat content: first the server is asked whether
     * the user can pay for a paid message (msgNeedFee). The message is listed as sending (retry: a
     * listed message, sent again); the server's answer then marks it sent or failed (see SendAnswer),
     * and callBack gets the message, or the code and text of the refusal. Other (custom) messages
     * are kept, not sent (see keep).
     */
    public void sendMessage(final MessageInfo message, boolean retry, final IUIKitCallBack callBack) {
        ChatInfo chatInfo = getCurrentChatInfo();
        if (chatInfo == null || message == null) {
            if (callBack != null) {
                callBack.onError(TAG, ERR_NO_CHAT, "no chat is open");
            }
            return;
        }
        final SendAnswer answer = list(message, retry, callBack);
        final HttpService httpService = httpService();
        if (httpService == null) {
            answer.httpFail("no route to the app's server", ERR_NO_HTTP_SERVICE);
            return;
        }
        switch (message.getMsgType()) {
            case MessageInfo.MSG_TYPE_TEXT:
            case MessageInfo.MSG_TYPE_IMAGE:
            case MessageInfo.MSG_TYPE_AUDIO:
            case MessageInfo.MSG_TYPE_VIDEO:
                httpService.msgNeedFee(new HttpCallback() {
                    @Override
                    public void httpSuccess(String json, int requestCode) {
                        sendContent(httpService, message, answer);
                    }

                    @Override
                    public void httpFail(String msg, int code) {
                        answer.refused(CustomMsgConfig.ERR_CHAT_TXMSG_MENG_INSUFFICIENY, "萌币不足");
                    }
                });
                break;
            default:
                keep(chatInfo, message, answer);
                break;
        }
    }

    /**
     * The fork's own custom messages (order tips, the gift price, the unlock tip) are words to the
     * sender: kept, with their content, in the user's conversation of the chat the kit was last
     * given, and not sent, so the chat shows them whenever it is opened.
     */
    private static void keep(ChatInfo chatInfo, MessageInfo message, SendAnswer answer) {
        TIMMessage kept = TIMManager.getInstance().getConversation(chatInfo.getType(), chatInfo.getId())
                .saveMessage(message.getTIMMessage(), TIMManager.getInstance().getLoginUser(), true);
        message.setMsgTime(kept.timestamp());
        answer.httpSuccess("{\"status\":\"ok\"}", 0);
    }

    private static void sendContent(HttpService httpService, MessageInfo message, SendAnswer answer) {
        // This device lists its own copy, so the server need not sync the message back to it.
        switch (message.getMsgType()) {
            case MessageInfo.MSG_TYPE_TEXT:
                httpService.sendTextMsg(String.valueOf(message.getExtra()), false, answer);
                break;
            case MessageInfo.MSG_TYPE_IMAGE:
                httpService.sendImageMsg(message, false, answer);
                break;
            case MessageInfo.MSG_TYPE_AUDIO:
                httpService.sendAudioMsg(message, false, answer);
                break;
            default:
                httpService.sendVideoMsg(message, false, answer);
                break;
        }
    }

    /**
     * The fork's send of a message the app's server has already taken and delivered (a given gift,
     * a game invite): it is listed, and serviceResponse, the server's answer, marks it sent or
     * failed as a send's answer does.
     */
    public void sendMessage(MessageInfo message, boolean retry, IUIKitCallBack callBack, String serviceResponse, int requestType) {
        if (getCurrentChatInfo() == null || message == null) {
            if (callBack != null) {
                callBack.onError(TAG, ERR_NO_CHAT, "no chat is open");
            }
            return;
        }
        list(message, retry, callBack).httpSuccess(serviceResponse, requestType);
    }

    /** The fork's game-chat line: sent through the app's server as game chat. */
    protected void sendGameChat(MessageInfo message, boolean retry, IUIKitCallBack callBack) {
        if (getCurrentChatInfo() == null || message == null) {
            if (callBack != null) {
                callBack.onError(TAG, ERR_NO_CHAT, "no chat is open");
            }
            return;
        }
        SendAnswer answer = list(message, retry, callBack);
        HttpService httpService = httpService();
        if (httpService == null) {
            answer.httpFail("no route to the app's server", ERR_NO_HTTP_SERVICE);
            return;
        }
        httpService.sendGameChatMsg(message, answer);
    }

    /** Lists message as sending in the open chat; the answer of its send. */
    private SendAnswer list(MessageInfo message, boolean retry, IUIKitCallBack callBack) {
        ChatProvider provider = mCurrentProvider;
        message.setStatus(MessageInfo.MSG_STATUS_SENDING);
        if (provider != null) {
            if (retry) {
                provider.updateMessage(message);
            } else {
                provider.addMessage(message);
            }
        }
        return new SendAnswer(message, provider, callBack);
    }

    /**
     * The app's server's answer to a send, the envelope of MsgBean: {status, code, msg, res}.
     * "ok" marks the message sent (CustomStrUtils.setSendStatus true); res may carry msgkey, the
     * message's key on the IM server ("seq_rand_timestamp"), which the listed message then takes
     * with the stored message itself, and meng_blance, the coins left after a paid message. Else
     * the message failed (setSendStatus false; resent on MessageRetryEventBus), and by code:
     * 6103 (coins short) calls the pay-dialog hook, 6005 (chat locked) posts ChatLockBean, 6010 /
     * 6011 (illegal image / text) mark it illegal, take it off the list and post
     * MsgIllegalEventBus.
     */
    private class SendAnswer implements HttpCallback {
        private final MessageInfo message;
        private final ChatProvider provider;
        private final IUIKitCallBack callBack;

        SendAnswer(MessageInfo message, ChatProvider provider, IUIKitCallBack callBack) {
            this.message = message;
            this.provider = provider;
            this.callBack = callBack;
        }

        @Override
        public void httpSuccess(String json, int requestCode) {
            JsonObject answer = null;
            try {
                JsonElement tree = JsonParser.parseString(json == null ? "" : json);
                answer = tree.isJsonObject() ? tree.getAsJsonObject() : null;
            } catch (RuntimeException e) {
                TUIKitLog.e(TAG, "unreadable send answer: " + json);
            }
            if (answer == null) {
                refused(ERR_BAD_ANSWER, "发送失败");
                return;
            }
            if (!"ok".equals(string(answer, "status"))) {
                int code = answer.has("code") && answer.get("code").isJsonPrimitive() ? answer.get("code").getAsInt() : ERR_BAD_ANSWER;
                String msg = string(answer, "msg");
                refused(code, msg.isEmpty() ? "发送失败" : msg);
                return;
            }
            JsonObject res = answer.has("res") && answer.get("res").isJsonObject() ? answer.getAsJsonObject("res") : new JsonObject();
            if (res.has("meng_blance") && httpService() != null) {
                httpService().updateMengBlance(res.get("meng_blance").getAsLong());
            }
            message.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
            message.setCustomStr(CustomStrUtils.setSendStatus(message.getCustomStr(), true));
            String msgKey = string(res, "msgkey");
            if (!msgKey.isEmpty()) {
                message.setMsgKey(msgKey);
                takeStoredCopy(msgKey);
            }
            update();
            ConversationManagerKit.getInstance().onRefresh();
            if (callBack != null) {
                callBack.onSuccess(message);
            }
        }

        @Override
        public void httpFail(String msg, int code) {
            TUIKitLog.e(TAG, "send failed, code = " + code + ", msg = " + msg);
            refused(code, msg);
        }

        void refused(int code, String desc) {
            message.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
            message.setCustomStr(CustomStrUtils.setSendStatus(message.getCustomStr(), false));
            if (code == CustomMsgConfig.STATUS_ERR_MSG_IMAGE_ILLEGAL || code == CustomMsgConfig.STATUS_ERR_MSG_TEXT_ILLEGAL) {
                message.setCustomStr(CustomStrUtils.setSendIllegal(message.getCustomStr(), true));
                if (provider != null) {
                    provider.removeMessage(message);
                }
                EventBus.getDefault().post(new MsgIllegalEventBus());
            } else {
                update();
                if (code == CustomMsgConfig.STATUS_ERR_CHAT_TXMSG_LOCK) {
                    EventBus.getDefault().post(new ChatLockBean());
                } else if (code == CustomMsgConfig.ERR_CHAT_TXMSG_MENG_INSUFFICIENY && mShowAloneMoeCoinPayDialog != null) {
                    mShowAloneMoeCoinPayDialog.onShowAloneMoeCoinPayDialog();
                }
            }
            if (callBack != null) {
                callBack.onError(TAG, code, desc);
            }
        }

        /** The listed message becomes the message the server stored, so it can be revoked or deleted. */
        private void takeStoredCopy(String msgKey) {
            String[] parts = msgKey.split("_");
            ChatInfo chatInfo = getCurrentChatInfo();
            if (parts.length != 3 || chatInfo == null) {
                return;
            }
            TIMMessageLocator locator;
            try {
                locator = new TIMMessageLocator().setSeq(Long.parseLong(parts[0]))
                        .setRand(Long.parseLong(parts[1])).setTimestamp(Long.parseLong(parts[2]));
            } catch (NumberFormatException e) {
                TUIKitLog.e(TAG, "bad msgkey " + msgKey);
                return;
            }
            TIMConversation conversation = TIMManager.getInstance().getConversation(chatInfo.getType(), chatInfo.getId());
            conversation.findMessages(Collections.singletonList(locator), new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onSuccess(List<TIMMessage> found) {
                    if (found.isEmpty()) {
                        return;
                    }
                    TIMMessage stored = found.get(0);
                    stored.setCustomStr(message.getCustomStr());
                    message.setTIMMessage(stored);
                    message.setId(stored.getMsgId());
                    message.setMsgTime(stored.timestamp());
                    update();
                }

                @Override
                public void onError(int code, String desc) {
                    TUIKitLog.e(TAG, "findMessages failed, code = " + code + ", desc = " + desc);
                }
            });
        }

        private void update() {
            if (provider != null) {
                provider.updateMessage(message);
            }
        }
    }

    /**
     * A message of the open chat was revoked (by the app's server, for either side): it shows as
     * revoked.
     */
    public void onMessageRevoked(TIMMessageLocator locator) {
        ChatProvider provider = mCurrentProvider;
        if (provider == null) {
            return;
        }
        String key = MessageInfoUtil.msgKeyOf(locator);
        for (MessageInfo info : provider.getDataSource()) {
            TIMMessage message = info.getTIMMessage();
            if (message != null && key.equals(MessageInfoUtil.msgKeyOf(message.getMessageLocator()))) {
                info.setMsgType(MessageInfo.MSG_STATUS_REVOKE);
                info.setExtra("[撤回了一条消息]");
                provider.updateMessage(info);
            }
        }
    }

    /** The app's HttpService, or null when the app has none. */
    private static HttpService httpService() {
        return (HttpService) ARouter.getInstance().build(HTTP_SERVICE_PATH).navigation();
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * New messages of the open chat join its list and are marked read once a chat screen has loaded
     * it (a chat only named, with no screen, leaves them unread); every new message goes to
     * the app through its HttpService (ARouter path /http/UikitHttp), onReceiveMsg. Online-only
     * messages are signalling, not chat content: the kit leaves them alone.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        ChatInfo chatInfo = getCurrentChatInfo();
        ChatProvider provider = mCurrentProvider;
        for (TIMMessage message : messages) {
            MessageInfo info = message.isOnlineMsg() ? null : MessageInfoUtil.TIMMessage2MessageInfo(message);
            if (info == null) {
                continue;
            }
            TIMConversation conversation = message.getConversation();
            if (chatInfo != null && provider != null && provider == mShownProvider && conversation != null
                    && conversation.getType() == chatInfo.getType() && conversation.getPeer().equals(chatInfo.getId())) {
                provider.addMessage(info);
                markRead(conversation, message);
            }
            HttpService httpService = httpService();
            if (httpService != null) {
                httpService.onReceiveMsg(info);
            }
        }
        return false;
    }

    private static void markRead(TIMConversation conversation, TIMMessage last) {
        conversation.setReadMessage(last, new TIMCallBack() {
            @Override
            public void onSuccess() {
                ConversationManagerKit.getInstance().onRefresh();
            }

            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "setReadMessage failed, code = " + code + ", desc = " + desc);
            }
        });
    }

    private static void fail(IUIKitCallBack callBack, YddIUIKitCallBack yddCallBack, int code, String desc) {
        if (callBack != null) {
            callBack.onError(TAG, code, desc);
        }
        if (yddCallBack != null) {
            yddCallBack.onError(TAG, code, desc);
        }
    }
}
