/*
 * Receives download events for a PageResourceManager download and forwards them to that manager's
 * callback. A failure or missing headers report onDownloadResult(false). A non-empty ETag is saved
 * under sp_five_game_etag, which downloadPage passes back to FileDownload on the next download.
 * Each progress report is posted to the UI thread as a FiveGameProgressTask that carries the url
 * needed for unzipping.
 */
package app.game.helper;

import android.text.TextUtils;

import com.draravia.commlib.BaseApplication;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.http.ProgressListener;

import app.common.util.SpUtils;

/**
 * 页面资源文件下载监听
 */
public class FiveGameDownloadListener implements ProgressListener {
    public final PageResourceManager owner;
    /**
     * The download URL is passed on so that the unzip step can find the saved archive by its file
     * name.
     */
    public final String url;

    public FiveGameDownloadListener(PageResourceManager owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onFailure() {
        if (PageResourceManager.callbackOf(owner) != null) {
            PageResourceManager.callbackOf(owner).onDownloadResult(false);
        }
    }

    @Override
    public void onHeaders(okhttp3.Headers headers) {
        // Null headers count as a failed download. The callback may be unset, so it is looked up
        // and checked each time.
        if (headers == null) {
            if (PageResourceManager.callbackOf(owner) != null) {
                PageResourceManager.callbackOf(owner).onDownloadResult(false);
            }
            return;
        }

        String etag = headers.get("ETag");
        // An empty ETag leaves the previously saved one in place.
        if (!TextUtils.isEmpty(etag)) {
            SpUtils.put(BaseApplication.getContext(), "sp_five_game_etag", etag);
        }
    }

    @Override
    public void onProgress(long bytesRead, long totalBytes, boolean done) {
        YddApp.runOnUiThread(new FiveGameProgressTask(this, bytesRead, totalBytes));
    }


}
