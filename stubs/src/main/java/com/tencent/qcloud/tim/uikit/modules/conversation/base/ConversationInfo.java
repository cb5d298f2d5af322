// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: modules.conversation.base.ConversationInfo,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * One row of the conversation list.
 */
public class ConversationInfo {
    /** A plain conversation row. */
    public static final int TYPE_COMMON = 1;

    private int type = TYPE_COMMON;
    private String id;
    private String title;
    private boolean isGroup;
    private boolean top;
    private int unRead;
    private MessageInfo lastMessage;
    private long lastMessageTime;

    /** The row type (TYPE_COMMON; the app gives search results its own). */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The peer's user id (or the group id). */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    /** The newest message, or null for a conversation without one. */
    public MessageInfo getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(MessageInfo lastMessage) {
        this.lastMessage = lastMessage;
    }

    /** Seconds since the epoch of the newest message; 0 without one. */
    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }
}
