// Stand-in for Baidu face liveness's capture screen (the face SDK ships from Baidu with a camera
// pipeline, native code and a licence; not served).
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;

import java.util.HashMap;

/**
 * With no camera frames and no licensed SDK no face is ever found: when the detection time is up
 * the screen reports Error_DetectTimeout to onLivenessCompletion, as the SDK does when no face
 * shows in time.
 */
public class FaceLivenessActivity extends Activity {
    /** How long the screen looks for a face before it gives up. */
    private static final long DETECT_TIMEOUT_MS = 15_000;

    /** Set once a capture has completed and its images are in the result. */
    protected boolean mIsCompletion;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable detectTimeout = () -> onLivenessCompletion(FaceStatusEnum.Error_DetectTimeout,
            "no face detected (" + FaceSDKManager.getInstance().getInitError() + ")", new HashMap<>());
    private TextView tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tips = new TextView(this);
        tips.setGravity(Gravity.CENTER);
        tips.setText("Keep your face in the frame");
        setContentView(tips);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mIsCompletion) {
            handler.postDelayed(detectTimeout, DETECT_TIMEOUT_MS);
        }
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(detectTimeout);
        super.onPause();
    }

    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        handler.removeCallbacks(detectTimeout);
        if (status == FaceStatusEnum.OK) {
            mIsCompletion = true;
        }
        if (tips != null) {
            tips.setText(message);
        }
    }
}
