/*
 * Receives events for the game download started by GameResourceManager.downloadGame. A failure or
 * missing headers report onDownloadResult(false) to the manager's callback. A non-empty ETag is
 * stored under sp_game_etag. Each progress report is handed to the UI thread as a
 * DownloadProgressTask.
 */
package app.game.helper;

import android.text.TextUtils;

import com.draravia.commlib.BaseApplication;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.http.ProgressListener;

import app.common.util.SpUtils;

public class GameDownloadListener implements ProgressListener {
    public final GameResourceManager owner;

    public GameDownloadListener(GameResourceManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure() {
        if (GameResourceManager.getCallbackOf(owner) != null) {
            GameResourceManager.getCallbackOf(owner).onDownloadResult(false);
        }
    }

    @Override
    public void onHeaders(okhttp3.Headers headers) {
        // The callback may be null at any moment, so it is fetched and checked before each use.
        if (headers == null) {
            if (GameResourceManager.getCallbackOf(owner) != null) {
                GameResourceManager.getCallbackOf(owner).onDownloadResult(false);
            }
            return;
        }

        // downloadGame reads the saved ETag back and passes it to FileDownload on the next
        // download. An empty value keeps the previous ETag.
        String etag = headers.get("ETag");
        if (!TextUtils.isEmpty(etag)) {
            SpUtils.put(BaseApplication.getContext(), "sp_game_etag", etag);
        }
    }

    @Override
    public void onProgress(long bytesRead, long totalBytes, boolean done) {
        YddApp.runOnUiThread(new DownloadProgressTask(this, bytesRead, totalBytes));
    }


}
