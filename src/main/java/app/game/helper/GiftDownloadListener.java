/*
 * Receives progress events for the gift download started by GiftAnimManager.downloadNextGift. It
 * reports failures to the manager's listener and posts each progress update to the UI thread as a
 * GiftDownloadProgressTask. It keeps giftList so that task can pick the next gift.
 */
package app.game.helper;

import com.draravia.ydd.YddApp;
import com.draravia.ydd.http.ProgressListener;

import java.util.List;

public class GiftDownloadListener implements ProgressListener {
    public final GiftAnimManager manager;
    public final List giftList;

    public GiftDownloadListener(GiftAnimManager manager, List giftList) {
        this.manager = manager;
        this.giftList = giftList;
    }

    @Override
    public void onFailure() {
        if (GiftAnimManager.getListener(manager) != null) {
            GiftAnimManager.getListener(manager).onDownloadResult(false);
        }
    }

    @Override
    public void onHeaders(okhttp3.Headers headers) {
        // A null headers object counts as a failed download; non-null headers are ignored.
        if (headers == null && GiftAnimManager.getListener(manager) != null) {
            GiftAnimManager.getListener(manager).onDownloadResult(false);
        }
    }

    @Override
    public void onProgress(long downloaded, long total, boolean done) {
        // Completion is judged in GiftDownloadProgressTask from downloaded and total. Posting to
        // the UI thread means listener calls and the next download all start from there.
        YddApp.runOnUiThread(new GiftDownloadProgressTask(this, downloaded, total));
    }
}
