package app.core.main.chat.push;

import android.text.TextUtils;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushToken;

import app.common.DemoLog;

/**
 * Holds the token a vendor push service gave this phone and hands it to the IM service, which
 * uses it for offline pushes.
 */
public class PushTokenManager {

    private static final String TAG = "PushTokenManager";
    private static final PushTokenManager INSTANCE = new PushTokenManager();

    /**
     * The certificate id the IM console gives the vendor push channel; the project does not
     * say which channel of ThirdPartyConfig this phone uses, so none is named (0).
     */
    public static long businessId = 0L;

    private String token;

    public static PushTokenManager getInstance() {
        return INSTANCE;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** Sends the stored token to the IM service; nothing happens before a token arrived. */
    public void reportToken() {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        TIMManager.getInstance().setOfflinePushToken(new TIMOfflinePushToken(businessId, token), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                DemoLog.e(TAG, "setOfflinePushToken failed " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                DemoLog.i(TAG, "setOfflinePushToken ok");
            }
        });
    }
}
