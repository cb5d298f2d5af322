/*
 * On click, calls onUnlock only when peaCount is at least YddUtils.getUnLockBean(). The dialog is
 * dismissed either way.
 */
package app.fruit.dialog

import android.view.View
import com.draravia.ydd.utils.YddUtils

class ChatLockUnlockClickListener(private val chatLockDialog: ChatLockDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        if (chatLockDialog.peaCount >= YddUtils.getUnLockBean()){
            chatLockDialog.listener?.onUnlock()
        }
        chatLockDialog.dismiss()
    }
}
