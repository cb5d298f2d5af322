/*
 * Shows a dialog with the given content text and a cancel and a confirm button. Each button's
 * click goes to its own listener object, which is handed this dialog. The optional ConfirmListener
 * is kept here for those objects to reach.
 */
package app.fruit.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.draravia.ydd.R

import com.flyco.dialog.widget.base.BaseDialog

/**
 * @description 处理确认对话框
 */
class CommonConfirmDialog(context: Context, private var content: String) : BaseDialog<CommonConfirmDialog>(context) {

    /**
     * Stays null until setListener is called; both buttons then only close the dialog.
     */
    internal var listener: ConfirmListener? = null

    /**
     * Plain assignment, so each call replaces any listener set before it.
     */
    fun setListener(listener: ConfirmListener) {
        this.listener = listener
    }

    override fun onCreateView(): View {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_common_ensure, null)

        val tvContent = contentView.findViewById<TextView>(R.id.tvContent)
        val tvCancel = contentView.findViewById<TextView>(R.id.tvCancel)
        val tvSure = contentView.findViewById<TextView>(R.id.tvSure)

        // content is fixed at construction and is read only when onCreateView builds the view.
        tvContent.text = this.content
        tvCancel.setOnClickListener(ConfirmCancelClickListener(this))
        tvSure.setOnClickListener(SureClickListener(this))
        return contentView
    }

    /**
     * The width is set here, before showing, rather than in onCreateView.
     */
    override fun setUiBeforShow() {
        // Dialog width is 0.9 of the screen width.
        widthScale(0.9f)
    }


    interface ConfirmListener {
        fun onConfirm()

        fun onCancel()
    }
}
