/*
 * Clears MainActivity's order dialog reference through setOrderDialog(null) when the dialog it
 * listens to is dismissed, the same as DialogDismissListener does.
 */
package app.main.listener;

import android.content.DialogInterface;

import com.draravia.fruit.im.main.MainActivity;

public class ResetDialogDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public ResetDialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MainActivity.setOrderDialog(activity, null);
    }
}
