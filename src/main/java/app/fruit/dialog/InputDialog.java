/*
 * Shows dialog_game_input_layout at 95% of the width, closable by back press or by touching
 * outside. Both static helpers just construct and show it.
 */
package app.fruit.dialog;

import android.content.Context;
import android.view.View;

import com.draravia.ydd.R;

import com.flyco.dialog.widget.base.BaseDialog;

public class InputDialog extends BaseDialog<InputDialog> {

    public InputDialog(Context context) {
        super(context);

    }

    public static void showInput(Context context) {
        new InputDialog(context).show();
    }

    public static void showInputDialog(Context context) {
        new InputDialog(context).show();
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_game_input_layout, null);
        widthScale(0.95f);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        // Unlike ConfirmDialog, both ways of cancelling are enabled here.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
}
