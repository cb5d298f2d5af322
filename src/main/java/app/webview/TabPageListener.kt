/*
 * Highlights the selected tab of a MainTabsFragment: on each page selection it calls
 * setTextsize(15f) on the fragment's tab layout, then sets that page's title view to 18; scroll
 * events are ignored.
 */
package app.webview

import android.support.v4.view.ViewPager
import android.widget.TextView

class TabPageListener : ViewPager.OnPageChangeListener {

    private val tabLayout: MainTabsFragment

    constructor(tabLayout: MainTabsFragment) {
        this.tabLayout = tabLayout
    }

    override fun onPageScrollStateChanged(p0: Int) {

    }

    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

    }

    override fun onPageSelected(p0: Int) {

        tabLayout.tabLayout.setTextsize(15f)
        var paint: TextView = tabLayout.tabLayout.getTitleView(p0)
        paint.setTextSize(18f)

    }


}
