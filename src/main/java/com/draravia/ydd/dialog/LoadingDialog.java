package com.draravia.ydd.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.draravia.ydd.R;

import app.game.helper.UiHelper;

/**
 * The "please wait" dialog shown while a request runs: a spinner and a line of text. It cannot be
 * cancelled by a touch outside.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.core_dialog_loading);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    /** Shows the dialog with text; empty text keeps the layout's own. */
    public void showDialog(String text) {
        if (!TextUtils.isEmpty(text)) {
            TextView textView = findViewById(R.id.tv_loading_text);
            textView.setText(text);
        }
        showDialog();
    }

    public void showDialog() {
        Activity activity = UiHelper.getActivity(getContext());
        if (activity != null && activity.isFinishing()) {
            return;
        }
        if (!isShowing()) {
            show();
        }
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
