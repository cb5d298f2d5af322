/*
 * When a recording finishes, replies to the fragment's pending Flutter call with the current audio
 * player's path, its duration in whole seconds and its file size.
 */
package app.flutter.bridge

import app.game.helper.VoiceRecorder
import com.tencent.qcloud.tim.uikit.component.AudioPlayer
import com.tencent.qcloud.tim.uikit.utils.FileUtil
import kotlin.math.ceil

internal class AudioPlaybackListener(
        private val owner: HomePageFragment,
) : VoiceRecorder.RecordListener {
    override fun onRecorded(path: String, duration: Int) {
        // audioTime rounds milliseconds up to whole seconds: 2500 ms gives 2.5, then 3.
        val recordBean = mapOf(
                "audioPath" to AudioPlayer.getInstance().path,
                "audioTime" to
                        ceil(AudioPlayer.getInstance().duration.toFloat() / 1000).toInt(),
                "length" to FileUtil.getFileOrFilesSize(AudioPlayer.getInstance().path, 1).toInt(),
        )
        // The pending result is cleared before replying, so it is answered at most once; with none
        // pending, nothing is sent.
        val result = owner.pendingResult ?: return
        owner.pendingResult = null
        result.success(recordBean)
    }
}
