/*
 * Suspends until the activity's imageJob finishes, and join does not rethrow the job's failure.
 */
package app.flutter.bridge

import com.draravia.fruit.flutter.GodCertificationActivity

class GodCertCoroutine(private val activity: GodCertificationActivity) {
    suspend operator fun invoke() {
        activity.imageJob.join()
    }
}
