package com.draravia.ydd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.draravia.commlib.BaseApplication;
import com.draravia.ydd.http.HttpHelper;
import com.draravia.ydd.http.ProgressListener;
import com.yanzhenjie.permission.AndPermission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Downloads of files by URL: H5 zips, gift animations, videos, images and the app update.
 */
public class FileDownload {

    private static final OkHttpClient client = new OkHttpClient();
    /** WeChat refuses a share thumbnail larger than this. */
    private static final int MAX_THUMB_BYTES = 128 * 1024;

    /**
     * Downloads url into dir under the URL's file name (YddUtils.getFileNameFromUrl). A non-empty
     * etag is sent as If-None-Match. listener hears the headers, then the progress; any answer but
     * 200 or a failed transfer is onFailure.
     */
    public static void fileDownload(String url, String dir, String etag, ProgressListener listener) {
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(url);
        } catch (IllegalArgumentException | NullPointerException e) {
            listener.onFailure();
            return;
        }
        if (!TextUtils.isEmpty(etag)) {
            builder.header("If-None-Match", etag);
        }
        final String savePath = dir + YddUtils.getFileNameFromUrl(url);
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure();
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                if (response.code() != 200) {
                    response.close();
                    listener.onFailure();
                    return;
                }
                listener.onHeaders(response.headers());
                HttpHelper.saveStreamFile(Response.success(response.body(), response), savePath, listener);
            }
        });
    }

    /**
     * Saves the downloaded body of url to destFileName off the main thread (Retrofit answers on
     * it), telling the listener set for url in HttpHelper (looked up at each step, so a newly set
     * listener takes over); the listener is removed at the end. With install, the saved package is
     * handed to the system installer.
     */
    public static void saveStreamFile(Response<ResponseBody> response, String url, String destFileName, boolean install) {
        new Thread(() -> {
            boolean saved = HttpHelper.saveStreamFile(response, destFileName, new ProgressListener() {
                @Override
                public void onHeaders(Headers headers) {
                    ProgressListener listener = HttpHelper.getProgressListener(url);
                    if (listener != null) {
                        listener.onHeaders(headers);
                    }
                }

                @Override
                public void onProgress(long bytesRead, long contentLength, boolean done) {
                    ProgressListener listener = HttpHelper.getProgressListener(url);
                    if (listener != null) {
                        listener.onProgress(bytesRead, contentLength, done);
                    }
                }

                @Override
                public void onFailure() {
                    ProgressListener listener = HttpHelper.getProgressListener(url);
                    if (listener != null) {
                        listener.onFailure();
                    }
                }
            });
            HttpHelper.removeProgressListener(url);
            if (saved && install) {
                AndPermission.with(BaseApplication.getContext()).install().file(new File(destFileName)).start();
            }
        }).start();
    }

    /**
     * Downloads the image at url into the gallery, off the main thread; with showToast the user
     * is told how it went.
     */
    public static void saveImgTogallery(Context context, String url, boolean showToast) {
        Context appContext = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            byte[] bytes = download(url);
            Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            String saved = bitmap == null ? null : MediaStore.Images.Media.insertImage(
                    appContext.getContentResolver(), bitmap, YddUtils.getFileNameFromUrl(url), null);
            if (showToast) {
                main.post(() -> Toast.makeText(appContext, saved != null ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    /**
     * The image at url as JPEG bytes small enough for a WeChat share thumbnail, or null when it
     * cannot be had. Blocks: call it off the main thread.
     */
    public static byte[] getImgByteArray(String url) {
        byte[] bytes = download(url);
        Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            return null;
        }
        int quality = 90;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_THUMB_BYTES && quality > 10) {
            quality -= 20;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    private static byte[] download(String url) {
        try (okhttp3.Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            return response.isSuccessful() && body != null ? body.bytes() : null;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
