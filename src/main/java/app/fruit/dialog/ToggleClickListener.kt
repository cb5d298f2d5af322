package app.fruit.dialog

import android.view.View

class ToggleClickListener(private var panel: ReceiveDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        // State 4 just closes. Any other state closes with showAd set.
        if (panel.state.get() == 4) {
            panel.closeDialog()
        } else {
            panel.closeDialog(showAd = true)
        }
    }

}
