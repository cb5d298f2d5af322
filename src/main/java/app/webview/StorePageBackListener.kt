package app.webview

import android.view.View

/**
 * 萌呀优选返回: the back arrow closes the screen that hosts the store page.
 */
class StorePageBackListener(private val fragment: StorePageFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.activity?.finish()
    }
}
