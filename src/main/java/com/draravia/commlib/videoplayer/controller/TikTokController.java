package com.draravia.commlib.videoplayer.controller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.draravia.commlib.videoplayer.player.VideoView;

/**
 * The full-screen short-video controller: the cover image until the video shows its first frame,
 * and a play sign while it is paused.
 */
public class TikTokController extends FrameLayout {

    private final ImageView thumb;
    private final ImageView playSign;

    public TikTokController(Context context) {
        this(context, null);
    }

    public TikTokController(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumb.setBackgroundColor(Color.BLACK);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playSign = new ImageView(context);
        playSign.setImageResource(android.R.drawable.ic_media_play);
        addView(playSign, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        playSign.setVisibility(GONE);
    }

    /** The cover image, for the caller to load. */
    public ImageView getThumb() {
        return thumb;
    }

    /** Follows the player: one of the VideoView.STATE_ values. */
    public void onPlayStateChanged(int state) {
        thumb.setVisibility(state == VideoView.STATE_PLAYING || state == VideoView.STATE_PAUSED ? GONE : VISIBLE);
        playSign.setVisibility(state == VideoView.STATE_PAUSED ? VISIBLE : GONE);
    }
}
