/*
 * Packages waiting on the activity's imageJob as a function object of type suspend
 * (CoroutineScope) -> Unit.
 */
package app.flutter.bridge

import com.draravia.fruit.flutter.SelectSkillActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until imageJob completes.
 */
class SelectSkillSuspendLambda(private val activity: SelectSkillActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.imageJob.join()
    }
}
