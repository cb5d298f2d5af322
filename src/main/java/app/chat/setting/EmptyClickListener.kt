/*
 * A shared click listener whose onClick ignores every click.
 */
package app.chat.setting

import android.view.View

// 空的点击监听器
object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
