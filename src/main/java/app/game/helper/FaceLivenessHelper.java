/*
 * Runs a face liveness check. Once the camera permission is granted, it initialises the face SDK
 * with the configured license, writes a fixed set of actions and quality thresholds into the SDK's
 * shared config, and opens the liveness screen, which reports back through the caller's callback.
 * The constructor fills the action list, and configureFaceSdk reads it, so the list is ready
 * before startLiveness runs. getInstance lazily creates one shared instance under a class lock.
 */
package app.game.helper;

import android.content.Context;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.draravia.fruit.activity.FaceLivenessExpActivity;
import com.draravia.ydd.config.AppConfig;

import com.yanzhenjie.permission.AndPermission;

import app.common.toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class FaceLivenessHelper {
    /**
     * Pool of six liveness actions handed to the SDK; the config below asks the SDK to randomise
     * their order.
     */
    public List<LivenessTypeEnum> livenessTypes = new ArrayList<>();
    public static FaceLivenessHelper instance;


    /**
     * clear() acts on a freshly created empty list, so each instance ends up with exactly these
     * six entries in this order.
     */
    public FaceLivenessHelper() {
        livenessTypes.clear();
        livenessTypes.add(LivenessTypeEnum.Eye);
        livenessTypes.add(LivenessTypeEnum.Mouth);
        livenessTypes.add(LivenessTypeEnum.HeadDown);
        livenessTypes.add(LivenessTypeEnum.HeadLeft);
        livenessTypes.add(LivenessTypeEnum.HeadRight);
        livenessTypes.add(LivenessTypeEnum.HeadLeftOrRight);
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both saw null from each creating one.
     */
    public static FaceLivenessHelper getInstance() {
        if (instance == null) {
            synchronized (FaceLivenessHelper.class) {
                if (instance == null) {
                    instance = new FaceLivenessHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches the SDK's current config, changes it and writes it back, so any setting not touched
     * here keeps its existing value. startLiveness calls this after initialize.
     */
    private void configureFaceSdk() {
        FaceConfig faceConfig = FaceSDKManager.getInstance().getFaceConfig();
        // 设置活体动作
        faceConfig.setLivenessTypeList(livenessTypes);
        // 设置活体动作是否随机 ; true为随机
        faceConfig.setLivenessRandom(true);
        // 设置人脸遮挡阀值
        faceConfig.setOcclusionValue(0.5f);
        // 设置人脸模糊度阀值
        faceConfig.setBlurnessValue(0.5f);
        // 设置人脸光照阀值
        faceConfig.setBrightnessValue(40);
        faceConfig.setCropFaceValue(400);
        // 设置人脸姿态角阀值
        faceConfig.setHeadPitchValue(10);
        faceConfig.setHeadRollValue(10);
        faceConfig.setHeadYawValue(10);

        // 设置人脸最小检测阀值
        faceConfig.setMinFaceSize(200);
        //设置人脸是否检测完整阀值
        faceConfig.setNotFaceValue(0.6f);
        //设置是否进行质量检测,true为开启
        faceConfig.setCheckFaceQuality(true);
        faceConfig.setFaceDecodeNumberOfThreads(2);

        FaceSDKManager.getInstance().setFaceConfig(faceConfig);
    }

    /**
     * Nothing happens until the permission result arrives. On denial only a toast is shown and the
     * callback is never invoked. On grant, initialise, configure and start run in that order, so
     * the screen opens with these settings applied.
     */
    public void startLiveness(final Context context, FaceLivenessExpActivity.ResultCallback resultCallback) {
        AndPermission.with(context).runtime().permission("android.permission.CAMERA").onGranted(permissionItems -> {
            // 活体检测SDK初始化
            FaceSDKManager.getInstance().initialize(context, AppConfig.licenseID, AppConfig.licenseFileName);
            configureFaceSdk();
            FaceLivenessExpActivity.start(context, resultCallback);
        }).onDenied(permissionItems -> ToastHelper.showMessage("请授权打开摄像头权限")).start();
    }

}
