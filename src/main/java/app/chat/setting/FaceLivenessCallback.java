package app.chat.setting;

import android.text.TextUtils;

import com.draravia.fruit.activity.FaceLivenessExpActivity;
import com.draravia.ydd.bean.mine.UploadCodeBean;
import com.draravia.ydd.dialog.LoadingDialog;

import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;

/***
 * Handles the upload response of the face verification
 */
public class FaceLivenessCallback implements HttpCallback2 {
    public final LoadingDialog dialog;
    public final FaceLivenessExpActivity activity;

    public FaceLivenessCallback(FaceLivenessExpActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void httpFail(String message, int code) {
        // The dialog is dismissed first in both paths, before any result handling.
        dialog.dismissDialog();
        FaceLivenessExpActivity.invokeNotifyUploadFailed(activity);
    }

    @Override
    public void httpSuccess(String message, int code) {
        dialog.dismissDialog();
        UploadCodeBean uploadCodeBean = JsonUtils.fromJson(message, UploadCodeBean.class);
        // Unparseable JSON, a status other than ok, a missing res or an empty url all count as an
        // upload failure.
        if (uploadCodeBean == null || !"ok".equals(uploadCodeBean.getStatus()) || uploadCodeBean.getRes() == null ||
            TextUtils.isEmpty(uploadCodeBean.getRes().getUrl())) {
            FaceLivenessExpActivity.invokeNotifyUploadFailed(activity);
        } else {
            // Only a non-empty url moves on to face verification.
            activity.verifyFace(uploadCodeBean.getRes().getUrl());
        }
    }
    
}
