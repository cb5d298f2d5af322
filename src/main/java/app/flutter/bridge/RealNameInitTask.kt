/*
 * Suspends until the activity's imageJob has completed, so callers can wait on that job.
 */
package app.flutter.bridge

import com.draravia.fruit.flutter.RealNameActivity
import kotlinx.coroutines.CoroutineScope

internal class RealNameInitTask(private val activity: RealNameActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.imageJob.join()
    }
}
