package com.draravia.fruit.activity

import android.content.Intent
import android.text.Html
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.TextView
import app.chat.setting.PayResultBackListener
import app.chat.setting.PayResultCloseListener
import com.aries.ui.view.radius.RadiusTextView
import com.draravia.commlib.base.BaseActivity
import com.draravia.fruit.im.main.MainActivity
import com.draravia.ydd.R
import com.draravia.ydd.activity.order.YddOrderManagementActivity
import com.draravia.ydd.utils.YddUtils
import okhttp3.internal.format

class PayResultActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_pay_result
    }

    /**
     * Both flags default to false when the extra is missing, which gives the payment-failure
     * screen with plain-payment wording.
     */
    private var isSuccess = false
    private var isMemberRecharge = false

    override fun init() {
        initLeftTitleBar("", 30, true)
        isSuccess = intent.getBooleanExtra(extraIsSuc, false)
        isMemberRecharge = intent.getBooleanExtra(extraIsMemberRecharge, false)

        val ivIcon = findViewById<ImageView>(R.id.payResultIvIcon)
        ivIcon.setImageResource(if (isSuccess) R.drawable.pay_suc else R.drawable.pay_fail)

        if (isSuccess) {
            setLeftTile(if (isMemberRecharge) "开通成功" else "支付成功")
            val tvResult = findViewById<TextView>(R.id.payResultTvResult)
            tvResult.text = if (!isMemberRecharge) "支付成功!感谢您的购买" else "开通成功"

            val desc = if (isMemberRecharge) {
                // The user name fills %s. Html.fromHtml is needed so the font tag colours the name
                // instead of showing as text.
                Html.fromHtml(format("恭喜您， <font color=\"#FF2236\">%s</font>账户已成功开通VIP", YddUtils.getUserName()))
            } else {
                ""
            }

            val tvResultDesc = findViewById<TextView>(R.id.payResultTvDesc)
            tvResultDesc.text = desc

            val tvBack = findViewById<RadiusTextView>(R.id.payResultTvBack)
            tvBack.text = if (!isMemberRecharge) "返回首页" else "返回充值页"
        } else {
            setLeftTile(if (isMemberRecharge) "开通失败" else "支付失败")
            val tvResult = findViewById<TextView>(R.id.payResultTvResult)
            tvResult.text = if (!isMemberRecharge) "支付失败，请重新支付" else "开通失败"

            val tvResultDesc = findViewById<TextView>(R.id.payResultTvDesc)
            tvResultDesc.text = if (isMemberRecharge) "您未能成功购买VIP" else ""

            val tvBack = findViewById<RadiusTextView>(R.id.payResultTvBack)
            tvBack.text = if (!isMemberRecharge) "返回订单页" else "返回充值页"
        }
    }

    /**
     * Back on a member recharge goes to the recharge page through returnToNextPage; otherwise it
     * just closes. The key is consumed in both cases.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isMemberRecharge) {
                returnToNextPage()
            } else {
                finish()
            }
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Chooses the target in this order: member recharge → recharge page, success → main screen,
     * failure → order list. This matches the tvBack labels set in init. From onKeyDown it is
     * reached only with isMemberRecharge true.
     */
    private fun returnToNextPage() {
        val targetPage =
            if (isMemberRecharge) {
                Intent(this@PayResultActivity, MemberRechargeActivity::class.java)
            } else if (isSuccess) {
                Intent(this@PayResultActivity, MainActivity::class.java).apply {
                    // CLEAR_TOP reuses an existing MainActivity in the task and drops the screens
                    // above it.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
            } else {
                Intent(this@PayResultActivity, YddOrderManagementActivity::class.java)
            }
        startActivity(targetPage)
        finish()
    }

    override fun setListeners() {
        findViewById<RadiusTextView>(R.id.payResultTvBack)
            .setOnClickListener(PayResultBackListener(this))
        mBackImageView.setOnClickListener(PayResultCloseListener(this))
    }

    /**
     * Intent extra keys. Callers must use these to set the result and the mode.
     */
    companion object {
        const val extraIsSuc = "is_suc"
        const val extraIsMemberRecharge = "is_member_recharge"
    }
}
