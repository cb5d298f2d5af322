// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: modules.chat.C2CChatManagerKit,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

/**
 * The one-to-one chat kit (a singleton, made once the app starts so new messages are followed),
 * with the fork's game-chat send and local message.
 */
public class C2CChatManagerKit extends ChatManagerKit {
    private static final String TAG = "C2CChatManagerKit";
    private static C2CChatManagerKit sInstance;

    private ChatInfo mCurrentChatInfo;

    private C2CChatManagerKit() {
    }

    public static synchronized C2CChatManagerKit getInstance() {
        if (sInstance == null) {
            sInstance = new C2CChatManagerKit();
        }
        return sInstance;
    }

    @Override
    public ChatInfo getCurrentChatInfo() {
        return mCurrentChatInfo;
    }

    /**
     * Opens chatInfo's chat (its message list starts empty; loadChatMessages fills it, and a chat
     * screen's load of its newest page makes it the shown list that new messages join).
     */
    public void setCurrentChatInfo(ChatInfo chatInfo) {
        mCurrentChatInfo = chatInfo;
        openChat(chatInfo);
    }

    @Override
    public void destroyChat() {
        super.destroyChat();
        mCurrentChatInfo = null;
    }

    /**
     * Sends a game-chat line (MessageInfoUtil.buildGameChatMessage) to the open chat, through the
     * app's server as game chat (HttpService.sendGameChatMsg).
     */
    public void sendGameChatMsg(MessageInfo message, boolean retry, IUIKitCallBack callBack) {
        sendGameChat(message, retry, callBack);
    }

    /**
     * Stores message in the conversation with peer as a message peer sent, already read, without
     * sending it, when the open chat is to be saved (ChatInfo.setSaveConversation); the chat's
     * history then holds it.
     */
    public void setLocalMessage(MessageInfo message, String peer) {
        ChatInfo chatInfo = mCurrentChatInfo;
        if (chatInfo == null || !chatInfo.isSaveConversation()) {
            TUIKitLog.i(TAG, "setLocalMessage: the open chat is not saved, nothing stored for " + peer);
            return;
        }
        TIMConversation conversation = TIMManager.getInstance().getConversation(chatInfo.getType(), peer);
        conversation.saveMessage(message.getTIMMessage(), peer, true);
        ConversationManagerKit.getInstance().onRefresh();
    }
}
