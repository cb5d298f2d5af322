// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: modules.chat.base.ChatProvider,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.google.gson.JsonObject;
import com.tencent.qcloud.tim.uikit.config.CustomMsgConfig;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.IChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of the open chat, oldest first, for its MessageListAdapter. As in the fork, the
 * list starts with local notices the kit makes itself: the fixed top notice (custom type
 * TX_MSG_COMMON_TIPS / IM_MSG_TIPS) and, once set, the flow notice below it.
 */
public class ChatProvider implements IChatProvider {
    /** Told when the peer is typing. */
    public interface TypingListener {
        void onTyping();
    }

    /** The provider of the open chat. */
    private static ChatProvider sOpen;

    private final String chatId;
    private final List<MessageInfo> dataSource = new ArrayList<>();
    /** How many local notices lead the list. */
    private int noticeCount;
    private MessageListAdapter adapter;

    public ChatProvider(String chatId) {
        this.chatId = chatId;
        dataSource.add(buildNotice(CustomMsgConfig.IM_MSG_TIPS));
        dataSource.get(0).setMsgKey("Top");
        noticeCount = 1;
    }

    /** The provider of the open chat with this id, or null when that chat is not open. */
    public static ChatProvider getInstance(String chatId) {
        ChatProvider open = sOpen;
        return open != null && open.chatId.equals(chatId) ? open : null;
    }

    /** Makes this the open chat's provider. */
    public void open() {
        sOpen = this;
    }

    /** Ends this provider's turn as the open chat's provider. */
    public void close() {
        if (sOpen == this) {
            sOpen = null;
        }
    }

    public List<MessageInfo> getDataSource() {
        return dataSource;
    }

    public void setAdapter(MessageListAdapter adapter) {
        this.adapter = adapter;
        notifyChanged();
    }

    @Override
    public void addOrUpdateFlow(int flowType) {
        if (noticeCount < 2) {
            dataSource.add(1, buildNotice(flowType));
            noticeCount = 2;
        } else if (dataSource.get(1).getMsgTypeSecond() != flowType) {
            dataSource.set(1, buildNotice(flowType));
        } else {
            return;
        }
        notifyChanged();
    }

    /** The oldest message that is not a local notice, or null. */
    public MessageInfo getOldestMessage() {
        return dataSource.size() > noticeCount ? dataSource.get(noticeCount) : null;
    }

    /** Adds a page of older messages (given oldest first) above the loaded ones. */
    public void addOlderMessages(List<MessageInfo> olderFirst) {
        int at = noticeCount;
        for (MessageInfo info : olderFirst) {
            if (indexOf(info.getId()) < 0) {
                dataSource.add(at++, info);
            }
        }
        notifyChanged();
    }

    /** Adds a new message at the end; a message already listed is updated in place. */
    public void addMessage(MessageInfo info) {
        int index = indexOf(info.getId());
        if (index < 0) {
            dataSource.add(info);
        } else {
            dataSource.set(index, info);
        }
        notifyChanged();
    }

    /** Shows the changed state (status, custom state) of a listed message. */
    public void updateMessage(MessageInfo info) {
        if (indexOf(info.getId()) >= 0) {
            notifyChanged();
        }
    }

    public void removeMessage(MessageInfo info) {
        int index = indexOf(info.getId());
        if (index >= noticeCount) {
            dataSource.remove(index);
            notifyChanged();
        }
    }

    private int indexOf(String id) {
        for (int i = 0; i < dataSource.size(); i++) {
            if (dataSource.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private void notifyChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** A local notice: custom data {msg_type: TX_MSG_COMMON_TIPS, msg_type_desc: type}, sent. */
    private static MessageInfo buildNotice(int type) {
        JsonObject custom = new JsonObject();
        custom.addProperty("msg_type", CustomMsgConfig.TX_MSG_COMMON_TIPS);
        custom.addProperty("msg_type_desc", type);
        MessageInfo info = MessageInfoUtil.buildCustomMessage(custom.toString());
        info.setMsgTime(0L);
        info.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
        return info;
    }
}
