package app.webview;

public class TickRunnable implements Runnable {
    public final RedPacketVideoFragment fragment;

    public TickRunnable(RedPacketVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        RedPacketVideoFragment.playVideo(this.fragment, RedPacketVideoFragment.getCurrentPosition(this.fragment));
    }
}
