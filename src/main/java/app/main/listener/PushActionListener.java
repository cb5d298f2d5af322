/*
 * Receives the state code of a vendor push SDK action and takes no action on any value.
 */
package app.main.listener;

import com.draravia.fruit.im.main.MainActivity;
import com.vivo.push.IPushActionListener;

public class PushActionListener implements IPushActionListener {

    public final MainActivity activity;

    public PushActionListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onStateChanged(int i) {

    }
}
