// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: modules.chat.base.ChatInfo,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.TIMConversationType;

import java.io.Serializable;

/**
 * The chat a chat screen shows, with the fork's order, nearby, distance, lock and save fields.
 * Passed between screens as a Serializable extra.
 */
public class ChatInfo implements Serializable {
    private String id;
    private String chatName;
    private TIMConversationType type = TIMConversationType.C2C;
    private String orderId = "";
    private boolean nearBy;
    private String distance = "";
    private boolean lock;
    private boolean saveConversation;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public TIMConversationType getType() {
        return type;
    }

    public void setType(TIMConversationType type) {
        this.type = type;
    }

    /** The order the chat was opened for; empty when none. */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /** Opened from the nearby-people entry. */
    public boolean isNearBy() {
        return nearBy;
    }

    public void setNearBy(boolean nearBy) {
        this.nearBy = nearBy;
    }

    /** The peer's distance text, shown under the title when not empty. */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /** Opened as a locked chat: the input shows the lock until the chat is unlocked. */
    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    /** Messages stored locally for this chat (setLocalMessage) are kept in its conversation. */
    public boolean isSaveConversation() {
        return saveConversation;
    }

    public void setSaveConversation(boolean saveConversation) {
        this.saveConversation = saveConversation;
    }
}
