/*
 * Extends the face liveness capture screen. When capture succeeds, it decodes the best image from
 * the result map, saves it to a file and uploads it as a multipart field. verifyFace separately
 * sends a base64 image as JSON to a verification request. Both requests show a loading dialog that
 * is passed to their response callbacks, and the static helpers let those callbacks report an
 * upload failure, a verify failure or the final verdict. Outcomes reach the caller through the
 * static resultCallback, which start sets before launching the screen and onDestroy clears.
 */
package com.draravia.fruit.activity;

import android.content.Context;
import android.util.Base64;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.draravia.ydd.dialog.LoadingDialog;
import com.draravia.ydd.http.HttpHelper;

import app.common.http.RequestHelper;
import app.common.toast.ToastHelper;
import app.common.util.FileUtils;
import app.chat.setting.FaceLivenessCallback;
import app.chat.setting.LivenessCheckCallback;
import app.game.helper.UiHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class FaceLivenessExpActivity extends FaceLivenessActivity {

    /**
     * This is static so start() can hand the callback over before the activity exists. onDestroy
     * clears it.
     */
    public static ResultCallback resultCallback;

    // 供上传、验证接口回调使用
    public static void onUploadFailed(FaceLivenessExpActivity activity) {
        activity.notifyUploadFailed();
    }

    public static void onVerifyFailed(FaceLivenessExpActivity activity) {
        activity.notifyVerifyFailed();
    }

    /**
     * Both a true and a false verdict finish the screen after a toast.
     */
    public static void onVerifyResult(FaceLivenessExpActivity activity, boolean success) {
        activity.finishWithResult(success);
    }

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        super.onLivenessCompletion(status, message, base64ImageMap);
        // Only an OK status with the completion flag set leads to an upload; timeout statuses end
        // with a dialog, and any other status gets no handling here beyond the superclass.
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            try {
                String url = base64ImageMap.get("bestImage0");
                // requireNonNull throws when the map has no bestImage0 entry, and the catch below
                // turns that into an error dialog.
                byte[] imgByte = Base64Utils.decode(Objects.requireNonNull(url), Base64.NO_WRAP);
                String imgPath = FileUtils.saveImage(this, imgByte);
                uploadImage(imgPath);
            } catch (NullPointerException e) {
                showToastAndFinish("图像数据保存错误");
            }
        } else if (status == FaceStatusEnum.Error_DetectTimeout ||
                status == FaceStatusEnum.Error_LivenessTimeout ||
                status == FaceStatusEnum.Error_Timeout) {
            showToastAndFinish("采集超时");
        }
    }

    private void uploadImage(String imagePath) {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.showDialog("正在上传...");
        File f = new File(imagePath);
        RequestBody fbody = RequestBody.create(f, MediaType.parse("multipart/form-data"));
        // The file goes out as form field img under its own file name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("img", f.getName(), fbody);
        RequestHelper.request(
                HttpHelper.service().UploadImg(part),
                new FaceLivenessCallback(this, loadingDialog),
                0
        );
    }

    public void verifyFace(String imageBase64Data) {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.showDialog("请求中...");

        JSONObject jsonObject = new JSONObject();
        try {
            // Any exception while building or sending the request closes the loading dialog and
            // reports a verify failure, so the dialog is not left showing.
            jsonObject.put("img", imageBase64Data);
            RequestHelper.request(
                    HttpHelper.service().verifyTrueFace(HttpHelper.getRequestBody(jsonObject.toString())),
                    new LivenessCheckCallback(this, loadingDialog),
                    0
            );
        } catch (Exception e) {
            e.printStackTrace();
            loadingDialog.dismissDialog();
            notifyVerifyFailed();
        }
    }

    private void notifyUploadFailed() {
        showToastAndFinish("数据上传失败！");
        // false is reported at once, while the screen stays open until the dialog is confirmed.
        if (resultCallback != null) {
            resultCallback.onResult(false);
        }
    }

    private void notifyVerifyFailed() {
        showToastAndFinish("验证接口请求失败！");
        if (resultCallback != null) {
            resultCallback.onResult(false);
        }
    }

    private void showToastAndFinish(String msg) {
        // finish runs from the dialog's callback rather than right away, so the message stays
        // visible until the user confirms it.
        UiHelper.showConfirmDialogWithCallback(this, msg, () -> finish());
    }

    private void finishWithResult(boolean success) {
        ToastHelper.show(success ? "数据验证成功！" : "数据验证失败!");
        // finish only schedules destruction, so onDestroy has not yet cleared resultCallback when
        // it is invoked on the next lines.
        finish();
        if (resultCallback != null) {
            resultCallback.onResult(success);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the activity drops the callback, so results that arrive afterwards reach no one.
        resultCallback = null;
    }

    public static void start(Context context, ResultCallback resultCallback) {
        // Because the callback is stored in a static field, a later start replaces any earlier
        // caller's callback.
        FaceLivenessExpActivity.resultCallback = resultCallback;
        UiHelper.startSlideActivity(context, FaceLivenessExpActivity.class);
    }

    public interface ResultCallback {
        void onResult(boolean result);
    }
}
