/*
 * Turns a click into a ShowGiftEventBus post on the default bus; ChatDialogFragment subscribes to
 * it and opens the gift selector through its presenter.
 */
package app.chat.action;

import android.view.View;

import com.draravia.fruit.eventbus.ShowGiftEventBus;

import org.greenrobot.eventbus.EventBus;

public final class ShowGiftClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new ShowGiftEventBus());
    }
}
