/*
 * Runs as a background thread that fetches a push token from the HMS instance-id service. It
 * passes the token to PushTokenManager, which stores it first and then reports it.
 */
package app.main.listener;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.draravia.commlib.BaseApplication;
import com.draravia.fruit.im.main.MainActivity;

import app.core.main.chat.push.PushTokenManager;

public class HmsTokenThread extends Thread {

    public final MainActivity activity;

    public HmsTokenThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {

            String appId = "YOUR_HMS_APP_ID";
            // An ApiException from getToken skips both setToken and reportToken; the exception is
            // only printed.
            String token = HmsInstanceId.getInstance(BaseApplication.getContext()).getToken(appId, "HMS");


            PushTokenManager.getInstance().setToken(token);
            PushTokenManager.getInstance().reportToken();

        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

}
