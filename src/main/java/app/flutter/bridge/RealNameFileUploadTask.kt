/*
 * Reads the whole file at the activity's filePath and sends its bytes as the success value of a
 * Flutter MethodChannel result.
 */
package app.flutter.bridge

import com.draravia.fruit.flutter.RealNameActivity
import io.flutter.plugin.common.MethodChannel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RealNameFileUploadTask(
    private val activity: RealNameActivity,
    private val result: MethodChannel.Result
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val fileContents = File(activity.filePath).readBytes()
        // The reply is switched to Dispatchers.Main before success is called.
        withContext(Dispatchers.Main) { result.success(fileContents) }
    }
}
