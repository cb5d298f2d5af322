/*
 * Keeps RedPacketVideoFragment's player in step with a paging view. Selecting a new page plays
 * that page's video. Releasing the current page either releases the player or, during a refresh,
 * restarts playback from page 0.
 */
package app.webview;

import com.draravia.commlib.widget.OnViewPagerListener;

public class PagerListener implements OnViewPagerListener {
    public final RedPacketVideoFragment fragment;

    public PagerListener(RedPacketVideoFragment redPacketVideoFragment) {
        this.fragment = redPacketVideoFragment;
    }

    @Override
    public void onInitComplete() {
    }

    @Override
    public void onPageRelease(boolean isNext, int position) {
        // Only the page the fragment treats as current matters; releases of other pages are
        // ignored.
        if (this.fragment.currentPosition == position) {
            if (this.fragment.refreshing) {
                this.fragment.refreshing = false;
                this.fragment.currentPosition = 0;
                this.fragment.playVideo(0);
                return;
            }
            this.fragment.videoView.release();
        }
    }

    @Override
    public void onPageSelected(int position, boolean isBottom) {
        // Selecting the page that is already current does nothing, so playback is not restarted.
        if (this.fragment.currentPosition != position) {
            this.fragment.currentPosition = position;
            this.fragment.playVideo(position);
        }
    }
}
