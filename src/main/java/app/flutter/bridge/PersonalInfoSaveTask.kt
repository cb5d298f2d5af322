/*
 * Suspends until the activity's image job completes and does nothing else.
 */
package app.flutter.bridge

import com.draravia.fruit.flutter.ImprovePersonalActivity

internal class PersonalInfoSaveTask(
        private val activity: ImprovePersonalActivity,
) {
    suspend fun execute() {
        activity.imageJob.join()
    }
}
