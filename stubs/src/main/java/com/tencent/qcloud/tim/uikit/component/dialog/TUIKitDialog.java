// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: component.dialog.TUIKitDialog,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;

/**
 * A plain dialog that subclasses build, size and show, with a title and up to two buttons; a
 * button closes the dialog, then runs its listener.
 */
public class TUIKitDialog {
    public Context mContext;
    public Dialog dialog;
    private View layout;

    public TUIKitDialog(Context context) {
        this.mContext = context;
    }

    /** Makes the dialog with the kit's dialog layout. */
    public TUIKitDialog builder() {
        layout = LayoutInflater.from(mContext).inflate(R.layout.tuikit_dialog, null);
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        return this;
    }

    public TUIKitDialog setTitle(CharSequence title) {
        TextView view = layout.findViewById(R.id.tuikit_dialog_title);
        view.setText(title);
        view.setVisibility(View.VISIBLE);
        return this;
    }

    public TUIKitDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        return setButton(R.id.tuikit_dialog_positive, text, listener);
    }

    public TUIKitDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        return setButton(R.id.tuikit_dialog_negative, text, listener);
    }

    private TUIKitDialog setButton(int id, CharSequence text, final View.OnClickListener listener) {
        TextView button = layout.findViewById(id);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return this;
    }

    public TUIKitDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public TUIKitDialog setCancelOutside(boolean cancelOutside) {
        dialog.setCanceledOnTouchOutside(cancelOutside);
        return this;
    }

    /** The dialog's width as a share of the screen width (0.75f: three quarters). */
    public TUIKitDialog setDialogWidth(float width) {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * width);
        dialog.getWindow().setAttributes(params);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
