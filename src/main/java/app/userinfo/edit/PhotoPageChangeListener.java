/*
 * Repaints every indicator dot each time the pager settles on a page, so only the dot at the
 * selected position is highlighted; the scroll callbacks do nothing.
 */
package app.userinfo.edit;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.draravia.fruit.im.userinfo.UserDetailActivity;
import com.draravia.ydd.R;

import java.util.List;

import app.chat2.ShapeBuilder;

/**
 * Lights the indicator dot of the photo page shown, in the colours the page draws its dots with.
 */
public class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    public final UserDetailActivity activity;

    public PhotoPageChangeListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Position indexes this list directly, so a position past its end highlights no dot.
        List dots = UserDetailActivity.getPageViews(activity);
        for (int i = 0; i < dots.size(); i++) {
            // Each dot gets a fresh 3dp-rounded shape: near-opaque white when selected,
            // translucent dark otherwise.
            ShapeBuilder.create(activity)
                    .cornerRadiusRes(R.dimen.dp_3)
                    .colors(new String[]{i == position ? "#DAFFFFFF" : "#660A0A0A"})
                    .applyTo((View) dots.get(i));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
