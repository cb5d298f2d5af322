// Stand-in for Tencent IM SDK v4 (com.tencent.imsdk): a message, as one user's copy of it in the
// local IM server (the sender's and the receiver's copies share id, seq, rand and timestamp).
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {
    private static final AtomicLong NEXT_LOCAL_ID = new AtomicLong(1);

    final List<TIMElem> elements = new ArrayList<>();
    String msgId;
    String sender = "";
    long seq;
    long rand;
    volatile long timestamp;
    volatile boolean self = true;
    volatile TIMMessageStatus status = TIMMessageStatus.Sending;
    volatile boolean read = true;
    volatile boolean peerRead;
    volatile TIMConversation conversation;
    /** Sent online only (TIMConversation.sendOnlineMessage): kept by neither side. */
    volatile boolean online;
    private int customInt;
    private String customStr = "";

    public TIMMessage() {
        rand = ThreadLocalRandom.current().nextLong(1L << 32);
        msgId = NEXT_LOCAL_ID.getAndIncrement() + "-" + rand;
        timestamp = System.currentTimeMillis() / 1000;
    }

    /** The receiver's copy of a sent message. */
    TIMMessage copyFor(TIMConversation receiverConversation) {
        TIMMessage copy = new TIMMessage();
        copy.elements.addAll(elements);
        copy.msgId = msgId;
        copy.sender = sender;
        copy.seq = seq;
        copy.rand = rand;
        copy.timestamp = timestamp;
        copy.self = false;
        copy.status = TIMMessageStatus.SendSucc;
        copy.read = false;
        copy.conversation = receiverConversation;
        copy.online = online;
        return copy;
    }

    /** Returns 0, or 1 for a null element. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        synchronized (elements) {
            elements.add(elem);
        }
        return 0;
    }

    /** The element at the index, or null past the end. */
    public TIMElem getElement(int i) {
        synchronized (elements) {
            return i >= 0 && i < elements.size() ? elements.get(i) : null;
        }
    }

    public int getElementCount() {
        synchronized (elements) {
            return elements.size();
        }
    }

    public TIMMessageStatus status() {
        return status;
    }

    /** Whether the message was sent online only, so no conversation keeps it. */
    public boolean isOnlineMsg() {
        return online;
    }

    public boolean isSelf() {
        return self;
    }

    public String getSender() {
        return sender;
    }

    public String getMsgId() {
        return msgId;
    }

    /** Server time in seconds once sent; before that, when the message was made. */
    public long timestamp() {
        return timestamp;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isPeerReaded() {
        return peerRead;
    }

    public TIMMessageLocator getMessageLocator() {
        return new TIMMessageLocator().setSeq(seq).setRand(rand).setTimestamp(timestamp);
    }

    /** Deletes this copy from its conversation; false if it was not stored there. */
    public boolean remove() {
        return LocalImServer.get().remove(this);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public int getCustomInt() {
        return customInt;
    }

    public void setCustomInt(int customInt) {
        this.customInt = customInt;
    }

    public String getCustomStr() {
        return customStr;
    }

    public void setCustomStr(String customStr) {
        this.customStr = customStr;
    }
}
