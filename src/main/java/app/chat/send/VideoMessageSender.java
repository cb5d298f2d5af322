/*
 * Handles the first step of a video send. After the upload-code request succeeds with status ok
 * and a non-empty URL, it uploads the local video file to OSS asynchronously and leaves the rest
 * to OssUploadCallback. A rejected response or a missing OSS client ends the send with httpFail on
 * the caller's callback.
 */
package app.chat.send;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.draravia.fruit.http.UikitHttp;
import com.draravia.ydd.bean.mine.UploadCodeBean;
import com.draravia.ydd.config.AppConfig;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.service.HttpCallback;

import java.io.File;

import app.common.json.JsonUtils;
import app.common.http.HttpCallback2;

public class VideoMessageSender implements HttpCallback2 {

    public final UikitHttp http;
    public final MessageInfo info;
    public final HttpCallback callback;
    public final boolean syncOtherMachine;

    public VideoMessageSender(UikitHttp http, MessageInfo info, HttpCallback callback, boolean syncOtherMachine) {
        this.http = http;
        this.info = info;
        this.callback = callback;
        this.syncOtherMachine = syncOtherMachine;
    }

    @Override
    public void httpFail(String result, int errorType) {
        callback.httpFail(result, errorType);
    }

    @Override
    public void httpSuccess(String result, int statusCode) {
        UploadCodeBean bean = JsonUtils.fromJson(result, UploadCodeBean.class);
        if (bean != null && bean.getStatus().equals("ok") && !TextUtils.isEmpty(bean.getRes().getUrl())) {
            File file = new File(info.getVideoPath());
            // The object key is the file name without its directory, and OssUploadCallback
            // rebuilds the public URL from that same name, so the two must change together.
            PutObjectRequest put = new PutObjectRequest(AppConfig.BUCKET_NAME, file.getName(), file.getPath());
            OSS ossClient = AliOssManager.getInstance().getOssClient();
            // Without an OSS client the send fails with a fixed text and code 0, and no upload
            // starts.
            if (ossClient == null) {
                callback.httpFail("oss初始化失败", 0);
                return;
            }
            // This sender is passed along so the completion callback can reach the message, the
            // caller's callback and the sync flag.
            ossClient.asyncPutObject(put, new OssUploadCallback(this, file, bean));
        } else {
            callback.httpFail(result, statusCode);
        }
    }
}
