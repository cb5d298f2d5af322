// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: modules.chat.ChatLayout,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;

/**
 * The one-to-one chat view over C2CChatManagerKit, with the fork's pay-dialog hook.
 */
public class ChatLayout extends AbsChatLayout {
    private ChatInfo mChatInfo;

    public ChatLayout(Context context) {
        super(context);
    }

    public ChatLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Readies the layout: the default title bar, an empty list and an empty "more" panel. */
    public void initDefault() {
        titleBar.setTitle("", ITitleBarLayout.POSITION.MIDDLE);
        inputLayout.clearCustomActionList();
        noticeLayout.alwaysShow(false);
        noticeLayout.setVisibility(GONE);
        adapter.setDataSource(null);
    }

    /**
     * Opens chatInfo's chat: its name as title, its distance under it, its lock on the input.
     * History is loaded by enterConversationLoadMessages or loadChatMessages.
     */
    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        titleBar.setTitle(chatInfo.getChatName(), ITitleBarLayout.POSITION.MIDDLE);
        if (!TextUtils.isEmpty(chatInfo.getDistance())) {
            titleBar.setDistanceOnline(chatInfo.getDistance());
        }
        if (chatInfo.isLock()) {
            inputLayout.setCheck(true, 0);
        }
        C2CChatManagerKit.getInstance().setCurrentChatInfo(chatInfo);
        showChat();
    }

    @Override
    public ChatInfo getChatInfo() {
        return mChatInfo;
    }

    @Override
    public ChatManagerKit getChatManager() {
        return C2CChatManagerKit.getInstance();
    }

    /** The fork's hook for a send refused for want of Meng coins. */
    public void setShowAloneMoeCoinPayDialog(ChatManagerKit.ShowAloneMoeCoinPayDialog listener) {
        C2CChatManagerKit.getInstance().setShowAloneMoeCoinPayDialog(listener);
    }

    /** Leaving the chat: stops a playing voice and closes the chat in the kit. */
    public void exitChat() {
        AudioPlayer.getInstance().stopPlay();
        if (mChatInfo != null && mChatInfo == C2CChatManagerKit.getInstance().getCurrentChatInfo()) {
            C2CChatManagerKit.getInstance().destroyChat();
        }
        adapter.setDataSource(null);
    }
}
