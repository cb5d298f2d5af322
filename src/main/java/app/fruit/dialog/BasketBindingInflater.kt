/*
 * Supplies the basket dialog's data binding as a no-argument function, inflating the basket layout
 * with the dialog's own inflater.
 */
package app.fruit.dialog

import android.databinding.DataBindingUtil
import com.draravia.ydd.R
import com.draravia.ydd.databinding.DialogBasketBinding

/**
 * 篮子弹窗布局绑定
 */
class BasketBindingInflater (private val dialog: BasketDialog) : () -> DialogBasketBinding {
    override fun invoke(): DialogBasketBinding {
        // With no parent and no attach, the inflated root comes back detached.
        return DataBindingUtil.inflate(
            dialog.layoutInflater,
            R.layout.dialog_basket, null, false
        )
    }
}
