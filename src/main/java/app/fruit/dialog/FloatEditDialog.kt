/*
 * Bottom-sheet text input dialog. onCreate inflates the layout, makes the window full width and
 * content height, asks for the soft keyboard to stay visible and focuses the input field. Editor
 * actions go to an InputSendActionListener built with this dialog, and sendListener holds the text
 * callback set through setOnSendListener.
 */
package app.fruit.dialog

import android.content.Context
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.view.WindowManager
import com.draravia.ydd.R
import kotlinx.android.synthetic.main.dialog_float_edit.*

class FloatEditDialog(ctx: Context, val uid: String) : BottomSheetDialog(ctx) {
    var sendListener: ((String) -> Unit)? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_float_edit)
        //设置弹窗宽度
        val attr: WindowManager.LayoutParams? = window?.attributes
        attr?.width = WindowManager.LayoutParams.MATCH_PARENT
        attr?.height = WindowManager.LayoutParams.WRAP_CONTENT
        attr?.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        attr?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE

        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        et_input.isFocusable = true
        et_input.isFocusableInTouchMode = true
        // Focus is requested only after the focusable flags are set, because requestFocus fails on
        // a view that cannot take focus.
        et_input.requestFocus()
        et_input.setOnEditorActionListener(InputSendActionListener(this))
    }

    fun setOnSendListener(onSend: (String) -> Unit) {
        sendListener = onSend
    }
}
