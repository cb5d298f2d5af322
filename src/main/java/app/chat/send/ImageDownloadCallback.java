/*
 * Retrofit callback for an image download. On a transport failure, or a response that is not 200
 * or has no body, it removes the URL's progress listener and reports code 404. Otherwise
 * UikitDownloadHttpService writes the stream to savePath.
 */
package app.chat.send;

import com.draravia.fruit.http.UikitDownloadHttpService;
import com.draravia.ydd.http.HttpHelper;
import com.tencent.imsdk.TIMCallBack;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageDownloadCallback implements Callback<okhttp3.ResponseBody> {

    public final UikitDownloadHttpService service;
    public final TIMCallBack callback;
    public final String url;
    public final String savePath;

    public ImageDownloadCallback(UikitDownloadHttpService service, TIMCallBack callback, String url, String savePath) {
        this.service = service;
        this.callback = callback;
        this.url = url;
        this.savePath =savePath;
    }

    @Override
    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
        // The listener is removed before reporting, so it gets no further events for this URL.
        HttpHelper.removeProgressListener(url);
        callback.onError(404, "图片加载失败");
    }

    @Override
    public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
        // Any status other than 200, such as 206 or 304, is handled as a failure.
        if (response.code() != 200 || response.body() == null) {
            HttpHelper.removeProgressListener(url);
            callback.onError(404, "图片加载失败");
            return;
        }
        UikitDownloadHttpService.invokeSaveStream(service, response, url, savePath, callback);
    }
}
