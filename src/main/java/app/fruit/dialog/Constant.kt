package app.fruit.dialog

/**
 * Values the app's pay requests send as pay_type: 3 pays with WeChat, 2 with Alipay.
 */
object Constant {
    object UmengConstant {
        const val WX = 3
        const val ZFB = 2
    }
}
