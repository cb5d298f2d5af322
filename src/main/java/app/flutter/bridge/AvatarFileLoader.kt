/*
 * Reads the whole file at the activity's filePath into memory, then switches to the main
 * dispatcher to hand the bytes to the Flutter result.
 */
package app.flutter.bridge

import com.draravia.fruit.flutter.ImprovePersonalActivity
import io.flutter.plugin.common.MethodChannel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AvatarFileLoader(
        private val activity: ImprovePersonalActivity,
        val result: MethodChannel.Result,
) {
    suspend fun execute() {
        val file = File(activity.filePath)
        // A missing or unreadable file throws here, so no reply is sent.
        val bytes = file.readBytes()
        withContext(Dispatchers.Main) {
            ResultBytesReplier(result, bytes).reply()
        }
    }
}
