package app.chat.setting

import com.alibaba.android.arouter.launcher.ARouter
import com.draravia.fruit.http.UikitHttp

// 通过 ARouter 获取 UikitHttp 实例
internal val UikitHttpProvider: () -> UikitHttp = {
    ARouter
        .getInstance()
        .build("/http/UikitHttp")
        .navigation() as UikitHttp
}
