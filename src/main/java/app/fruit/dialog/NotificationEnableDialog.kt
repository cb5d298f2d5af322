/*
 * Prompt asking the user to turn on notifications, with an open button and a cancel text, shown
 * with widthScale 0.9. onCreateView inflates the layout, binds the lateinit views and styles the
 * open button, and onViewCreated then attaches the click listeners, which both close the dialog.
 */
package app.fruit.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.draravia.ydd.R

import com.flyco.dialog.widget.base.BaseDialog

import app.chat2.ShapeBuilder

class NotificationEnableDialog(context: Context) : BaseDialog<NotificationEnableDialog>(context) {

	private lateinit var mBtnOpen: Button
	private lateinit var mTvCancel: TextView

	override fun onCreateView(): View {
		val contentView = View.inflate(context, R.layout.dialog_enable_notification, null)
		mBtnOpen = contentView.findViewById(R.id.btn_open)
		mTvCancel = contentView.findViewById(R.id.tv_cancel)
		// Gives the open button a two-colour background with the corner radius from dp_25.
		ShapeBuilder.create(context)
			.colors(*arrayOf("#FD5C5A", "#FF7472"))
			.cornerRadiusRes(R.dimen.dp_25)
			.applyTo(mBtnOpen)
		return contentView
	}

	override fun onViewCreated(inflate: View?) {
		super.onViewCreated(inflate)
		// This relies on onCreateView having run first, because the lateinit buttons would throw
		// if they were still unassigned.
		mBtnOpen.setOnClickListener(NotificationOpenClickListener(this))
		mTvCancel.setOnClickListener(NotificationCancelClickListener(this))
	}

	override fun setUiBeforShow() {
		widthScale(0.9f)
	}

}
