/*
 * Opens the recharge rule page by launching ThirdPlatformWebViewActivity with an explicit intent.
 * The intent carries the bundle from YddUtils.getRechargeRuleBundle and is started from the
 * dialog's own activity.
 */
package app.fruit.dialog

import android.content.Intent
import android.view.View
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity
import com.draravia.ydd.utils.YddUtils

class ChargeRuleClick(private val dialog: MengChargeDialog): View.OnClickListener {
    override fun onClick(view: View) {
        val intent: Intent = Intent()
        intent.putExtras(YddUtils.getRechargeRuleBundle())
        intent.setClass(dialog.activity, ThirdPlatformWebViewActivity::class.java)
        dialog.activity.startActivity(intent)
    }
}
