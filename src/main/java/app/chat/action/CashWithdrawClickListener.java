/*
 * Turns a view click into a call on the held receive listener with null for both arguments and
 * ignores the clicked view; a null listener makes the click do nothing.
 */
package app.chat.action;

import android.view.View;

public final class CashWithdrawClickListener implements View.OnClickListener {
    public final CustomMessageBuilder.OnReceiveListener callback;

    public CashWithdrawClickListener(CustomMessageBuilder.OnReceiveListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onReceive(null, null);
        }
    }
}
