/*
 * Runs on the UI thread for each progress report of the game download. It converts the byte counts
 * to a percentage for the GameResourceManager callback. At 100 it reports success and starts the
 * unzip.
 */
package app.game.helper;

import timber.log.Timber;

public class DownloadProgressTask implements Runnable {
    public final GameDownloadListener owner;
    public final long bytesRead;
    public final long totalBytes;

    public DownloadProgressTask(GameDownloadListener owner, long bytesRead, long totalBytes) {
        this.owner = owner;
        this.bytesRead = bytesRead;
        this.totalBytes = totalBytes;
    }

    @Override
    public void run() {
        // An empty download (0 of 0 bytes) is complete.
        int progress = totalBytes > 0 ? (int) ((bytesRead * 100) / totalBytes) : 100;
        Timber.i("download  %d", progress);

        if (GameResourceManager.getCallbackOf(owner.owner) != null) {
            GameResourceManager.getCallbackOf(owner.owner).onProgress(progress);
        }

        // Every report that reaches 100 repeats both the success callback and the unzip.
        if (progress == 100) {
            if (GameResourceManager.getCallbackOf(owner.owner) != null) {
                GameResourceManager.getCallbackOf(owner.owner).onDownloadResult(true);
            }
            GameResourceManager.triggerUnzip(owner.owner);
        }
    }

}
