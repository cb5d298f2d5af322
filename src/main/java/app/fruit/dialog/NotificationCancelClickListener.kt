/*
 * Closes the notification prompt without opening any settings.
 */
package app.fruit.dialog

import android.view.View

class NotificationCancelClickListener(private val dialog: NotificationEnableDialog) : View.OnClickListener {

	override fun onClick(view: View) {
		dialog.dismiss()
	}

}
