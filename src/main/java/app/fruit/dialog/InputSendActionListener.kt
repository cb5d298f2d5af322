/*
 * Handles the editor action of the floating input dialog. On the send action, text that is not
 * empty is posted as a SendTextEventBus with the dialog's uid, and is also passed to the dialog's
 * sendListener if one is set. The dialog is then dismissed, even when the text was empty.
 */
package app.fruit.dialog

import android.text.TextUtils
import android.view.KeyEvent
import android.widget.TextView

import com.draravia.commlib.widget.ClearEditText
import com.draravia.fruit.eventbus.SendTextEventBus
import com.draravia.ydd.R

import org.greenrobot.eventbus.EventBus

class InputSendActionListener(private val dialog: FloatEditDialog) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(
        textView: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // 4为发送的actionId
        if (actionId == 4) {
            // The input field is looked up on each action, and the !! throws if the dialog has no
            // et_input view.
            val et_input = dialog.findViewById<ClearEditText>(R.id.et_input)!!
            if (!TextUtils.isEmpty(et_input.text)) {
                //发送文本消息
                EventBus.getDefault()
                    .post(SendTextEventBus(dialog.uid, et_input.text.toString()))
                //用户也可以传text进来自行发送消息
                if (dialog.sendListener != null) {
                    dialog.sendListener!!(et_input.text.toString())
                }
            }
            dialog.dismiss()
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false
    }
}
