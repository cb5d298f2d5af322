/*
 * Parses the getOtherDetail response into OtherDetailBean. When status is "ok" and res is present,
 * it loads res.avatar into the GameGiftDialog's right avatar view, passing head_portrait for both
 * drawable arguments.
 */
package app.fruit.dialog

import app.common.http.HttpCallback2
import app.common.util.ImageLoader2
import app.common.json.JsonUtils
import com.draravia.fruit.bean.OtherDetailBean
import com.draravia.ydd.R

class GameDetailCallback(private val gameGiftDialog: GameGiftDialog): HttpCallback2 {

    override fun httpSuccess(data: String, code: Int) {
        val bean: OtherDetailBean? = JsonUtils.fromJson(data, OtherDetailBean::class.java)
        if (bean != null) {
            // Statuses other than "ok", a null bean and every failure leave the view untouched.
            when (bean.status) {
                "ok" -> {
                    if (bean.res == null) {
                        return
                    }

                    val resBean = bean.res
                    ImageLoader2.load(
                            resBean.avatar,
                            gameGiftDialog.ivAvatarRight,
                            R.drawable.head_portrait,
                            R.drawable.head_portrait
                    )

                }

            }
        }
    }

    override fun httpFail(data: String, code: Int) {
    }
}
