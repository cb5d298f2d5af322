// Stand-in for Baidu face liveness's manager (the face SDK ships from Baidu with native code and a
// licence bound to the app; not served).
package com.baidu.idl.face.platform;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * The licence check stays in force: initialize fails without the licence file, and a licence file
 * can't be verified here either, so the SDK is never ready and no capture passes.
 */
public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    private FaceConfig faceConfig = new FaceConfig();
    private String initError = "not initialized";

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String licenseId, String licenseFileName) {
        if (licenseId == null || licenseId.isEmpty() || licenseFileName == null || licenseFileName.isEmpty()) {
            initError = "no licence";
        } else {
            try (InputStream in = context.getAssets().open(licenseFileName)) {
                // Baidu's licence is signed for the app and checked by the SDK's native code,
                // which is not here: it is refused
                initError = "licence " + licenseId + " can't be verified";
            } catch (IOException e) {
                initError = "licence file " + licenseFileName + " not found";
            }
        }
        Log.w("FaceSDKManager", "init failed: " + initError);
    }

    /** Why the SDK is not ready: it never is here, the licence being refused. */
    public String getInitError() {
        return initError;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }
}
