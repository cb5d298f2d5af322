/*
 * Suspends the caller until the activity's imageJob completes or is cancelled.
 */
package app.flutter.bridge

import com.draravia.fruit.flutter.SkillAuditActivity

class SkillAuditCoroutine(private val activity: SkillAuditActivity) {
    suspend operator fun invoke() {
        activity.imageJob.join()
    }
}
