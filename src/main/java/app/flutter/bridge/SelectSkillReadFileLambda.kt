/*
 * Reads the SelectSkillActivity's file at filePath into bytes and answers the stored Flutter
 * result with them. It is packaged as a suspend (CoroutineScope) -> Unit object.
 */
package app.flutter.bridge

import com.draravia.fruit.flutter.SelectSkillActivity
import io.flutter.plugin.common.MethodChannel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SelectSkillReadFileLambda(
    private val activity: SelectSkillActivity,
    private val result: MethodChannel.Result
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val byteArray = (File(activity.filePath).readBytes())
        // Only the reply hops to the main thread; the read runs on whichever dispatcher invokes
        // this.
        withContext(Dispatchers.Main) {
            result.success(byteArray)
        }
    }
}
