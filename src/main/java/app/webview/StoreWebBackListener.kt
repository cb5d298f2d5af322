package app.webview

import android.view.View

/**
 * 购物领红包返回: the back arrow closes the screen that hosts the coupon store page.
 */
class StoreWebBackListener(private val fragment: StoreWebFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.activity?.finish()
    }
}
