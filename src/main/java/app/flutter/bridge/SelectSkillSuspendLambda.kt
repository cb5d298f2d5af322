package app.flutter.bridge

import com.draravia.fruit.flutter.SelectSkillActivity

/**
 * Suspends until imageJob completes; the awaited value is discarded.
 */
private suspend fun SelectSkillActivity.`selectSkillSuspendLambda`() {
    imageJob.await()
}
