/*
 * Builds one SpannableStringBuilder in which each non-empty tag, followed by a space, is covered
 * by a TagSpan; it then appends the content and passes the result to setText. TagSpan is a
 * ReplacementSpan. The layout asks its getSize for the width the tag takes, and later calls its
 * draw, which paints a filled rounded box, an optional border and the tag text in place of the
 * characters. Sizes in dp are turned into pixels with the display density before each span is
 * built.
 */
package com.draravia.commlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;

import java.util.List;

/**
 * A text view that shows each tag as a small rounded label (its own text colour, fill and border)
 * in front of the content text.
 */
public class TagTextView extends AppCompatTextView {

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows tags, each as a label, then content. strokeWidth is the border in dp (0: none); a null
     * or empty list shows content alone.
     */
    public void setContentAndBgTag(List<String> tags, String content, int textColor, int bgColor,
                                   int strokeColor, int strokeWidth) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        float density = getResources().getDisplayMetrics().density;
        if (tags != null) {
            for (String tag : tags) {
                // Null or empty tags are skipped, so they get neither a span nor a trailing space.
                if (tag == null || tag.isEmpty()) {
                    continue;
                }
                int start = builder.length();
                builder.append(tag);
                // The span covers only the tag and not the space appended after it, so the space
                // stays as a gap between labels. strokeWidth is converted to pixels here: 1 dp at
                // density 3 gives a 3 px border.
                builder.setSpan(new TagSpan(textColor, bgColor, strokeColor, strokeWidth * density, density),
                        start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(' ');
            }
        }
        if (content != null) {
            builder.append(content);
        }
        setText(builder);
    }

    /** Draws its text inside a rounded box. */
    private static final class TagSpan extends ReplacementSpan {
        private final int textColor;
        private final int bgColor;
        private final int strokeColor;
        private final float strokeWidth;
        private final float padding;
        private final float radius;

        TagSpan(int textColor, int bgColor, int strokeColor, float strokeWidth, float density) {
            this.textColor = textColor;
            this.bgColor = bgColor;
            this.strokeColor = strokeColor;
            this.strokeWidth = strokeWidth;
            // At density 2 the padding on each side of the text is 8 px and the corner radius is 4
            // px.
            this.padding = 4 * density;
            this.radius = 2 * density;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The width is the text width plus padding on both sides: text 30 px wide with 8 px
            // padding takes 46 px. fm is left as it is, so the line height stays that of the plain
            // text.
            return Math.round(paint.measureText(text, start, end) + 2 * padding);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            // draw shares the TextView's Paint. Colour, style and stroke width are saved here and
            // restored at the end; without that, the text after the label would be drawn in the
            // label's colour or in stroke style.
            int oldColor = paint.getColor();
            Paint.Style oldStyle = paint.getStyle();
            float oldStroke = paint.getStrokeWidth();
            // A stroke is centred on its path, so the box is inset by half the stroke on every
            // side. A 3 px border then starts 1.5 px inside x and top, and stays within the width
            // that getSize reported and within the line.
            RectF box = new RectF(x + strokeWidth / 2, top + strokeWidth / 2,
                    x + paint.measureText(text, start, end) + 2 * padding - strokeWidth / 2, bottom - strokeWidth / 2);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(bgColor);
            canvas.drawRoundRect(box, radius, radius, paint);
            // A strokeWidth of 0 skips the border pass.
            if (strokeWidth > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                paint.setColor(strokeColor);
                canvas.drawRoundRect(box, radius, radius, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            // The text starts one padding to the right of x and sits on the line's baseline y.
            canvas.drawText(text, start, end, x + padding, y, paint);
            paint.setColor(oldColor);
            paint.setStyle(oldStyle);
            paint.setStrokeWidth(oldStroke);
        }
    }
}
