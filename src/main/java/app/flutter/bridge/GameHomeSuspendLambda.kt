package app.flutter.bridge

import com.draravia.fruit.flutter.GameHomeActivity

/**
 * Suspends until imageJob completes; the awaited value is discarded.
 */
private suspend fun GameHomeActivity.`gameHomeSuspendLambda`() {
    imageJob.await()
}
