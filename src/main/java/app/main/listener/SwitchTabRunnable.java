/*
 * Posts a SwitchInnerTabEventBus on the default EventBus carrying the inner tab taken from a
 * received SwitchMainTabEventBus, so subscribers can switch the inner tab when this runnable runs.
 */
package app.main.listener;

import com.draravia.fruit.eventbus.SwitchInnerTabEventBus;
import com.draravia.fruit.eventbus.SwitchMainTabEventBus;
import com.draravia.fruit.im.main.MainActivity;

import org.greenrobot.eventbus.EventBus;

public class SwitchTabRunnable implements Runnable {
    public final MainActivity activity;
    public final SwitchMainTabEventBus event;

    public SwitchTabRunnable(MainActivity activity, SwitchMainTabEventBus event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new SwitchInnerTabEventBus(event.getInnerTab()));
    }
}
