/*
 * Shows a three-row entry list and turns GoodsEventBus events into network requests or navigation.
 * init registers on the default EventBus and builds the RecyclerView, the adapter and the click
 * listener; loadData then fills the rows. Platform types 1 and 3 fetch a short link that
 * PromoLinkCallback opens, type 2 fetches a Taobao share that TaobaoShareCallback handles, and
 * type 4 opens FruitStoreDetailActivity. Both callbacks reach back through the public
 * dismissLoading, openActivity and showToast wrappers.
 */
package app.webview

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.fruit.activity.FruitStoreDetailActivity
import com.draravia.fruit.eventbus.GoodsEventBus
import com.draravia.ydd.R
import com.draravia.ydd.config.HttpApi
import com.draravia.ydd.http.RetrofitManager
import com.draravia.ydd.utils.YddUtils
import app.common.base.BaseFragment3
import app.common.http.RequestHelper
import model.CommentInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class ShopFragment : BaseFragment3() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var mAdapter: BaseQuickAdapter<CommentInfo, BaseViewHolder>
    private lateinit var mDataList: MutableList<CommentInfo>

    /**
     * Shows a loading dialog and posts goods_id with the share user id as a JSON body. Closing the
     * dialog is left to TaobaoShareCallback, on both success and failure.
     */
    private fun requestTaobaoShare(goods_id: String, platformType: Int) {
        showLoadingDialog("请求中...")
        val params = JSONObject()
        try {
            params.put("goods_id", goods_id)
            params.put("shareId", YddUtils.getShareUserId())
            val requestBody = RetrofitManager.getInstance()
                .getRequestBody(params.toString())
            val recommentHeader = RetrofitManager.getInstance()
                .createService(HttpApi::class.java)
                .TbSheraGoods(requestBody)
            RequestHelper.request(recommentHeader, TaobaoShareCallback(this))

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * loadData uses the lateinit list and adapter that init creates, so calling it before init
     * throws. Each entry's first argument is the icon resource id that HomeEntryAdapter displays.
     */
    override fun loadData() {
        var commentInfo = CommentInfo(R.drawable.icon_shop, "购物领红包", "支持淘宝、京东、拼多多", "找券")
        mDataList.add(commentInfo)
        commentInfo = CommentInfo(R.drawable.icon_video, "看视频购物", "边看视频边赚红包", "进入")
        mDataList.add(commentInfo)
        commentInfo = CommentInfo(R.drawable.icon_goods, "萌呀优选", "性价比超高的商品等你购买", "进入")
        mDataList.add(commentInfo)
        mAdapter.setNewData(mDataList)
    }

    override fun init() {
        // The check keeps a repeated init from registering twice, because EventBus throws when the
        // same subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        recyclerView = findView(com.fruitgarden.v2.ydd.R.id.recyclerView) as RecyclerView
        mDataList = ArrayList()
        mAdapter = HomeEntryAdapter(R.layout.item_shop)
        val linearLayoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = mAdapter
        mAdapter.onItemClickListener = EntryClickListener(this)
    }

    override fun setContentView(): Int {
        return R.layout.fragment_shop
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * No threadMode is given, so the handler runs on the posting thread. For example, platformType
     * 3 goes to requestShareUrl, and PromoLinkCallback then opens the link through openKeplerPage.
     */
    @Subscribe
    fun onEvent(bus: GoodsEventBus) {
        if (bus.platformType == 2) {
            requestTaobaoShare(bus.goodId, bus.platformType)
        } else if (bus.platformType == 1 || bus.platformType == 3) {
            requestShareUrl(bus.goodId, bus.platformType)
        } else if (bus.platformType == 4) {
            val bundle = Bundle()
            bundle.putString("extras.goodsId", bus.goodId)
            jumpActivity(FruitStoreDetailActivity::class.java, bundle)
        } else {
            toastShort("未知错误")
        }
    }

    override fun onDestroy() {
        // Unregistering happens only here, so the fragment keeps receiving events between
        // onDestroyView and onDestroy.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Sends goods_id and the user id to the short-link endpoint. platformType is not sent; it
     * travels only inside PromoLinkCallback, which uses it to choose how to open the returned
     * link.
     */
    private fun requestShareUrl(goods_id: String, platformType: Int) {
        showLoadingDialog("正在获取分享信息")
        val params = JSONObject()
        try {
            params.put("goods_id", goods_id)
            params.put("userId", YddUtils.getUserId())
            Timber.i("getPromotionUrl  %s", params.toString())
            val promotionUrl = RetrofitManager.getInstance()
                .createService(HttpApi::class.java)
                .getShearShortUrl(RetrofitManager.getInstance().getRequestBody(params.toString()))
            RequestHelper.request(promotionUrl, PromoLinkCallback(this, platformType))

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    // Entry points for the request callbacks, which cannot reach the protected base methods
    fun dismissLoading() {
        dismissDialog()
    }

    fun openActivity(clazz: Class<*>, bundle: Bundle) {
        jumpActivity(clazz, bundle)
    }

    fun showToast(message: String?) {
        toastShort(message)
    }
}
