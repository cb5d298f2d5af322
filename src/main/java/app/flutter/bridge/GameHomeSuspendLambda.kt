package app.flutter.bridge

import com.draravia.fruit.flutter.GameHomeActivity

/**
 * Suspends until imageJob completes.
 */
private suspend fun GameHomeActivity.`gameHomeSuspendLambda`() {
    imageJob.join()
}
