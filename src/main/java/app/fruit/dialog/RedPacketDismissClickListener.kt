/*
 * Click handler that dismisses the red-packet dialog it was built with.
 */
package app.fruit.dialog

import android.view.View

class RedPacketDismissClickListener(private val dialog: RedPacketDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
