/*
 * Stateless click handler that logs the user out from whichever activity the context holder
 * reports as current.
 */
package app.fruit.dialog

import android.view.View
import app.common.manager.AppContextHolder
import com.draravia.ydd.utils.YddUtils

object LogoutClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        YddUtils.exitLogin(AppContextHolder.getInstance().currentActivity())
    }
}
