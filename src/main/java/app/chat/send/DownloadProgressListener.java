/*
 * Relays download progress and failure for one URL to whatever listener HttpHelper holds for that
 * URL at that moment. The lookup runs on each event, so a listener registered or removed later is
 * respected.
 */
package app.chat.send;

import com.draravia.fruit.http.UikitDownloadHttpService;
import com.draravia.ydd.http.HttpHelper;
import com.draravia.ydd.http.ProgressListener;
import com.tencent.imsdk.TIMCallBack;

public class DownloadProgressListener implements ProgressListener {
    public final UikitDownloadHttpService service;
    public final String url;
    public final TIMCallBack callback;

    public DownloadProgressListener(UikitDownloadHttpService service, String url, TIMCallBack callback) {
        this.service = service;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onHeaders(okhttp3.Headers headers) {

    }

    @Override
    public void onFailure() {
        // The IM callback is told first, with code 404, and then the registered listener.
        callback.onError(404, "图片加载失败");
        ProgressListener listener = HttpHelper.getProgressListener(url);
        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public void onProgress(long read, long length, boolean done) {
        // 通知下载进度监听器更新进度信息
        ProgressListener listener = HttpHelper.getProgressListener(url);
        // When no listener is registered for the URL, the progress update is dropped.
        if (listener != null) {
            listener.onProgress(read, length, done);
        }
    }
    
}
