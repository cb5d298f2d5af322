/*
 * Handles messages for MainActivity: message 1010 closes the station tips popup if it is still
 * showing, and any other message is ignored.
 */
package app.main.listener;

import android.os.Handler;
import android.os.Message;

import com.draravia.fruit.im.main.MainActivity;

public class MainHandler extends Handler {
    public final MainActivity activity;

    public MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1010) {
            if (activity.stationTipsPopup != null && activity.stationTipsPopup.isShowing()) {
                activity.stationTipsPopup.dismiss();
            }
        }
    }
}
