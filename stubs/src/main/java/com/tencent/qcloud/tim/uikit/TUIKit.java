// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: TUIKit,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.NetWorkUtils;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The kit's entry. init sets up the IM SDK (here the local replacement in com.tencent.imsdk)
 * with the listeners that reach the kit's IM event listeners and conversation list; login goes
 * through TIMManager.login.
 */
public class TUIKit {
    private static final String TAG = "TUIKit";

    private static Context sAppContext;
    private static final List<IMEventListener> sIMEventListeners = new CopyOnWriteArrayList<>();

    /** Initialises the IM SDK for the app id and routes its user, connection, refresh and revoke events. */
    public static void init(Context context, int sdkAppID) {
        sAppContext = context.getApplicationContext();
        if (!TIMManager.getInstance().init(sAppContext, new TIMSdkConfig(sdkAppID))) {
            TUIKitLog.e(TAG, "init failed, sdkAppID = " + sdkAppID);
        }
        TIMUserConfig config = new TIMUserConfig()
                .setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {
                        for (IMEventListener listener : sIMEventListeners) {
                            listener.onForceOffline();
                        }
                    }

                    @Override
                    public void onUserSigExpired() {
                        for (IMEventListener listener : sIMEventListeners) {
                            listener.onUserSigExpired();
                        }
                    }
                })
                .setConnectionListener(new TIMConnListener() {
                    @Override
                    public void onConnected() {
                        NetWorkUtils.sIMSDKConnected = true;
                    }

                    @Override
                    public void onDisconnected(int code, String desc) {
                        NetWorkUtils.sIMSDKConnected = false;
                        for (IMEventListener listener : sIMEventListeners) {
                            listener.onDisconnected(code, desc);
                        }
                    }

                    @Override
                    public void onWifiNeedAuth(String name) {
                        TUIKitLog.i(TAG, "onWifiNeedAuth " + name);
                    }
                })
                .setRefreshListener(ConversationManagerKit.getInstance())
                .setMessageRevokedListener(locator -> C2CChatManagerKit.getInstance().onMessageRevoked(locator));
        TIMManager.getInstance().setUserConfig(config);
    }

    /** Logs in to IM; the callback gets null on success, or the SDK's code and text. */
    public static void login(String userid, String usersig, final IUIKitCallBack callback) {
        TIMManager.getInstance().login(userid, usersig, new TIMCallBack() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(TAG, code, desc);
                }
            }
        });
    }

    /** The same listener is added once. */
    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !sIMEventListeners.contains(listener)) {
            sIMEventListeners.add(listener);
        }
    }

    public static void removeIMEventListener(IMEventListener listener) {
        sIMEventListeners.remove(listener);
    }

    /** The application context given to init. */
    public static Context getAppContext() {
        return sAppContext;
    }
}
