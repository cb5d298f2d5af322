/*
 * Suspends until the activity's imageJob completes or is cancelled.
 */
package app.flutter.bridge

import com.draravia.fruit.flutter.CashActivity

/**
 * 等待 CashActivity 中的任务完成
 */
suspend fun CashLoadCoroutine(activity: CashActivity) {
    activity.imageJob.join()
}
