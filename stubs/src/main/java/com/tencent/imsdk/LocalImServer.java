// The local IM server behind the Tencent IM SDK v4 stand-in (not an SDK class): every account's
// conversations, messages, profiles and friend requests, in memory. The process's TIMManager is
// its one client. Its public methods are the entry points for the backend replacement and tests:
// deliver a message from one user to another, revoke it, read it as the peer, fill profiles and
// friend requests, and end a login (force offline, sig expired, disconnect).
package com.tencent.imsdk;

import android.text.TextUtils;

import com.tencent.imsdk.common.IMContext;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.imsdk.ext.message.TIMMessageReceipt;
import com.tencent.imsdk.ext.message.TIMMessageReceiptListener;
import com.tencent.imsdk.ext.message.TIMMessageRevokedListener;
import com.tencent.imsdk.friendship.TIMFriendResponse;
import com.tencent.imsdk.friendship.TIMFriendResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalImServer {
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_GROUP_NOT_FOUND = 10010;
    /** Result code of doResponse when the user sent no friend request. */
    public static final int ERR_NO_FRIEND_REQUEST = 30614;

    private static final LocalImServer INSTANCE = new LocalImServer();

    private static final class Account {
        final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
        final List<TIMMessage> waiting = new ArrayList<>();
        /** Online messages that reached this account on its own device (it is not the client). */
        final List<TIMMessage> online = new ArrayList<>();
        /** Friend requests to this account: sender -> wording. */
        final Map<String, String> friendRequests = new LinkedHashMap<>();
        boolean offlinePush = true;
        TIMOfflinePushToken pushToken;
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, TIMUserProfile> profiles = new HashMap<>();
    private long nextSeq = 1;

    public static LocalImServer get() {
        return INSTANCE;
    }

    // ---- entry points ----

    /**
     * Delivers msg from user from to user to, as the server does when the app's backend sends for
     * a user: both keep a copy; the receiver's is unread and reaches the message listeners if the
     * receiver is logged in here (else at its next login); with syncOtherMachine the sender's copy
     * also reaches them when the sender is logged in here. Returns the message's locator.
     */
    public TIMMessageLocator deliver(String from, String to, TIMMessage msg, boolean syncOtherMachine) {
        TIMManager client = TIMManager.getInstance();
        TIMConversation toConversation;
        TIMMessage copy;
        synchronized (this) {
            TIMConversation fromConversation = conversation(from, TIMConversationType.C2C, to);
            stamp(msg, from, fromConversation);
            msg.read = true;
            store(fromConversation, msg);
            toConversation = conversation(to, TIMConversationType.C2C, from);
            copy = msg.copyFor(toConversation);
            store(toConversation, copy);
            if (!to.equals(client.getLoginUser())) {
                account(to).waiting.add(copy);
                copy = null;
            }
        }
        if (copy != null) {
            client.notifyNewMessages(Collections.singletonList(copy));
            refresh(toConversation);
        } else if (syncOtherMachine && from.equals(client.getLoginUser())) {
            client.notifyNewMessages(Collections.singletonList(msg));
            refresh(msg.conversation);
        }
        return msg.getMessageLocator();
    }

    /**
     * Delivers msg from user from to user to online only, as sendOnlineMessage does: neither side
     * keeps it. A receiver logged in here gets it at once; any other receiver is taken to be online
     * on its own device (onlineMessages).
     */
    public void deliverOnline(String from, String to, TIMMessage msg) {
        TIMManager client = TIMManager.getInstance();
        TIMMessage copy;
        synchronized (this) {
            stamp(msg, from, conversation(from, TIMConversationType.C2C, to));
            msg.online = true;
            copy = msg.copyFor(conversation(to, TIMConversationType.C2C, from));
            if (!to.equals(client.getLoginUser())) {
                account(to).online.add(copy);
                return;
            }
        }
        client.notifyNewMessages(Collections.singletonList(copy));
    }

    /** The online messages that reached user on its own device, oldest first. */
    public synchronized List<TIMMessage> onlineMessages(String user) {
        return new ArrayList<>(account(user).online);
    }

    /**
     * Revokes the message between from and to that the locator values find, in both copies; the
     * logged-in user's revoked listener is told. False if no such message.
     */
    public boolean revoke(String from, String to, long seq, long rand, long timestamp) {
        boolean found = false;
        TIMMessageLocator seen = null;
        String me = TIMManager.getInstance().getLoginUser();
        synchronized (this) {
            for (String[] side : new String[][]{{from, to}, {to, from}}) {
                for (TIMMessage m : conversation(side[0], TIMConversationType.C2C, side[1]).messages) {
                    if (m.seq == seq && m.rand == rand && m.timestamp == timestamp) {
                        m.status = TIMMessageStatus.HasRevoked;
                        found = true;
                        if (side[0].equals(me)) {
                            seen = m.getMessageLocator();
                        }
                    }
                }
            }
        }
        final TIMMessageRevokedListener listener = TIMManager.getInstance().getUserConfig().getMessageRevokedListener();
        if (seen != null && listener != null) {
            final TIMMessageLocator locator = seen;
            IMContext.getInstance().runOnMainThread(() -> listener.onMessageRevoked(locator));
        }
        return found;
    }

    /** User reader reads all of the conversation with peer, as a client of reader's would. */
    public void markRead(String reader, String peer) {
        synchronized (this) {
            markRead(conversation(reader, TIMConversationType.C2C, peer), null);
        }
    }

    /** Sets the nickname and face url that getUsersProfile answers for identifier. */
    public synchronized void putProfile(String identifier, String nickName, String faceUrl) {
        TIMUserProfile profile = new TIMUserProfile();
        profile.setIdentifier(identifier);
        profile.setNickName(nickName);
        profile.setFaceUrl(faceUrl);
        profiles.put(identifier, profile);
    }

    /** A friend request from from to to, which to answers with doResponse. */
    public synchronized void addFriendRequest(String from, String to, String wording) {
        account(to).friendRequests.put(from, wording);
    }

    /** Another device logged in as user: a user logged in here is forced offline. */
    public boolean kickOut(String user) {
        return endLogin(user, false);
    }

    /** user's sig expired: a user logged in here is logged out and told. */
    public boolean expireUserSig(String user) {
        return endLogin(user, true);
    }

    /** The connection of this process to the server broke. */
    public void disconnect(int code, String desc) {
        final TIMConnListener listener = TIMManager.getInstance().getUserConfig().getConnectionListener();
        if (listener != null) {
            IMContext.getInstance().runOnMainThread(() -> listener.onDisconnected(code, desc));
        }
    }

    public synchronized boolean isOfflinePushEnabled(String user) {
        return account(user).offlinePush;
    }

    /** The vendor push token user's phone last reported, or null. */
    public synchronized TIMOfflinePushToken getOfflinePushToken(String user) {
        return account(user).pushToken;
    }

    /** Forgets every account and profile, and resets the client: logged out, not initialised, no listeners (for tests). */
    public synchronized void reset() {
        accounts.clear();
        profiles.clear();
        TIMManager.getInstance().clear();
    }

    // ---- the client's calls ----

    synchronized List<TIMMessage> login(String user) {
        Account account = account(user);
        List<TIMMessage> waiting = new ArrayList<>(account.waiting);
        account.waiting.clear();
        return waiting;
    }

    synchronized TIMConversation conversation(String owner, TIMConversationType type, String peer) {
        String user = owner != null ? owner : "";
        String key = type + "/" + peer;
        Account account = account(user);
        TIMConversation c = account.conversations.get(key);
        if (c == null) {
            c = new TIMConversation(user, type, peer);
            account.conversations.put(key, c);
        }
        return c;
    }

    synchronized List<TIMConversation> conversations(String owner) {
        List<TIMConversation> list = new ArrayList<>();
        if (owner == null) {
            return list;
        }
        for (TIMConversation c : account(owner).conversations.values()) {
            if (!c.hidden && !c.messages.isEmpty()) {
                list.add(c);
            }
        }
        Collections.sort(list, (a, b) -> {
            TIMMessage x = a.messages.get(a.messages.size() - 1);
            TIMMessage y = b.messages.get(b.messages.size() - 1);
            return x.timestamp != y.timestamp ? Long.compare(y.timestamp, x.timestamp) : Long.compare(y.seq, x.seq);
        });
        return list;
    }

    synchronized boolean hide(String owner, TIMConversationType type, String peer) {
        if (owner == null) {
            return false;
        }
        TIMConversation c = account(owner).conversations.get(type + "/" + peer);
        if (c == null || c.hidden) {
            return false;
        }
        c.hidden = true;
        return true;
    }

    synchronized void setPushToken(String owner, TIMOfflinePushToken token) {
        account(owner).pushToken = token;
    }

    synchronized void setOfflinePush(String owner, boolean enabled) {
        if (owner != null) {
            account(owner).offlinePush = enabled;
        }
    }

    /** Whether the client can send msg in conversation; if not, callback hears why. */
    private boolean sendable(TIMConversation conversation, TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        if (!isClient(conversation)) {
            TIMManager.fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return false;
        }
        if (msg == null || msg.getElementCount() == 0) {
            if (msg != null) {
                msg.status = TIMMessageStatus.SendFail;
            }
            TIMManager.fail(callback, ERR_INVALID_PARAMETERS, "message has no element");
            return false;
        }
        if (conversation.getType() != TIMConversationType.C2C) {
            msg.status = TIMMessageStatus.SendFail;
            TIMManager.fail(callback, ERR_GROUP_NOT_FOUND, "group not found: " + conversation.getPeer());
            return false;
        }
        return true;
    }

    void send(TIMConversation conversation, TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        if (!sendable(conversation, msg, callback)) {
            return;
        }
        synchronized (this) {
            stamp(msg, conversation.owner, conversation);
            store(conversation, msg);
            TIMConversation peerConversation = conversation(conversation.getPeer(), TIMConversationType.C2C, conversation.owner);
            if (peerConversation != conversation) {
                TIMMessage copy = msg.copyFor(peerConversation);
                store(peerConversation, copy);
                account(conversation.getPeer()).waiting.add(copy);
            }
        }
        TIMManager.succeed(callback, msg);
    }

    void sendOnline(TIMConversation conversation, TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        if (sendable(conversation, msg, callback)) {
            deliverOnline(conversation.owner, conversation.getPeer(), msg);
            TIMManager.succeed(callback, msg);
        }
    }

    void history(TIMConversation conversation, int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> callback) {
        if (!isClient(conversation)) {
            TIMManager.fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<TIMMessage> page = new ArrayList<>();
        synchronized (this) {
            List<TIMMessage> all = conversation.messages;
            int end = all.size();
            if (last != null) {
                end = indexOf(all, last);
                if (end < 0) {
                    end = 0;
                }
            }
            for (int i = end - 1; i >= 0 && page.size() < count; i--) {
                page.add(all.get(i));
            }
        }
        TIMManager.succeed(callback, page);
    }

    void find(TIMConversation conversation, List<TIMMessageLocator> locators, TIMValueCallBack<List<TIMMessage>> callback) {
        if (!isClient(conversation)) {
            TIMManager.fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<TIMMessage> found = new ArrayList<>();
        synchronized (this) {
            for (TIMMessageLocator locator : locators) {
                for (TIMMessage m : conversation.messages) {
                    if (m.seq == locator.getSeq() && m.rand == locator.getRand() && m.timestamp == locator.getTimestamp()) {
                        found.add(m);
                        break;
                    }
                }
            }
        }
        TIMManager.succeed(callback, found);
    }

    void setRead(TIMConversation conversation, TIMMessage last, TIMCallBack callback) {
        if (!isClient(conversation)) {
            TIMManager.fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (this) {
            markRead(conversation, last);
        }
        TIMManager.succeed(callback);
    }

    synchronized boolean remove(TIMMessage msg) {
        TIMConversation c = msg.conversation;
        if (c == null || !c.messages.remove(msg)) {
            return false;
        }
        msg.status = TIMMessageStatus.HasDeleted;
        return true;
    }

    // ---- inside ----

    private boolean isClient(TIMConversation conversation) {
        return conversation.owner.equals(TIMManager.getInstance().getLoginUser());
    }

    private Account account(String user) {
        Account a = accounts.get(user);
        if (a == null) {
            a = new Account();
            accounts.put(user, a);
        }
        return a;
    }

    private void stamp(TIMMessage msg, String sender, TIMConversation conversation) {
        msg.sender = sender;
        msg.seq = nextSeq++;
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.self = true;
        msg.status = TIMMessageStatus.SendSucc;
        msg.conversation = conversation;
    }

    private void store(TIMConversation conversation, TIMMessage msg) {
        conversation.messages.add(msg);
        conversation.hidden = false;
    }

    private static int indexOf(List<TIMMessage> list, TIMMessage msg) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == msg || list.get(i).msgId.equals(msg.msgId)) {
                return i;
            }
        }
        return -1;
    }

    /** Marks conversation's received messages read up to last (all when null) and tells the peer. */
    private void markRead(TIMConversation conversation, TIMMessage last) {
        List<TIMMessage> all = conversation.messages;
        int end = last == null ? all.size() : indexOf(all, last) + 1;
        for (int i = 0; i < end; i++) {
            all.get(i).read = true;
        }
        long now = System.currentTimeMillis() / 1000;
        long upTo = last == null ? now : last.timestamp;
        TIMConversation peerConversation = conversation(conversation.getPeer(), conversation.getType(), conversation.owner);
        for (TIMMessage m : peerConversation.messages) {
            if (m.self && m.timestamp <= upTo) {
                m.peerRead = true;
            }
        }
        final TIMMessageReceiptListener listener = TIMManager.getInstance().getUserConfig().getMessageReceiptListener();
        if (listener != null && peerConversation.owner.equals(TIMManager.getInstance().getLoginUser())
                && peerConversation != conversation) {
            final TIMMessageReceipt receipt = new TIMMessageReceipt(peerConversation, upTo);
            IMContext.getInstance().runOnMainThread(() -> listener.onRecvReceipt(Collections.singletonList(receipt)));
        }
    }

    private boolean endLogin(String user, boolean sigExpired) {
        TIMManager client = TIMManager.getInstance();
        if (user == null || !user.equals(client.getLoginUser())) {
            return false;
        }
        client.endLogin(sigExpired);
        return true;
    }

    private void refresh(TIMConversation conversation) {
        final TIMRefreshListener listener = TIMManager.getInstance().getUserConfig().getRefreshListener();
        if (listener != null) {
            IMContext.getInstance().runOnMainThread(() -> listener.onRefreshConversation(Collections.singletonList(conversation)));
        }
    }

    // ---- friendship (TIMFriendshipManager) ----

    synchronized List<TIMUserProfile> profiles(List<String> identifiers) {
        List<TIMUserProfile> list = new ArrayList<>();
        for (String id : identifiers) {
            TIMUserProfile p = profiles.get(id);
            if (p == null) {
                p = new TIMUserProfile();
                p.setIdentifier(id);
            }
            list.add(p.copy());
        }
        return list;
    }

    synchronized TIMFriendResult respond(String user, TIMFriendResponse response) {
        String from = response.getIdentifier();
        if (TextUtils.isEmpty(from) || account(user).friendRequests.remove(from) == null) {
            return new TIMFriendResult(from, ERR_NO_FRIEND_REQUEST, "no friend request from " + from);
        }
        return new TIMFriendResult(from, 0, "");
    }
}
