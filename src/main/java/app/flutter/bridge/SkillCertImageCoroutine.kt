/*
 * Reads the whole file at activity.filePath into memory, then switches to the main thread to hand
 * the bytes to result through SkillCertResultCoroutine.
 */
package app.flutter.bridge

import com.draravia.fruit.flutter.SkillCertificationActivity
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class SkillCertImageCoroutine(
    private val activity: SkillCertificationActivity,
    val result: MethodChannel.Result
) {
    suspend operator fun invoke() {
        // readBytes throws on a missing or unreadable file, so in that case result is never
        // answered.
        val byteArray = File(activity.filePath).readBytes()
        // the channel result is delivered on the main thread
        withContext(Dispatchers.Main) { SkillCertResultCoroutine(this@SkillCertImageCoroutine, byteArray)() }
    }
}
