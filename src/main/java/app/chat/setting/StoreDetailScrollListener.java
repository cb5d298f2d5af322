/*
 * Drives the detail screen's toolbar and section tabs from the NestedScrollView position. Over the
 * video area, the toolbar fades from clear to white in step with scrollY. Past the video, it is
 * opaque with its three titles shown, and setCurrentTab picks the section by comparing scrollY
 * with line1 and line2. At the top it resets to transparent, and the inner RecyclerView's nested
 * scrolling is switched by where the two views have reached.
 */
package app.chat.setting;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.draravia.fruit.activity.FruitStoreDetailActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.databinding.ActFruitStoreDetailBinding;

public class StoreDetailScrollListener implements NestedScrollView.OnScrollChangeListener {

    public final FruitStoreDetailActivity activity;
    public int toolbarColor;

    public StoreDetailScrollListener(FruitStoreDetailActivity activity) {
        this.activity = activity;
        // This is white's RGB with the alpha byte cleared, so each scroll step can OR in its own
        // alpha.
        toolbarColor = ContextCompat.getColor(activity.getApplicationContext(), R.color.white) & 0x00ffffff;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        final ActFruitStoreDetailBinding videoBinding = activity.mViewBinding;

        // loopTop is the scroll offset where the toolbar's bottom meets the bottom of the video
        // area.
        int loopTop = videoBinding.lyVideo.getBottom() - activity.mViewBinding.detailToolbar.getHeight();

        if (scrollY < loopTop) {
            // fade the toolbar in while scrolling over the video area
            activity.mViewBinding.detailToolbar.setAlpha(scrollY * 1f / loopTop);
            // Shift binds looser than the arithmetic, so the alpha is 255*scrollY/loopTop moved
            // into the top byte: with loopTop 600 and scrollY 300 that is 127, giving 0x7FFFFFFF.
            activity.mViewBinding.detailToolbar.setBackgroundColor((255 * scrollY / loopTop << 24) | toolbarColor);
        } else {

            activity.mViewBinding.tvTitleGoods.setVisibility(View.VISIBLE);
            activity.mViewBinding.tvTitleComment.setVisibility(View.VISIBLE);
            activity.mViewBinding.tvTitleDetail.setVisibility(View.VISIBLE);

            activity.mViewBinding.detailToolbar.setAlpha(1);
            activity.mViewBinding.detailToolbar.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));

            int loop2 = activity.mViewBinding.line1.getBottom() -
                    activity.mViewBinding.detailToolbar.getHeight();
            int loop3 = activity.mViewBinding.line2.getBottom() -
                    activity.mViewBinding.detailToolbar.getHeight();

            int t;
            // With loop2 at 1200 and loop3 at 2000, scrollY 1500 selects tab 2; anywhere past the
            // video but below loop2 is tab 1.
            if (scrollY >= loop3) {
                t = 3;
            } else if (scrollY >= loop2) {
                t = 2;
            } else {
                t = 1;
            }
            activity.setCurrentTab(t);

        }

        // This check comes after the branches above so the top position ends transparent with
        // opaque alpha, replacing the zero alpha the fade branch set for scrollY 0.
        if (scrollY == 0) {

            activity.mViewBinding.detailToolbar.setAlpha(1);

            activity.mViewBinding.tvTitleGoods.setVisibility(View.INVISIBLE);
            activity.mViewBinding.tvTitleComment.setVisibility(View.INVISIBLE);
            activity.mViewBinding.tvTitleDetail.setVisibility(View.INVISIBLE);

            activity.mViewBinding.detailToolbar
                    .setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));

        }

        // When the outer view cannot scroll further down, the list takes over nested scrolling.
        // Once the list is back at its top, it is turned off and scrolling returns to the outer
        // view. Otherwise the setting is left as it was.
        if (!activity.mViewBinding.scrollView.canScrollVertically(1)) {
            activity.mViewBinding.recyclerView.setNestedScrollingEnabled(true);
        } else if (!activity.mViewBinding.recyclerView.canScrollVertically(-1)) {
            activity.mViewBinding.recyclerView.setNestedScrollingEnabled(false);
        }

    }
}
