/*
 * Resolves the HttpService registered under the ARouter path /http/UikitHttp. Each invocation
 * performs a new lookup and cast.
 */
package app.chat.setting

import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.qcloud.tim.uikit.service.HttpService

// HTTP 服务工厂
object HttpServiceFactory : () -> HttpService {
    override fun invoke(): HttpService = ARouter.getInstance().build("/http/UikitHttp").navigation() as HttpService
}
