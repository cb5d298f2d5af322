/*
 * Minor-mode notice that back presses and outside touches cannot dismiss; its OK button logs the
 * user out.
 */
package app.fruit.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import com.flyco.dialog.widget.base.BaseDialog
import com.draravia.ydd.R

/**
 * 未成年人模式提示弹窗
 *
 * 点击按钮退出登录。
 */
class UnderAgeDialog constructor(context: Context) : BaseDialog<UnderAgeDialog>(context) {
    override fun onCreateView(): View {
        return View.inflate(context, R.layout.dialog_under_age, null)
    }

    override fun setUiBeforShow() {
        // With both cancel paths off, the button's logout is how the code leaves this dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        widthScale(0.85f)

        findViewById<Button>(R.id.btn_ok).setOnClickListener(LogoutClickListener)
    }
}
