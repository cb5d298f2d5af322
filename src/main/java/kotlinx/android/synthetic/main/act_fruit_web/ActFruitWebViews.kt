// What the Kotlin Android Extensions plugin generated for layout act_fruit_web: its views as properties of
// the Activity showing it (that plugin cannot run with this Kotlin compiler).
package kotlinx.android.synthetic.main.act_fruit_web

import android.app.Activity
import android.support.v4.view.ViewPager
import com.draravia.ydd.R
import com.flyco.tablayout.SlidingTabLayout

val Activity.tabLayout: SlidingTabLayout
    get() = findViewById<SlidingTabLayout>(R.id.tabLayout)

val Activity.viewpager: ViewPager
    get() = findViewById<ViewPager>(R.id.viewpager)
