/*
 * Shows a FamilyPageFragment and a ShopFragment as two tabs of a ViewPager linked to a
 * SlidingTabLayout. MainTabAdapter pairs each fragment with the title at the same index. After
 * linking, the title of the current tab is enlarged to 18.
 */
package app.webview

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import app.common.base.BaseFragment2
import com.flyco.tablayout.SlidingTabLayout
import com.fruitgarden.v2.ydd.R
import com.draravia.ydd.adapter.main.MainTabAdapter

class MainTabsFragment : BaseFragment2() {
    lateinit var tabLayout: SlidingTabLayout
    private lateinit var viewpager:ViewPager
    override fun setContentView(): Int {
        return com.draravia.ydd.R.layout.act_fruit_web
    }

    override fun init() {
        viewpager = findView(R.id.viewpager) as ViewPager
        tabLayout = findView(R.id.tabLayout) as SlidingTabLayout

        val list= ArrayList<Fragment>()
        // Gets a null argument for newInstance.
        val fragmentFamily=FamilyPageFragment.newInstance(null)
        list.add(fragmentFamily)
        list.add(ShopFragment())
        val title= listOf("家族","购物")

        val tabAdapter= MainTabAdapter(childFragmentManager,list,title)
        // With only two pages, a limit of 2 keeps both fragments alive while either is shown.
        viewpager.offscreenPageLimit=2
        viewpager.adapter=tabAdapter
        viewpager.addOnPageChangeListener(TabPageListener(this))
        tabLayout.setViewPager(viewpager)
        // Only the tab current at setup gets the larger text.
        val titleView=tabLayout.getTitleView(tabLayout.currentTab)
        titleView.textSize=18f
    }
}
