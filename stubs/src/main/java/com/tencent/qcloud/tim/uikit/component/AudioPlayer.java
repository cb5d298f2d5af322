// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: component.AudioPlayer,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.component;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.io.File;

/**
 * Records voice with android.media.MediaRecorder into the kit's record folder and plays it with
 * MediaPlayer. Where there is no microphone (or the recording comes out empty) the record
 * callback reports failure.
 */
public class AudioPlayer {
    private static final String TAG = "AudioPlayer";
    private static final AudioPlayer sInstance = new AudioPlayer();

    public interface Callback {
        void onCompletion(boolean success);
    }

    private MediaRecorder mRecorder;
    private Callback mRecordCallback;
    private long mRecordStart;
    private String mAudioRecordPath;
    private int mDuration;

    private MediaPlayer mPlayer;
    private Callback mPlayCallback;

    public static AudioPlayer getInstance() {
        return sInstance;
    }

    /** Starts recording; callback is told at stopRecord, or at once if the recorder cannot start. */
    public void startRecord(Callback callback) {
        mRecordCallback = callback;
        mDuration = 0;
        try {
            FileUtil.initPath();
            mAudioRecordPath = new File(FileUtil.getRecordDir(), System.currentTimeMillis() + ".m4a").getPath();
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setOutputFile(mAudioRecordPath);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.prepare();
            mRecorder.start();
            mRecordStart = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            TUIKitLog.e(TAG, "startRecord failed: " + e);
            releaseRecorder();
            finishRecord(false);
        }
    }

    /** Stops recording; the callback gets whether a non-empty recording was made. */
    public void stopRecord() {
        if (mRecorder == null) {
            return;
        }
        boolean success;
        try {
            mRecorder.stop();
            success = true;
        } catch (RuntimeException e) {
            TUIKitLog.e(TAG, "stopRecord failed: " + e);
            success = false;
        }
        releaseRecorder();
        success = success && new File(mAudioRecordPath).length() > 0;
        mDuration = success ? (int) (SystemClock.elapsedRealtime() - mRecordStart) : 0;
        finishRecord(success);
    }

    /** Plays the file at path; callback is told when it ends (true) or fails or is stopped (false). */
    public void startPlay(String path, Callback callback) {
        stopPlay();
        mPlayCallback = callback;
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(path);
            mPlayer.setOnCompletionListener(mp -> finishPlay(true));
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            TUIKitLog.e(TAG, "startPlay failed: " + e);
            finishPlay(false);
        }
    }

    public void stopPlay() {
        if (mPlayer != null) {
            finishPlay(false);
        }
    }

    /** The file of the last recording. */
    public String getPath() {
        return mAudioRecordPath;
    }

    /** Milliseconds of the last recording; 0 when it failed. */
    public int getDuration() {
        return mDuration;
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    private void finishRecord(boolean success) {
        Callback callback = mRecordCallback;
        mRecordCallback = null;
        if (callback != null) {
            callback.onCompletion(success);
        }
    }

    private void finishPlay(boolean success) {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        Callback callback = mPlayCallback;
        mPlayCallback = null;
        if (callback != null) {
            callback.onCompletion(success);
        }
    }
}
