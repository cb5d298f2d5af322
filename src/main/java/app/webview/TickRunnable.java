/*
 * Replays the video at the fragment's current position, reading the position when it runs rather
 * than when it was created.
 */
package app.webview;

public class TickRunnable implements Runnable {
    public final RedPacketVideoFragment fragment;

    public TickRunnable(RedPacketVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.playVideo(this.fragment.currentPosition);
    }
}
