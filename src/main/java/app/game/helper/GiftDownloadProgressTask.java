/*
 * Runs on the UI thread for one progress event. It turns bytes into a whole percentage and reports
 * it; at 100 it unpacks the current gift, advances the manager's index and starts the next
 * download.
 */
package app.game.helper;

import com.tencent.qcloud.tim.uikit.bean.GiftListBean;

import timber.log.Timber;

public class GiftDownloadProgressTask implements Runnable {
    public final GiftDownloadListener listener;
    public final long downloaded;
    public final long total;

    public GiftDownloadProgressTask(GiftDownloadListener listener, long downloaded, long total) {
        this.listener = listener;
        this.downloaded = downloaded;
        this.total = total;
    }

    @Override
    public void run() {
        // Integer percentage, e.g. 512 of 2048 bytes gives 25; an empty download (0 of 0) is
        // complete.
        int progress = total > 0 ? (int) (downloaded * 100 / total) : 100;
        Timber.i("download  %d", progress);
        if (GiftAnimManager.getListener(listener.manager) != null) {
            GiftAnimManager.getListener(listener.manager).onProgress(progress);
        }
        // Only exactly 100 triggers the hand-off; with integer division, 2047 of 2048 bytes gives
        // 99 and stops after reporting progress.
        if (progress == 100) {
            if (GiftAnimManager.getListener(listener.manager) != null) {
                GiftAnimManager.getListener(listener.manager).onDownloadResult(true);
            }
            // The gift unpacked is the one at the manager's current index. The index must still
            // point at the downloaded gift here, because advancing it first would unzip the wrong
            // entry.
            GiftAnimManager.unpackGift(listener.manager, (GiftListBean.ResBean.GiftBean) listener.giftList.get(GiftAnimManager.getIndex(listener.manager)));
            GiftAnimManager.nextIndex(listener.manager);
            listener.manager.downloadNextGift(listener.giftList);
        }
    }
}
