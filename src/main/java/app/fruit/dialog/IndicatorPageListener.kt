/*
 * Keeps the gift dialog's indicator bars in step with the ViewPager: on each page selection, the
 * bar at the selected position gets the selected drawable and every other bar gets the unselected
 * one.
 */
package app.fruit.dialog

import android.support.v4.view.ViewPager
import android.view.View

import com.draravia.ydd.R

internal class IndicatorPageListener(
    private val loader: GiftSelectDialog,
    private val pageCount: Int
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {
        for (i in 0 until pageCount) {
            // Child i stands for page i because loadGifts added the bars in page order.
            val indicatorView: View = loader.llIndicator.getChildAt(i)
            if (i == position) {
                indicatorView.setBackgroundResource(R.drawable.indicator_select)
            } else {
                indicatorView.setBackgroundResource(R.drawable.indicator_unselect)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
