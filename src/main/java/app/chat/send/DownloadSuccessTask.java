/*
 * Runnable that logs a finished download and then completes the IM callback. The caller decides
 * which thread runs it, and so which thread receives onSuccess.
 */
package app.chat.send;

import com.draravia.fruit.http.UikitDownloadHttpService;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.log.QLog;

public class DownloadSuccessTask implements Runnable {
    public final UikitDownloadHttpService service;
    public final TIMCallBack callback;

    public DownloadSuccessTask(UikitDownloadHttpService service, TIMCallBack callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void run() {
        // 下载成功
        QLog.i("UikitDownloadHttpService", "download req succ");
        callback.onSuccess();
    }
}
