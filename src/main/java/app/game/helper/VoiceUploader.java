/*
 * Uploads the audio file of a voice message as a multipart form field named "file".
 * VoiceUploadCallback then sends the greeting that uses the returned URL.
 */
package app.game.helper;

import com.draravia.ydd.config.HttpApi;
import com.draravia.ydd.http.RetrofitManager;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.common.http.RequestHelper;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;

public class VoiceUploader {
    /**
     * Shared instance, created on the first getInstance call.
     */
    public static VoiceUploader instance;

    public static VoiceUploader getInstance() {
        if (instance == null) {
            instance = new VoiceUploader();
        }
        return instance;
    }

    public void uploadVoice(MessageInfo message) {
        // OkHttp reads a file-backed body when the request is written, so the file at the
        // message's data path must still exist when the upload runs.
        File file = new File(message.getDataPath());

        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        RequestHelper.request(RetrofitManager.getInstance().createService(HttpApi.class).UploadFile(body), new VoiceUploadCallback(this, message));


    }
}
