/*
 * Closes the fragment's popup window when run; the fragment posts it with a delay after showing
 * its menu. The window is read at run time, so this closes whichever popup is current then.
 */
package conversation.ui;

import android.widget.PopupWindow;

public class DismissPopupRunnable implements Runnable {
    public final ConversationFragment fragment;

    public DismissPopupRunnable(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PopupWindow popupWindow = ConversationFragment.getPopupWindow(this.fragment);
        popupWindow.dismiss();
    }
}
