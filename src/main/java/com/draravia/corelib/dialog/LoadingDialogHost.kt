package com.draravia.corelib.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Window
import android.widget.TextView
import com.draravia.ydd.R

/**
 * A screen with a "please wait" dialog: it holds the dialog, the rest is shared here.
 */
interface LoadingDialogHost {

    val mLoadingDialog: Dialog

    /** Sets the dialog's text; empty text keeps the current one. */
    fun setLoadingText(text: String) {
        if (!TextUtils.isEmpty(text)) {
            mLoadingDialog.findViewById<TextView>(R.id.tv_loading_text)?.text = text
        }
    }

    /** Shows the dialog with text over activity, unless activity is finishing. */
    fun showLoadingDialog(activity: Activity, text: String) {
        if (activity.isFinishing) {
            return
        }
        val dialog = mLoadingDialog
        // First showing: the dialog has no content yet.
        if (dialog.window?.peekDecorView() == null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.core_dialog_loading)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCanceledOnTouchOutside(false)
        }
        setLoadingText(text)
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    fun dismissDialog() {
        if (mLoadingDialog.isShowing) {
            mLoadingDialog.dismiss()
        }
    }
}
