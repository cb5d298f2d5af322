/*
 * When the popup closes, sets the activity window's alpha back to 1, so the window shows fully
 * opaque again.
 */
package app.main.listener;

import android.widget.PopupWindow;

import com.draravia.fruit.im.main.MainActivity;

public class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final MainActivity activity;

    public PopupDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setWindowAlpha(1f);
    }
}
