// Stand-in for Tencent IM SDK v4 (com.tencent.imsdk): one user's conversation with a peer, whose
// messages the local IM server keeps in memory.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    final String owner;
    private final TIMConversationType type;
    private final String peer;
    /** Oldest first; guarded by the LocalImServer. */
    final List<TIMMessage> messages = new ArrayList<>();
    /** Deleted from the list until the next message. */
    boolean hidden;

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** Sends to the peer; the callback gets the message, now stored and marked sent. */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        LocalImServer.get().send(this, msg, callback);
    }

    /** Sends to the peer online only: neither side keeps it; the callback gets the message. */
    public void sendOnlineMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        LocalImServer.get().sendOnline(this, msg, callback);
    }

    /** Up to count messages older than lastMsg (or the newest when it is null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callback) {
        LocalImServer.get().history(this, count, lastMsg, callback);
    }

    /** The same as getMessage: the local server is the only store. */
    public void getLocalMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callback) {
        LocalImServer.get().history(this, count, lastMsg, callback);
    }

    /**
     * Stores msg in this conversation as sent by sender, read or not, without sending it (a local
     * message); returns it.
     */
    public TIMMessage saveMessage(TIMMessage msg, String sender, boolean isReaded) {
        synchronized (LocalImServer.get()) {
            msg.sender = sender;
            msg.self = sender != null && sender.equals(owner);
            msg.status = TIMMessageStatus.SendSucc;
            msg.read = isReaded;
            msg.conversation = this;
            msg.timestamp = System.currentTimeMillis() / 1000;
            messages.add(msg);
            hidden = false;
        }
        return msg;
    }

    /** The messages of this conversation that the locators find, in the locators' order. */
    public void findMessages(List<TIMMessageLocator> locators, TIMValueCallBack<List<TIMMessage>> callback) {
        LocalImServer.get().find(this, locators, callback);
    }

    public TIMMessage getLastMsg() {
        synchronized (LocalImServer.get()) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    /** Marks the received messages read up to lastMsg, or all of them when it is null. */
    public void setReadMessage(TIMMessage lastMsg, TIMCallBack callback) {
        LocalImServer.get().setRead(this, lastMsg, callback);
    }

    public long getUnreadMessageNum() {
        synchronized (LocalImServer.get()) {
            long n = 0;
            for (TIMMessage m : messages) {
                if (!m.self && !m.read) {
                    n++;
                }
            }
            return n;
        }
    }
}
