// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: modules.chat.base.ChatManagerKit,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.base.YddIUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.CustomMsgConfig;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.service.HttpService;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The open chat's logic over the IM SDK: history pages, sending through TIMConversation
 * .sendMessage, new messages for the open chat added to its ChatProvider and marked read, and
 * every new message handed to the app's HttpService (the fork's hook).
 */
public abstract class ChatManagerKit implements TIMMessageListener {
    private static final String TAG = "ChatManagerKit";
    /** Messages per history page. */
    protected static final int MSG_PAGE_COUNT = 20;
    /** The app's HttpService, which the kit hands received messages to. */
    private static final String HTTP_SERVICE_PATH = "/http/UikitHttp";
    /** Error code of a call made while no chat is open. */
    public static final int ERR_NO_CHAT = -1;

    /** The fork's hook: shown when a send fails for want of Meng coins. */
    public interface ShowAloneMoeCoinPayDialog {
        void onShowAloneMoeCoinPayDialog();
    }

    protected ChatProvider mCurrentProvider;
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
     * Sends message to the open chat (retry: a message already listed, sent again). It is listed
     * as sending; callBack gets it once sent, or the SDK's code and text.
     */
    public void sendMessage(final MessageInfo message, boolean retry, final IUIKitCallBack callBack) {
        ChatInfo chatInfo = getCurrentChatInfo();
        if (chatInfo == null || message == null) {
            if (callBack != null) {
                callBack.onError(TAG, ERR_NO_CHAT, "no chat is open");
            }
            return;
        }
        final ChatProvider provider = mCurrentProvider;
        message.setStatus(MessageInfo.MSG_STATUS_SENDING);
        if (provider != null) {
            if (retry) {
                provider.updateMessage(message);
            } else {
                provider.addMessage(message);
            }
        }
        TIMConversation conversation = TIMManager.getInstance().getConversation(chatInfo.getType(), chatInfo.getId());
        conversation.sendMessage(message.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage timMessage) {
                message.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                message.setMsgTime(timMessage.timestamp());
                if (provider != null) {
                    provider.updateMessage(message);
                }
                ConversationManagerKit.getInstance().onRefresh();
                if (callBack != null) {
                    callBack.onSuccess(message);
                }
            }

            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "sendMessage failed, code = " + code + ", desc = " + desc);
                message.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                if (provider != null) {
                    provider.updateMessage(message);
                }
                if (code == CustomMsgConfig.ERR_CHAT_TXMSG_MENG_INSUFFICIENY && mShowAloneMoeCoinPayDialog != null) {
                    mShowAloneMoeCoinPayDialog.onShowAloneMoeCoinPayDialog();
                }
                if (callBack != null) {
                    callBack.onError(TAG, code, desc);
                }
            }
        });
    }

    /**
     * The fork's send of a message the app's server has already taken (a given gift, a game
     * invite): serviceResponse and requestType are the server's answer, logged with the send.
     */
    public void sendMessage(MessageInfo message, boolean retry, IUIKitCallBack callBack, String serviceResponse, int requestType) {
        TUIKitLog.i(TAG, "send after server answer " + requestType + ": " + serviceResponse);
        sendMessage(message, retry, callBack);
    }

    /**
     * New messages of the open chat join its list and are marked read; every new message goes to
     * the app through its HttpService (ARouter path /http/UikitHttp), onReceiveMsg.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        ChatInfo chatInfo = getCurrentChatInfo();
        ChatProvider provider = mCurrentProvider;
        for (TIMMessage message : messages) {
            MessageInfo info = MessageInfoUtil.TIMMessage2MessageInfo(message);
            if (info == null) {
                continue;
            }
            TIMConversation conversation = message.getConversation();
            if (chatInfo != null && provider != null && conversation != null
                    && conversation.getType() == chatInfo.getType() && conversation.getPeer().equals(chatInfo.getId())) {
                provider.addMessage(info);
                markRead(conversation, message);
            }
            HttpService httpService = (HttpService) ARouter.getInstance().build(HTTP_SERVICE_PATH).navigation();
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
