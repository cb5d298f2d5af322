/*
 * Finishes a video send after the file has been put into OSS: success builds the public URL and
 * hands it to UikitHttp.sendVideo, and failure reports to the caller's callback and then logs the
 * details. It reads http, info, callback and the sync flag from the VideoMessageSender that
 * started the upload.
 */
package app.chat.send;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.draravia.fruit.http.UikitHttp;
import com.draravia.ydd.bean.mine.UploadCodeBean;
import com.draravia.ydd.config.AppConfig;

import app.log.LogUtils;

import java.io.File;

public class OssUploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    public final VideoMessageSender uploader;
    public final File file;
    public final UploadCodeBean bean;

    public OssUploadCallback(VideoMessageSender uploader, File file, UploadCodeBean bean) {
        this.uploader = uploader;
        this.file = file;
        this.bean = bean;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {

        // The URL is OSS_HOST followed by the bare file name, matching the object key
        // VideoMessageSender used; a file whose path ends in clip.mp4 gives OSS_HOST plus
        // clip.mp4.
        String url = AppConfig.OSS_HOST + file.getName();
        LogUtils.logLong("UikitHttp", "url = " + url);
        // Passes the URL from the earlier upload-code response first and the OSS URL second.
        UikitHttp.sendVideo(uploader.http, uploader.info, uploader.callback, this.bean.getRes().getUrl(), url, uploader.syncOtherMachine);
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // The caller is told first, with a fixed text and code 0, before anything is logged.
        uploader.callback.httpFail("视频发送失败", 0);
        // Either exception may be null: client exceptions cover local errors such as network
        // failures, and service exceptions carry the server's error code and request ids.
        if (clientException != null) {
            // 本地异常如网络异常等
            clientException.printStackTrace();

            LogUtils.logLong("UikitHttp", "clientExcepion" + clientException.getMessage());
        }
        if (serviceException != null) {
            // 服务异常
            LogUtils.logLong("UikitHttp", "ErrorCode" + serviceException.getErrorCode());
            LogUtils.logLong("UikitHttp", "RequestId" + serviceException.getRequestId());
            LogUtils.logLong("UikitHttp", "HostId" + serviceException.getHostId());
            LogUtils.logLong("UikitHttp", "RawMessage" + serviceException.getRawMessage());
        }
    }
}
