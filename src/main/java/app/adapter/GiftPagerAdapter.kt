/*
 * Splits a flat gift list into ViewPager pages of up to eight gifts, each a four-column grid with
 * its own GiftAdapter, selection listener and child-click listener. Building a page also reloads
 * the balance and unlock cost from user info, and that page's adapter and listener read these
 * values later. Each new page marks its first gift as selected, and a confirmed tap reaches the
 * one OnGiftClickListener given here.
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
import com.draravia.ydd.utils.YddUtils
import com.tencent.qcloud.tim.uikit.bean.GiftListBean.ResBean.GiftBean

class GiftPagerAdapter(private val mGiftList:List<GiftBean>,
                       val onItemClickListener:OnGiftClickListener):PagerAdapter() {


    override fun isViewFromObject(view: View, obj: Any): Boolean = view===obj

    /**
     * Ceiling division by eight: 17 gifts give (17+7)/8 = 3 pages, and 16 give 2.
     */
    override fun getCount(): Int = (mGiftList.size+7)/8

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView= LayoutInflater.from(container.context).inflate(R.layout.item_gift_viewpager,null)
        bindPage(itemView.findViewById(com.fruitgarden.v2.ydd.R.id.recyclerView), position, container.context)
        container.addView(itemView)
        return itemView
    }

    /**
     * Every page's adapter and listener share these two values, and each bindPage call overwrites
     * both, so all pages see the most recently read values.
     */
    internal var balance:Long=0L
    internal var unlockCost:Long=0L

    private fun bindPage(recyclerView: RecyclerView,page:Int,context: Context){
        val userInfo = YddUtils.getUserInfo()
        balance=userInfo.common.liao_blance
        unlockCost=YddUtils.getUnLockBean()
        val giftAdapter= GiftAdapter(this,R.layout.item_gift_select)

        giftAdapter.setOnItemChildClickListener(GiftChildClickListener(this, giftAdapter))
        // A plain tap on an item only moves the selection; sending goes through the child-click
        // listener on the overlay.
        giftAdapter.setOnItemClickListener(GiftSelectListener(giftAdapter))
        val gridLayoutManager = GridLayoutManager(context,4)
        gridLayoutManager.orientation= GridLayoutManager.VERTICAL
        recyclerView.layoutManager=gridLayoutManager
        recyclerView.adapter=giftAdapter

        val gifts=ArrayList<GiftBean>()
        this.mGiftList.forEachIndexed { index, giftBean ->
            if(index>=(page*8)&&index<((page+1)*8)){
                gifts.add(giftBean)
            }
        }
        // Because getCount rounds up, every requested page index holds at least one gift, so index
        // 0 exists. The flag is written on the GiftBean objects themselves.
        gifts[0].isSelect = true
        giftAdapter.setNewData(gifts)
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    interface OnGiftClickListener{
        fun onGiftClick(gift: GiftBean)
    }
}
