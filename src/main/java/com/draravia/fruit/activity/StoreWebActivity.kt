/*
 * Shows two pages in a tabbed pager, a store web page for the url extra and a red-packet video
 * page, and opens on the video tab when the tab extra is 1. While alive it is registered on
 * EventBus and turns each GoodsEventBus, by platform type, into a share request or a jump to the
 * local goods detail screen. Share requests post a JSON body through RetrofitManager and
 * RequestHelper, with callbacks that receive this activity.
 */
package com.draravia.fruit.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.ImageView
import com.draravia.commlib.base.BaseActivity
import com.draravia.fruit.eventbus.GoodsEventBus
import app.webview.RedPacketVideoFragment
import app.webview.StoreWebFragment
import com.draravia.ydd.R
import com.draravia.ydd.adapter.main.MainTabAdapter
import com.draravia.ydd.config.HttpApi
import com.draravia.ydd.http.RetrofitManager
import com.draravia.ydd.utils.YddUtils
import app.chat.setting.StoreWebBackListener
import app.chat.setting.StoreWebCouponCallback
import app.chat.setting.StoreWebTaobaoShareCallback
import app.common.http.RequestHelper
import kotlinx.android.synthetic.main.act_fruit_web.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class StoreWebActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.act_fruit_web
    }

    private var url : String? = null
    private var tabIndex: Int? =  null

    override fun init() {
        hideTitleBarView()
        url = intent.getStringExtra(extraUrl)
        // Defaults to 0, so only an explicit 1 selects the video tab and passes true to the video
        // fragment.
        tabIndex = intent.getIntExtra(extraTab, 0)
        // The guard avoids the EventBus error on registering the same subscriber twice if init
        // runs again; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val fragments = ArrayList<Fragment>()
        fragments.add(StoreWebFragment.newInstance(url))
        fragments.add(RedPacketVideoFragment.newInstance("", tabIndex == 1))
        val titleList = listOf("购物领红包", "视频领红包")
        // With both pages kept in memory, switching tabs does not recreate either fragment's page.
        viewpager.offscreenPageLimit = 2
        val adapter = MainTabAdapter(
            supportFragmentManager,
            fragments, titleList
        )
        viewpager.adapter = adapter
        tabLayout.setViewPager(viewpager)
        if (tabIndex == 1) {
            tabLayout.currentTab = 1
        }
    }


    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    override fun setListeners() {
        findViewById<ImageView>(R.id.mIvBack).setOnClickListener(StoreWebBackListener(this))
    }


    @Subscribe
    fun onEvent(bus: GoodsEventBus) {

        // Types 1 and 3 share the short-url request, which also passes the type to its callback;
        // type 4 passes the goods id under extras.goodsId; any other value shows an unknown-error
        // toast.
        when (bus.platformType) {
            //淘宝联盟
            2 -> {
                requestShareGoods(bus.goodId, bus.platformType)
            }
            1, 3 -> {
                requestShareUrl(bus.goodId, bus.platformType)
            }
            //本地
            4 -> {
                val bundle = Bundle()
                bundle.putString("extras.goodsId", bus.goodId)
                jumpActivity(FruitStoreDetailActivity::class.java, bundle)
            }
            else -> {
                toastShort("未知错误")
            }
        }
    }

    private fun requestShareUrl(goodId: String, platformType: Int) {
        // The loading dialog is shown before the request starts; StoreWebCouponCallback receives
        // both the activity and the platform type.
        showLoadingDialog("正在获取分享信息")
        val param = JSONObject()
        try {
            param.put("goods_id", goodId)
            param.put("userId", YddUtils.getUserId())
            Timber.i("getPromotionUrl  %s", param.toString())
            val s = RetrofitManager.getInstance().createService(HttpApi::class.java)
                .getShearShortUrl(RetrofitManager.getInstance().getRequestBody(param.toString()))
            RequestHelper.request(s, StoreWebCouponCallback(this, platformType))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 获取淘宝分享物品信息
     */
    private fun requestShareGoods(goodId: String, platformType: Int) {
        showLoadingDialog("请求中...")

        val param = JSONObject()
        try {
            param.put("goods_id", goodId)
            // Unlike the short-url request, this body carries YddUtils.getShareUserId under
            // shareId rather than the user id under userId.
            param.put("shareId", YddUtils.getShareUserId())

            val s = RetrofitManager.getInstance().createService(HttpApi::class.java)
                .TbSheraGoods(RetrofitManager.getInstance().getRequestBody(param.toString()))
            RequestHelper.request(s, StoreWebTaobaoShareCallback(this))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    companion object {
        const val extraUrl = "extra_url"
        const val extraTab = "extra_tab"
    }
}
