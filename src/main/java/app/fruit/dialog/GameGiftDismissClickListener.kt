/*
 * Click handler that just dismisses the gift dialog, with no listener callback.
 */
package app.fruit.dialog

import android.view.View

internal class GameGiftDismissClickListener(private val dialog: GameGiftDialog) :
    View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
