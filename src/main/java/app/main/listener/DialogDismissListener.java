/*
 * When the order dialog is dismissed, clears MainActivity's reference to it through
 * setOrderDialog(null), so the activity no longer holds the closed dialog.
 */
package app.main.listener;

import android.content.DialogInterface;

import com.draravia.fruit.im.main.MainActivity;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public DialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MainActivity.setOrderDialog(activity, null);
    }
}
