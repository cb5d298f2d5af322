/*
 * Drives a press-to-record voice flow. startRecording checks storage and microphone permissions,
 * starts AudioPlayer recording and shows an overlay, and the AudioPlayer completion callback
 * decides the outcome. Outcomes travel as integer statuses through an
 * InputLayout.ChatInputHandler, whose RecordStatusHandler posts Runnables that switch the overlay
 * between recording, cancel, too-short and failure hints or hide it. Only a recording that
 * succeeded, was not cancelled and reached 1000 in AudioPlayer's duration is handed to the
 * RecordListener with its path. attach must run before any recording call, since the activity,
 * views and handler are lateinit fields it fills.
 */
package app.game.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.draravia.ydd.R
import com.tencent.qcloud.tim.uikit.component.AudioPlayer
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.yanzhenjie.permission.AndPermission
import app.common.permission.PermissionCallback
import app.common.manager.AppContextHolder

class VoiceRecorder {
    interface RecordListener {
        fun onRecorded(path: String, duration: Int)
    }

    /**
     * Receives the file path and duration of a finished recording; while it is null, results are
     * dropped.
     */
    private var listener: RecordListener? = null
    /**
     * Set only by setCancelled and read by completeRecording; it is not cleared when a recording
     * finishes, so it carries over until setCancelled is called again.
     */
    private var cancelled = false
    /**
     * Turned on by startRecording once permissions pass; only setRecording or a failed permission
     * check turns it off.
     */
    private var recording = false
    private val permissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO")
    private var dialog: AlertDialog? = null
    private lateinit var activity: Activity
    private lateinit var recordingGroup: RelativeLayout
    private lateinit var recordingIcon: ImageView
    private lateinit var recordingTips: TextView
    private lateinit var volumeAnim: AnimationDrawable
    private lateinit var chatInputHandler: InputLayout.ChatInputHandler


    companion object {
        @Volatile
        private var instance: VoiceRecorder? = null

        fun getInstance(): VoiceRecorder {
            var recorder = instance
            if (recorder == null) {
                synchronized(this) {
                    recorder = instance
                    if (recorder == null) {
                        recorder = VoiceRecorder()
                        instance = recorder
                    }
                }
            }
            return recorder!!
        }

        /**
         * After release the next getInstance builds a fresh recorder, which needs attach again
         * before use.
         */
        fun release() {
            instance = null
        }
    }

    /**
     * Maps the result to a status, checked in order: success with duration 800 and no cancel gives
     * 4, duration 0 gives 5 whatever the cancel flag, and duration 3000 while cancelled gives 3.
     * Only status 2 reaches the listener.
     */
    private fun completeRecording(success: Boolean) {
        val duration = AudioPlayer.getInstance().duration
        TUIKitLog.i("TAG", "recordComplete duration:$duration")
        if (!success || duration == 0) {
            chatInputHandler.onRecordStatusChanged(5)
        } else if (cancelled) {
            chatInputHandler.onRecordStatusChanged(3)
        } else if (duration < 1000) {
            chatInputHandler.onRecordStatusChanged(4)
        } else {
            chatInputHandler.onRecordStatusChanged(2)
            if (success) {
                listener?.onRecorded(AudioPlayer.getInstance().path, AudioPlayer.getInstance().duration)
            } else {
                ToastUtil.toastLongMessage("录制失败")
            }
        }
    }

    /**
     * Asks for all three permissions at once, whichever check failed; the granted and denied
     * actions are no-ops, so after the user grants, recording starts only on a later
     * startRecording call.
     */
    private fun requestPermissions(activity: Activity) {
        AndPermission.with(AppContextHolder.getInstance().getContext()).runtime().permission(*permissions).rationale(PermissionCallback()).onGranted(GrantedAction.instance).onDenied(DeniedAction.instance).start()
    }

    private fun checkPermission(activity: Activity, permission: String): Boolean {
        // Below API 23 this always returns true; otherwise any result other than 0,
        // PackageManager.PERMISSION_GRANTED, launches a request.
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(activity, permission) != 0) {
            requestPermissions(activity)
            return false
        } else {
            return true
        }
    }

    private fun hasPermissions(activity: Activity): Boolean {
        // The && chain short-circuits, so the first missing permission launches one request and
        // the later checks are skipped.
        return if (checkPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") && checkPermission(activity, "android.permission.READ_EXTERNAL_STORAGE")) checkPermission(activity,
                "android.permission.RECORD_AUDIO") else false
    }

    private fun dismissDialog() {
        if (dialog != null) {
            dialog!!.cancel()
        }
    }

    fun isRecording(): Boolean {
        return recording
    }

    /**
     * Sets the flag and repaints: true shows the cancel hint through status 3, false restores the
     * recording hint through status 1.
     */
    fun setCancelled(cancelled: Boolean) {
        this.cancelled = cancelled
        if (cancelled) {
            chatInputHandler.onRecordStatusChanged(3)
        } else {
            chatInputHandler.onRecordStatusChanged(1)
        }
    }

    /**
     * Schedules the overlay to hide after 500 ms, then stops recording; the outcome arrives only
     * through the PlayerCallback, whose completeRecording call may then show a cancel, too-short
     * or failure hint.
     */
    fun stopRecording() {
        chatInputHandler.onRecordStatusChanged(2)
        AudioPlayer.getInstance().stopRecord()
    }

    /**
     * Without permissions the flag is set false and nothing starts, so the caller must start again
     * once permissions are granted.
     */
    fun startRecording() {
        if (hasPermissions(activity)) {
            recording = true
            if (chatInputHandler != null) {
                chatInputHandler.onRecordStatusChanged(1)
            }
            // A new PlayerCallback per recording routes AudioPlayer's completion into
            // completeRecording, its only caller.
            AudioPlayer.getInstance().startRecord(PlayerCallback())
        } else {
            recording = false
        }
    }

    /**
     * Lets the caller clear the flag, which nothing else here resets after a recording ends.
     */
    fun setRecording(recording: Boolean) {
        this.recording = recording
    }

    fun setRecordListener(recordListener: RecordListener) {
        this.listener = recordListener
    }

    /**
     * Each call builds a new overlay on the activity's window; calling attach again adds a second
     * overlay and rebinds the fields to the newest one.
     */
    fun attach(activity: Activity) {
        this.activity = activity
        // The layout is inflated with no parent because it is added to the decor view below.
        @SuppressLint("InflateParams")
        val recordLayout = LayoutInflater.from(activity).inflate(R.layout.layout_voice, null)
        this.recordingGroup = recordLayout.findViewById<View>(R.id.voice_recording_view) as RelativeLayout
        this.recordingIcon = recordLayout.findViewById<View>(R.id.recording_icon) as ImageView
        this.recordingTips = recordLayout.findViewById<View>(R.id.recording_tips) as TextView
        this.recordingIcon.setImageResource(R.drawable.recording_volume)
        // The cached AnimationDrawable belongs to the current icon drawable; ShowRecordingHint
        // reloads it after other hints swap the image.
        this.volumeAnim = this.recordingIcon.drawable as AnimationDrawable
        // Wrap-content size in both directions, centred by gravity 17, Gravity.CENTER, inside the
        // decor view.
        val recordLayoutParams = FrameLayout.LayoutParams(-2, -2)
        recordLayoutParams.gravity = 17
        recordLayout.layoutParams = recordLayoutParams
        (activity.window.decorView as ViewGroup).addView(recordLayout)
        // Installs this class's own handler, so every status the recorder sends drives the overlay
        // built here.
        this.chatInputHandler = RecordStatusHandler()
    }

    inner class PlayerCallback : AudioPlayer.Callback {
        override fun onCompletion(success: Boolean) {
            completeRecording(success)
        }
    }

    /**
     * Every UI change is posted through recordingGroup, so it runs on that view's UI thread
     * whichever thread reported the status.
     */
    inner class RecordStatusHandler : InputLayout.ChatInputHandler {

        /**
         * Status values outside 1 to 5 fall through and change nothing.
         */
        override fun onRecordStatusChanged(status: Int) {
            when (status) {
                1 -> showRecording()
                2 -> hideDelayed()
                3 -> showCancelHint()
                4, 5 -> showFailure(status)
            }
        }

        override fun onInputAreaClick() {
            recordingGroup.post(EmptyRunnable.instance)
        }

        private fun showRecording() {
            recordingGroup.post(ShowRecordingHint())
        }

        private fun hideDelayed() {
            recordingGroup.postDelayed(HideRecordingView(), 500L)
        }

        private fun showCancelHint() {
            recordingGroup.post(ShowCancelHint())
        }

        private fun showFailure(status: Int) {
            recordingGroup.post(ShowErrorHint(status))
        }

        inner class ShowRecordingHint : Runnable {
            override fun run() {
                AudioPlayer.getInstance().stopPlay()
                recordingGroup.visibility = View.VISIBLE
                recordingTips.setTextColor(Color.WHITE)
                recordingTips.text = "手指上划 取消发送"
                // The cancel and error hints replace the icon, so the volume drawable is set again
                // and its new AnimationDrawable fetched before start.
                recordingIcon.setImageResource(R.drawable.recording_volume)
                volumeAnim = recordingIcon.drawable as AnimationDrawable
                volumeAnim.start()
                // Clears the red background that the cancel hint sets.
                recordingTips.background = null
            }
        }

        inner class HideRecordingView : Runnable {
            override fun run() {
                volumeAnim.stop()
                // GONE removes the overlay from layout until the next recording hint makes it
                // visible.
                recordingGroup.visibility = View.GONE
            }
        }

        inner class ShowCancelHint : Runnable {
            override fun run() {
                volumeAnim.stop()
                recordingIcon.setImageResource(R.drawable.ic_volume_dialog_cancel)
                recordingTips.text = "松开手指 取消发送"
                recordingTips.setBackgroundResource(R.drawable.voice_red_btn_bg)
            }
        }

        inner class ShowErrorHint(private val status: Int) : Runnable {
            override fun run() {
                // Error hints leave the overlay visible; only a later status 2 hides it.
                volumeAnim.stop()
                recordingIcon.setImageResource(R.drawable.ic_volume_dialog_length_short)
                recordingTips.setTextColor(Color.WHITE)
                // Status 4 comes from a duration under 1000 and gets the too-short text; status 5
                // comes from failure or zero duration and gets the failure text.
                if (status == 4) {
                    recordingTips.text = "说话时间太短"
                } else {
                    recordingTips.text = "录音失败"
                }
            }
        }
    }
}
