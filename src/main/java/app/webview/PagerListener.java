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
        if (RedPacketVideoFragment.getCurrentPosition(this.fragment) == position) {
            if (RedPacketVideoFragment.isRefreshing(this.fragment)) {
                RedPacketVideoFragment.setRefreshing(this.fragment, false);
                RedPacketVideoFragment.setCurrentPosition(this.fragment, 0);
                RedPacketVideoFragment.playVideo(this.fragment, 0);
                return;
            }
            RedPacketVideoFragment.getVideoView(this.fragment).release();
        }
    }

    @Override
    public void onPageSelected(int position, boolean isBottom) {
        if (RedPacketVideoFragment.getCurrentPosition(this.fragment) != position) {
            RedPacketVideoFragment.setCurrentPosition(this.fragment, position);
            RedPacketVideoFragment.playVideo(this.fragment, position);
        }
    }
}
