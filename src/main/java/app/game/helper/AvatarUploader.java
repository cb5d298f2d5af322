/*
 * Provides two avatar steps, and each one shows a LoadingDialog and fires one request through
 * RequestHelper. uploadAvatar sends a local image file as multipart, and its reply goes to
 * UploadCodeCallback, which yields the hosted URL. checkAvatar2 posts a URL as JSON for
 * verification, handled by AvatarCheckCallback. Each callback dismisses the dialog and reports to
 * the given AvatarListener.
 */
package app.game.helper;

import android.content.Context;
import android.text.TextUtils;

import com.draravia.ydd.dialog.LoadingDialog;
import com.draravia.ydd.http.HttpHelper;

import app.common.http.RequestHelper;
import app.common.json.JsonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AvatarUploader {
    /**
     * Every caller in these helpers accepts a null listener. onSuccess carries the hosted URL
     * after an upload, or the submitted URL after a passed check.
     */
    public interface AvatarListener {
        void onFail();

        void onSuccess(String imageUrl);
    }

    public static void checkAvatar2(Context context, String avatarUrl, AvatarUploader.AvatarListener listener) {
        // A null or empty URL fails at once, without showing a dialog or sending a request.
        if (TextUtils.isEmpty(avatarUrl)) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }

        LoadingDialog dialog = new LoadingDialog(context);
        dialog.showDialog("");

        // The body is a JSON object with the single key avatar holding the URL.
        Map<String, String> params = new HashMap<>(1);
        params.put("avatar", avatarUrl);
        String json = JsonUtils.toJson(params);
        RequestHelper.request(HttpHelper.service().checkAvatar(HttpHelper.getRequestBody(json)), new AvatarCheckCallback(dialog, listener, avatarUrl), 0);
    }

    /**
     * 上传头像图片
     */
    public static void uploadAvatar(Context context, String picPath, AvatarListener listener) {
        // Only emptiness of the path is tested before the dialog appears and the request is built.
        if (TextUtils.isEmpty(picPath)) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }

        LoadingDialog dialog = new LoadingDialog(context);
        dialog.showDialog("");

        File file = new File(picPath);
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(file, okhttp3.MediaType.parse("multipart/form-data"));
        // The part is sent under form field img, with the file's own name as the filename.
        okhttp3.MultipartBody.Part part = okhttp3.MultipartBody.Part.createFormData("img", file.getName(), requestBody);
        RequestHelper.request(HttpHelper.service().UploadImg(part), new UploadCodeCallback(dialog, listener), 0);
    }

}
