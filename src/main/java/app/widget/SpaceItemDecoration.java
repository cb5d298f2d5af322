/*
 * Gives every item of a RecyclerView the same spacing, converted once from dp to pixels when the
 * decoration is built.
 */
package app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Space around every item of a list, given in dp: left, top, right, bottom. */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public SpaceItemDecoration(Context context, float left, float top, float right, float bottom) {
        // Scaled by the display density and rounded: 8 dp at density 2.75 gives 22 px, and 5 dp at
        // 1.5 gives 7.5, rounded to 8.
        float density = context.getResources().getDisplayMetrics().density;
        this.left = Math.round(left * density);
        this.top = Math.round(top * density);
        this.right = Math.round(right * density);
        this.bottom = Math.round(bottom * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The offsets ignore position, so neighbouring items are spaced by bottom plus top.
        outRect.set(left, top, right, bottom);
    }
}
