/*
 * Calls NotificationHelper to open the notification settings, then dismisses the prompt.
 */
package app.fruit.dialog

import android.view.View

import app.chat2.NotificationHelper

class NotificationOpenClickListener(private val dialog: NotificationEnableDialog) : View.OnClickListener {

	override fun onClick(view: View) {
		NotificationHelper.openNotificationSettings()
		dialog.dismiss()
	}

}
