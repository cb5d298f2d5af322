/*
 * Shows a ViewPager whose GamePagerAdapter gets a one-element list, and passes the position of
 * each game click to the GamePageSelectListener stored by setListener. Clicks that arrive before
 * any listener is set are dropped.
 */
package app.webview

import android.support.v4.view.ViewPager
import app.adapter.GamePagerAdapter
import app.common.base.BaseFragment2
import com.fruitgarden.v2.ydd.R

class GameFragment : BaseFragment2() {
    interface GamePageSelectListener{
        fun onPageChosen(page:Int)
    }
    override fun setContentView(): Int {
        return com.draravia.ydd.R.layout.fragmeng_game
    }
    private lateinit var  viewPager:ViewPager
    override fun init() {
        viewPager=findView(R.id.viewPagerGift) as ViewPager
        // The adapter gets exactly one entry, the value 1.
        val list=ArrayList<Int>()
        list.add(1)

        val  adapter=GamePagerAdapter(list,object :GamePagerAdapter.OnGameClickListener{
            override fun onGameClick(position: Int) {
                if (listener!=null){
                    listener!!.onPageChosen(position)
                }
            }

        })
        viewPager.adapter=adapter

    }

    private var listener: GamePageSelectListener? = null
    fun setListener(listener: GamePageSelectListener){
            this.listener=listener
    }
}
