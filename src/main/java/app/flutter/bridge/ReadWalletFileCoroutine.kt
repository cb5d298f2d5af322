/*
 * Reads the whole file on the caller's dispatcher, then replies on Main, where Flutter results
 * must be delivered; read errors propagate to the caller.
 */
package app.flutter.bridge

import com.draravia.fruit.flutter.MyWalletActivity
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 读取钱包文件内容，再切到主线程通过 result 回传字节
 */
suspend fun readWalletFile(activity: MyWalletActivity, result: MethodChannel.Result) {
    val bytes = File(activity.filePath).readBytes()
    withContext(Dispatchers.Main) { result.success(bytes) }
}
