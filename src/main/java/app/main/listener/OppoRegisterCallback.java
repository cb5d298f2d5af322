/*
 * Listens to the vendor push SDK's registration events. Only registration is acted on: the
 * returned id is passed to PushTokenManager to store and report, and every other callback is
 * ignored.
 */
package app.main.listener;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.draravia.fruit.im.main.MainActivity;

import app.core.main.chat.push.PushTokenManager;

public class OppoRegisterCallback implements ICallBackResultService {
    public final MainActivity activity;

    public OppoRegisterCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetPushTime(int i, String s) {

    }

    @Override
    public void onRegister(int i, String s) {
        // The result code i is not checked; the string s is stored and reported as delivered.
        PushTokenManager.getInstance().setToken(s);
        PushTokenManager.getInstance().reportToken();
    }

    @Override
    public void onUnRegister(int i) {

    }

    @Override
    public void onGetPushStatus(int i, int i1) {

    }

    @Override
    public void onGetNotificationStatus(int i, int i1) {

    }
}
