package app.flutter.bridge

import com.draravia.fruit.flutter.MyWalletActivity

/**
 * 在协程中等待钱包页面的异步任务完成。
 *
 * @param activity 钱包页面 Activity
 */
suspend fun walletLoad(activity: MyWalletActivity) {
    // Only forwards to activity.imageJob. Any suspension happens there.
    activity.imageJob.join()
}
