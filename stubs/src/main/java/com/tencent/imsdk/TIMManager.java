// Stand-in for Tencent IM SDK v4 (com.tencent.imsdk.TIMManager): the client of the local IM server
// (LocalImServer): init, login state, conversations and the listeners of the logged-in user.
// Callbacks run on the main looper, as the SDK's do.
package com.tencent.imsdk;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.imsdk.common.IMContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private volatile TIMSdkConfig sdkConfig;
    private volatile TIMUserConfig userConfig = new TIMUserConfig();
    private volatile String loginUser;
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** Returns false for a null context or an SDKAppID that is not positive. */
    public boolean init(Context context, TIMSdkConfig config) {
        if (context == null || config == null || config.getSdkAppId() <= 0) {
            return false;
        }
        this.sdkConfig = config;
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config != null ? config : new TIMUserConfig();
    }

    public TIMUserConfig getUserConfig() {
        return userConfig;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * Logs in as user. Fails through onError with ERR_SDK_NOT_INITIALIZED before init and with
     * ERR_INVALID_PARAMETERS for an empty user or sig. Messages that arrived while the user was
     * away reach the message listeners after onSuccess.
     */
    public void login(String user, String sig, TIMCallBack callback) {
        if (sdkConfig == null) {
            fail(callback, LocalImServer.ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
            return;
        }
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(sig)) {
            fail(callback, LocalImServer.ERR_INVALID_PARAMETERS, "identifier or userSig is empty");
            return;
        }
        List<TIMMessage> waiting;
        synchronized (LocalImServer.get()) {
            loginUser = user;
            waiting = LocalImServer.get().login(user);
        }
        final TIMUserConfig config = userConfig;
        IMContext.getInstance().runOnMainThread(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
            if (config.getConnectionListener() != null) {
                config.getConnectionListener().onConnected();
            }
            if (config.getRefreshListener() != null) {
                config.getRefreshListener().onRefresh();
            }
        });
        if (!waiting.isEmpty()) {
            notifyNewMessages(waiting);
        }
    }

    /** Ends the login; the callback may be null. */
    public void logout(TIMCallBack callback) {
        loginUser = null;
        if (callback != null) {
            IMContext.getInstance().runOnMainThread(callback::onSuccess);
        }
    }

    /** The logged-in user, or null. */
    public String getLoginUser() {
        return loginUser;
    }

    /** The logged-in user's conversations that hold messages, latest first; empty when logged out. */
    public List<TIMConversation> getConversationList() {
        return LocalImServer.get().conversations(loginUser);
    }

    /** The logged-in user's conversation with peer (made when new). */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return LocalImServer.get().conversation(loginUser, type, peer);
    }

    /** Takes the conversation off the list (its messages stay); false if there is none. */
    public boolean deleteConversation(TIMConversationType type, String peer) {
        return LocalImServer.get().hide(loginUser, type, peer);
    }

    /** Stores the logged-in user's offline-push switch on the server. */
    public void setOfflinePushSettings(TIMOfflinePushSettings settings) {
        LocalImServer.get().setOfflinePush(loginUser, settings.isEnabled());
    }

    /** Stores the phone's vendor push token for the logged-in user; fails before login. */
    public void setOfflinePushToken(TIMOfflinePushToken token, TIMCallBack callback) {
        String user = loginUser;
        if (user == null) {
            fail(callback, LocalImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        LocalImServer.get().setPushToken(user, token);
        if (callback != null) {
            IMContext.getInstance().runOnMainThread(callback::onSuccess);
        }
    }

    void clear() {
        loginUser = null;
        sdkConfig = null;
        userConfig = new TIMUserConfig();
        messageListeners.clear();
    }

    void notifyNewMessages(List<TIMMessage> msgs) {
        IMContext.getInstance().runOnMainThread(() -> {
            for (TIMMessageListener listener : messageListeners) {
                if (listener.onNewMessages(msgs)) {
                    break;
                }
            }
        });
    }

    /** The server ended this login (kicked out by another device, or the sig expired). */
    void endLogin(boolean sigExpired) {
        loginUser = null;
        final TIMUserStatusListener listener = userConfig.getUserStatusListener();
        if (listener != null) {
            IMContext.getInstance().runOnMainThread(() -> {
                if (sigExpired) {
                    listener.onUserSigExpired();
                } else {
                    listener.onForceOffline();
                }
            });
        }
    }

    static void fail(TIMCallBack callback, int code, String desc) {
        if (callback != null) {
            IMContext.getInstance().runOnMainThread(() -> callback.onError(code, desc));
        }
    }

    static <T> void fail(TIMValueCallBack<T> callback, int code, String desc) {
        if (callback != null) {
            IMContext.getInstance().runOnMainThread(() -> callback.onError(code, desc));
        }
    }

    static <T> void succeed(TIMValueCallBack<T> callback, T value) {
        if (callback != null) {
            IMContext.getInstance().runOnMainThread(() -> callback.onSuccess(value));
        }
    }

    static void succeed(TIMCallBack callback) {
        if (callback != null) {
            IMContext.getInstance().runOnMainThread(callback::onSuccess);
        }
    }
}
