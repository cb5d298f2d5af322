package com.draravia.commlib.videoplayer.player;

import app.common.ui.manager.AppManager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.draravia.commlib.videoplayer.controller.TikTokController;

/**
 * A video player view: plays one URL in a platform VideoView, with a controller laid over it that
 * shows the cover until the first frame and a play sign while paused. A tap pauses or resumes.
 */
public class VideoView extends FrameLayout {

    /** Fit the video in the view keeping its ratio; other scales fill the view. */
    public static final int SCREEN_SCALE_DEFAULT = 0;

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;

    private final android.widget.VideoView player;
    private TikTokController controller;
    private String url;
    private boolean looping;
    private int state = STATE_IDLE;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new android.widget.VideoView(context);
        addView(player, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        player.setOnPreparedListener(mp -> mp.setLooping(looping));
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                setState(STATE_PLAYING);
            }
            return false;
        });
        player.setOnCompletionListener(mp -> {
            if (!looping) {
                setState(STATE_PAUSED);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            setState(STATE_IDLE);
            return true;
        });
        setOnClickListener(v -> {
            if (state == STATE_PLAYING) {
                pause();
            } else if (state == STATE_PAUSED) {
                t();
            }
        });
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** The controller laid over the video. */
    public void setVideoController(TikTokController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.onPlayStateChanged(state);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setScreenScale(int screenScale) {
        LayoutParams params = (LayoutParams) player.getLayoutParams();
        int size = screenScale == SCREEN_SCALE_DEFAULT ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
        params.width = size;
        params.height = size;
        player.setLayoutParams(params);
    }

    /** Plays the URL from its start. */
    public void start() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AppManager.instance().setCurrentVideoPlayer(this);
        setState(STATE_PREPARING);
        player.setVideoURI(Uri.parse(url));
        player.start();
    }

    public void pause() {
        if (state == STATE_PLAYING || state == STATE_PREPARING) {
            player.pause();
            setState(STATE_PAUSED);
        }
    }

    /** Resumes a paused video. */
    public void resume() {
        if (state == STATE_PAUSED) {
            player.start();
            setState(STATE_PLAYING);
        }
    }

    /** Releases the player: playback stops and the cover shows again. */
    public void release() {
        player.stopPlayback();
        setState(STATE_IDLE);
    }

    private void setState(int state) {
        this.state = state;
        if (controller != null) {
            controller.onPlayStateChanged(state);
        }
    }
}
