/*
 * Sends the finished recording's path, its length in whole seconds and its file size back to
 * Flutter, reading all three from the AudioPlayer singleton.
 */
package app.flutter.bridge

import app.game.helper.VoiceRecorder
import com.draravia.fruit.flutter.NearbyActivity
import com.tencent.qcloud.tim.uikit.component.AudioPlayer
import com.tencent.qcloud.tim.uikit.utils.FileUtil

/**
 * 附近页录音完成回调：把音频路径、时长（秒）和大小回传给 Flutter
 */
class NearbyAudioCallback(private val activity: NearbyActivity) : VoiceRecorder.RecordListener {
    override fun onRecorded(path: String, duration: Int) {
        val result = HashMap<String?, Any?>()
        result["audioPath"] = AudioPlayer.getInstance().path
        // Milliseconds are rounded up to whole seconds: 2300 ms gives 2.3, then 3.
        result["audioTime"] =
            Math.ceil((AudioPlayer.getInstance().duration / 1000.0f).toDouble()).toFloat().toInt()
        result["length"] = FileUtil.getFileOrFilesSize(AudioPlayer.getInstance().path, 1).toInt()
        activity.result?.success(result)
        // The result is cleared so the same pending result is not answered twice.
        activity.result = null
    }
}
