package app.fruit.dialog

import android.view.View

class DismissClickListener2(private val dialog: RedPacketDialog) :
    View.OnClickListener {
    /**
     * Dismisses the red packet dialog when the confirm button is tapped.
     */
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
