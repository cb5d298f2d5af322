/*
 * UI-thread progress step for page downloads. It works like DownloadProgressTask but reports to
 * PageResourceManager and unzips the archive named by the listener's url.
 */
package app.game.helper;

import timber.log.Timber;

public class FiveGameProgressTask implements Runnable {
    public final FiveGameDownloadListener owner;
    public final long bytesRead;
    public final long totalBytes;

    public FiveGameProgressTask(FiveGameDownloadListener owner, long bytesRead, long totalBytes) {
        this.owner = owner;
        this.bytesRead = bytesRead;
        this.totalBytes = totalBytes;
    }

    @Override
    public void run() {
        // An empty download (0 of 0 bytes) is complete.
        int progress = totalBytes > 0 ? (int) ((bytesRead * 100) / totalBytes) : 100;
        Timber.i("download  %d", progress);

        if (PageResourceManager.callbackOf(owner.owner) != null) {
            PageResourceManager.callbackOf(owner.owner).onProgress(progress);
        }

        // At 100, success is reported before the unzip starts, so onDownloadResult(true) comes
        // before onUnzipResult for the same report.
        if (progress == 100) {
            if (PageResourceManager.callbackOf(owner.owner) != null) {
                PageResourceManager.callbackOf(owner.owner).onDownloadResult(true);
            }
            PageResourceManager.unzipPage(owner.owner, owner.url);
        }
    }

}
