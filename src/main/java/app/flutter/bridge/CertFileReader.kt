/*
 * Loads the file named by the activity's filePath as bytes and passes them, with this reader, to
 * GodCertResultCoroutine on the main dispatcher.
 */
package app.flutter.bridge

import com.draravia.fruit.flutter.GodCertificationActivity
import io.flutter.plugin.common.MethodChannel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CertFileReader(
        private val activity: GodCertificationActivity,
        val result: MethodChannel.Result,
) {
    suspend fun execute() {
        val file = File(activity.filePath)
        // The whole file is read at once; a missing file throws before any reply.
        val bytes = file.readBytes()
        withContext(Dispatchers.Main) { GodCertResultCoroutine(this@CertFileReader, bytes)() }
    }
}
