/*
 * Draws a group title bar above each item that starts a group. getItemOffsets reserves the bar's
 * height above such items, and onDraw paints into that gap. Both use startsGroup, so the space
 * reserved and the bars drawn always match. titles is read by adapter position, so it must stay in
 * step with the adapter's items.
 */
package com.draravia.ydd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

/**
 * Group titles in a list: titles holds one title per item, and a title bar is drawn above each item
 * whose title differs from the item before it.
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {

    private final List<String> titles;
    private final int titleHeight;
    private final int padding;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TitleItemDecoration(Context context, List<String> titles) {
        this.titles = titles;
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, context.getResources().getDisplayMetrics());
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        background.setColor(Color.parseColor("#F5F5F5"));
        text.setColor(Color.parseColor("#666666"));
        text.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics()));
    }

    /**
     * Positions outside titles, such as RecyclerView.NO_POSITION (-1) for a view being removed,
     * never start a group. Example: titles A, A, B gives true, false, true.
     */
    private boolean startsGroup(int position) {
        if (position < 0 || position >= titles.size()) {
            return false;
        }
        return position == 0 || !titles.get(position).equals(titles.get(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the top edge is offset: the item moves down by titleHeight, leaving the gap its bar
        // fills.
        outRect.set(0, startsGroup(parent.getChildAdapterPosition(view)) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!startsGroup(position)) {
                continue;
            }
            int bottom = child.getTop();
            // The bar covers the titleHeight band just above the child, across the parent's width
            // inside its horizontal padding.
            c.drawRect(parent.getPaddingLeft(), bottom - titleHeight, parent.getWidth() - parent.getPaddingRight(), bottom, background);
            Paint.FontMetrics metrics = text.getFontMetrics();
            // This centres the text in the bar, since ascent is negative. With bottom 200,
            // titleHeight 96, ascent -30 and descent 8, the baseline is 200 - 48 + 11 = 163, and
            // the glyph centre lands at 152, the bar's middle.
            float baseline = bottom - titleHeight / 2f - (metrics.ascent + metrics.descent) / 2;
            c.drawText(titles.get(position), parent.getPaddingLeft() + padding, baseline, text);
        }
    }
}
