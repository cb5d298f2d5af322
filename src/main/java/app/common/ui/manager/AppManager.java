package app.common.ui.manager;

import com.draravia.commlib.videoplayer.player.VideoView;

/**
 * Knows the video player that played last, so a page that goes away can make sure no player
 * keeps running (RedPacketVideoFragment.onDestroy). A player registers itself when it starts.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private VideoView currentPlayer;

    public static AppManager instance() {
        return INSTANCE;
    }

    public void setCurrentVideoPlayer(VideoView player) {
        currentPlayer = player;
    }

    /** Releases the player that played last, if any, and forgets it. */
    public void releaseVideoPlayer() {
        if (currentPlayer != null) {
            currentPlayer.release();
            currentPlayer = null;
        }
    }
}
