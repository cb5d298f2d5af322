package com.draravia.commlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a page's content while it loads: a spinner while loading, an image with lines of text when
 * loading failed (tap to retry) or there is nothing to show, and out of the way once loaded.
 */
public class LoadingLayout extends FrameLayout {

    /** Retry after a failed load. */
    public interface onClickListener {
        void onClick();
    }

    private final ProgressBar progressBar;
    private final ImageView imageView;
    private final LinearLayout textGroup;
    private final Button button;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressBar = new ProgressBar(context);
        box.addView(progressBar);
        imageView = new ImageView(context);
        box.addView(imageView);
        textGroup = new LinearLayout(context);
        textGroup.setOrientation(LinearLayout.VERTICAL);
        textGroup.setGravity(Gravity.CENTER_HORIZONTAL);
        box.addView(textGroup);
        button = new Button(context);
        box.addView(button);
        button.setVisibility(GONE);
        imageView.setVisibility(GONE);
    }

    public void startLoading() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        imageView.setVisibility(GONE);
        textGroup.removeAllViews();
        button.setVisibility(GONE);
        setOnClickListener(null);
        setClickable(true);
    }

    public void stopLoading() {
        setVisibility(GONE);
    }

    /** Loading failed: image and text; a tap on the layout calls listener. */
    public void failedLoading(int imageRes, onClickListener listener, String... content) {
        failedLoading(imageRes, v -> {
            if (listener != null) {
                listener.onClick();
            }
        }, content);
    }

    public void failedLoading(int imageRes, View.OnClickListener listener, String... content) {
        setText(imageRes, content);
        setOnClickListener(listener);
    }

    /**
     * Loading failed or found nothing, with an action: content[0] is the message, content[1] the
     * text of the button that calls listener.
     */
    public void failedLoadingWithButton(int imageRes, View.OnClickListener listener, int buttonBackground, String... content) {
        setText(imageRes, content.length > 0 ? new String[]{content[0]} : new String[0]);
        button.setVisibility(VISIBLE);
        button.setText(content.length > 1 ? content[1] : "");
        if (buttonBackground != 0) {
            button.setBackgroundResource(buttonBackground);
        }
        button.setOnClickListener(listener);
    }

    /** Nothing to show: image and lines of text, the first one larger. */
    public void setText(int imageRes, String... content) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        button.setVisibility(GONE);
        setOnClickListener(null);
        setClickable(true);
        if (imageRes != 0) {
            imageView.setImageResource(imageRes);
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setVisibility(GONE);
        }
        textGroup.removeAllViews();
        for (int i = 0; i < content.length; i++) {
            if (content[i] == null || content[i].isEmpty()) {
                continue;
            }
            TextView line = new TextView(getContext());
            line.setText(content[i]);
            line.setTextColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == 0 ? 15 : 13);
            line.setGravity(Gravity.CENTER);
            textGroup.addView(line);
        }
    }
}
