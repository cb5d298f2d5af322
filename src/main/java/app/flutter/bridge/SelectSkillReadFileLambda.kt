package app.flutter.bridge

import com.draravia.fruit.flutter.SelectSkillActivity
import io.flutter.plugin.common.MethodChannel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun SelectSkillActivity.`selectSkillReadFileLambda`(result: MethodChannel.Result) {
    // Reads the whole file at once; the reply is posted on Main, the platform thread.
    val byteArray = (File(filePath).readBytes())
    withContext(Dispatchers.Main) {
        result.success(byteArray)
    }
}
