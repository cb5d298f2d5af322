/*
 * Splits a flat list of game integers into ViewPager pages of up to four games, each page a
 * four-column grid backed by its own GameAdapter. Pages are built on demand in instantiateItem and
 * removed in destroyItem, and the inflated page view serves as the page key. Taps on the cells of
 * any page reach the one OnGameClickListener given to the constructor, through a
 * GameItemClickListener made for that page.
 */
package app.adapter

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.draravia.ydd.R

class GamePagerAdapter(private val mGameList: List<Int>,
                       val onItemClickListener: OnGameClickListener):PagerAdapter() {

    /**
     * Pages are keyed by their own inflated view, so instantiateItem must return that same view.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view===obj

    /**
     * Ceiling division by four: 9 games give (9+3)/4 = 3 pages, 8 give 2, and an empty list gives
     * 0.
     */
    override fun getCount(): Int = (mGameList.size+3)/4

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView= LayoutInflater.from(container.context).inflate(R.layout.item_gift_viewpager,null)
        bindPage(itemView.findViewById(com.fruitgarden.v2.ydd.R.id.recyclerView), position, container.context)
        container.addView(itemView)
        return itemView
    }

    private fun bindPage(recyclerView: RecyclerView,page:Int,context: Context){
        val giftAdapter= GameAdapter(R.layout.item_game)

        // Each page gets a fresh adapter and listener, and the listener needs this adapter to read
        // items by position.
        giftAdapter.setOnItemClickListener(GameItemClickListener(this, giftAdapter))

        val gridLayoutManager = GridLayoutManager(context,4)
        gridLayoutManager.orientation= GridLayoutManager.VERTICAL
        recyclerView.layoutManager=gridLayoutManager
        recyclerView.adapter=giftAdapter

        val gifts=ArrayList<Int>()
        // Keeps indices from page*4 up to (page+1)*4, exclusive; page 2 takes indices 8 to 11, and
        // the last page may hold fewer.
        mGameList.forEachIndexed { index, giftBean ->
            if(index>=(page*4)&&index<((page+1)*4)){
                gifts.add(giftBean)
            }
        }
        giftAdapter.setNewData(gifts)
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    interface OnGameClickListener {
        fun onGameClick(game: Int)
    }
}
