package app.flutter.bridge

import app.game.helper.ImLoginHelper
import app.log.LogUtils
import com.draravia.fruit.flutter.ImprovePersonalActivity
import com.draravia.ydd.utils.YddUtils

/**
 * IM login state listener. A successful re-login is logged; a failed one logs the user out.
 */
internal class ImLoginListener(
        private val activity: ImprovePersonalActivity,
) : ImLoginHelper.LoginListener {
    override fun onLoginSuccess() {
        LogUtils.logLong("MainActivity", "IM重新登录成功")
    }

    /**
     * Only a failed login acts on the activity. Success is just logged.
     */
    override fun onLoginFail() {
        YddUtils.exitLogin(activity)
    }
}
