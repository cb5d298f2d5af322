package com.draravia.ydd.http;

import com.draravia.ydd.config.HttpApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Entry to the backend API (HttpApi) and to downloads. A download in progress is known by its URL:
 * the listener set for that URL hears its progress, and while one is set no second download of the
 * same URL starts (YddUtils.updateApp, VersionInfoDialog).
 */
public class HttpHelper {

    private static final Map<String, ProgressListener> progressListeners = new ConcurrentHashMap<>();

    public static HttpApi service() {
        return RetrofitManager.getInstance().createService(HttpApi.class);
    }

    /** A JSON request body holding json. */
    public static RequestBody getRequestBody(String json) {
        return RetrofitManager.getInstance().getRequestBody(json);
    }

    /** A streamed GET of url; the caller saves the body (saveStreamFile, FileDownload). */
    public static Call<ResponseBody> downloadStream(String url) {
        return service().downloadFile(url);
    }

    public static ProgressListener getProgressListener(String url) {
        return url == null ? null : progressListeners.get(url);
    }

    public static void setProgressListener(String url, ProgressListener listener) {
        if (url != null && listener != null) {
            progressListeners.put(url, listener);
        }
    }

    public static void removeProgressListener(String url) {
        if (url != null) {
            progressListeners.remove(url);
        }
    }

    /**
     * Writes the body of response to savePath, telling listener the progress; the last call has
     * done = true and comes after the file is closed. A failed write deletes the partial file,
     * calls onFailure and answers false.
     */
    public static boolean saveStreamFile(Response<ResponseBody> response, String savePath, ProgressListener listener) {
        ResponseBody body = response.body();
        File file = new File(savePath);
        if (body == null) {
            if (listener != null) {
                listener.onFailure();
            }
            return false;
        }
        long total = body.contentLength();
        long read = 0;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    read += len;
                    if (listener != null && total > 0 && read < total) {
                        listener.onProgress(read, total, false);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            if (listener != null) {
                listener.onFailure();
            }
            return false;
        } finally {
            body.close();
        }
        if (listener != null) {
            listener.onProgress(read, total > 0 ? total : read, true);
        }
        return true;
    }
}
