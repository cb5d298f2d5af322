/*
 * Finishes the store web screen when its back view is clicked.
 */
package app.chat.setting

import android.view.View
import com.draravia.fruit.activity.StoreWebActivity

/**
 * 商店网页返回监听器
 */
internal class StoreWebBackListener(private val activity: StoreWebActivity): View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
