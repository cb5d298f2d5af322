/*
 * Opens a one-to-one chat screen. The three convenience entry points fill in defaults and call
 * openChatFull, which builds a C2C ChatInfo and hands it to startChat. startChat records the peer
 * id and name in static fields of UikitHttp and launches ChatActivity from the application
 * context. If the current activity is already a ChatActivity, no new screen starts and an
 * UpdateNoticeEventBus event is posted instead.
 */
package app.game.helper;

import android.content.Intent;

import com.draravia.fruit.eventbus.UpdateNoticeEventBus;
import com.draravia.fruit.http.UikitHttp;
import com.draravia.fruit.im.chat.ChatActivity;
import com.draravia.ydd.YddApp;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import app.log.LogUtils;
import app.common.manager.AppContextHolder;
import app.common.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天导航工具
 */
public class ChatNavigator {
    
    public static void openChat(String targetUserId, String targetNick) {
        openChatFull(targetUserId, "", targetNick, false, "", false);
    }
    
    public static void openChatWithName(String targetUserId, String orderId, String targetName) {
        openChatFull(targetUserId, orderId, targetName, false, "", false);
    }
    
    /**
     * Opens a locked chat with no order, name or distance, so the chat name falls back to the user
     * id.
     */
    public static void openLockedChat(String targetUserId, boolean isNearBy) {
        openChatFull(targetUserId, "", "", true, "", isNearBy);
    }
    
    public static void openChatFull(String targetUserId, String orderId, String targetName, boolean lock, String distance, boolean isNearBy) {
        LogUtils.logLong("", targetUserId + "" + orderId);
        
        // Matches on simple class names, so any activity class named ChatActivity counts.
        // getCurrentActivity() must return an activity here.
        String activityName = AppContextHolder.getInstance().getCurrentActivity().getClass().getSimpleName();
        if (activityName.equals(ChatActivity.class.getSimpleName())) {
            // The open chat is not switched to targetUserId: only the event is posted, and the
            // rest of the method is skipped.
            EventBus.getDefault().post(new UpdateNoticeEventBus());
            return;
        }
        
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setLock(lock);
        chatInfo.setId(targetUserId);
        chatInfo.setDistance(distance);
        chatInfo.setNearBy(isNearBy);
        
        // A null or empty name titles the chat with the user id. For example, openChat("123", "")
        // shows 123.
        if (StringUtils.isEmpty(targetName)) {
            chatInfo.setChatName(targetUserId);
        } else {
            chatInfo.setChatName(targetName);
        }
        
        chatInfo.setOrderId(orderId);
        startChat(chatInfo);
    }
    
    public static void startChat(ChatInfo chatInfo) {
        // These statics are overwritten on each start, so they describe only the most recently
        // opened chat.
        UikitHttp.chatPeerUid = chatInfo.getId();
        UikitHttp.chatPeerName = chatInfo.getChatName();
        
        Intent intent = new Intent(YddApp.getInstance(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        // Required because the activity is started from the application context rather than from
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        YddApp.getInstance().startActivity(intent);
    }
    
}
