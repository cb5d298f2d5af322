package app.flutter.bridge

import com.draravia.fruit.flutter.RealNameActivity

internal class RealNameInitTask(private val activity: RealNameActivity) {
    suspend fun run() {
        // Suspends until the activity's imageJob finishes; this task adds nothing else.
        activity.imageJob.await()
    }
}
