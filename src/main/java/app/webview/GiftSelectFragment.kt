/*
 * Builds a gift picker. init binds the views, shows the stored balance, wires the recharge button
 * and starts loadGifts. loadGifts posts gift_type and second_id as JSON on an IO thread. Back on
 * the main thread it parses the reply, starts GiftAnimManager downloads, fills the ViewPager
 * through GiftPagerAdapter and draws one indicator dot per page of eight gifts. Gift taps and
 * recharge taps go to optional listeners. A failed request turns the loading layout into a retry
 * view that calls loadGifts again. The running request is kept in giftJob and cancelled in
 * onDestroyView.
 */
package app.webview

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.adapter.GiftPagerAdapter
import app.fruit.dialog.MengChargeDialog
import app.game.helper.GiftAnimManager
import app.log.LogUtils
import app.network.JsonParser
import com.fruitgarden.v2.ydd.R
import com.draravia.commlib.widget.LoadingLayout
import com.draravia.ydd.config.AppConfig
import com.draravia.ydd.config.HttpKtApi
import com.draravia.ydd.http.RetrofitManager
import com.draravia.ydd.http.YddRetrofitClient
import com.draravia.ydd.utils.YddUtils
import com.tencent.qcloud.tim.uikit.bean.GiftListBean
import app.common.base.BaseFragment2
import app.common.toast.ToastHelper
import app.common.json.JsonUtils
import app.common.util.DensityUtil
import app.common.util.StringUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GiftSelectFragment : BaseFragment2() {

    private lateinit var viewPagerGift: ViewPager
    private lateinit var giftTvMoneyCount: TextView
    private lateinit var giftTvRecharge: TextView
    private lateinit var llIndicator:LinearLayout
    /**
     * Optional; while it is null, gift taps do nothing.
     */
    private var giftSelectListener: GiftSelectListener?=null
    private var rechargeListener:RechargeListener?=null
    private lateinit var mLoadingLayout: LoadingLayout

    companion object Factory{
        /**
         * Stores the flag under "unLock". init reads it back into unlocked and falls back to false
         * when no arguments are set.
         */
        fun newInstance(unLock:Boolean):GiftSelectFragment{
            val giftSelectFragment=GiftSelectFragment()
            val args=Bundle()
            args.putBoolean("unLock",unLock)
            giftSelectFragment.arguments=args
            return giftSelectFragment
        }
    }

    override fun setContentView(): Int {
        return com.draravia.ydd.R.layout.fragmeng_gift
    }
    private var unlocked:Boolean=false
    /**
     * Sent as gift_type on every request; nothing in this class changes it from 1.
     */
    private var giftType=1
    /**
     * Holds the latest request so onDestroyView can cancel it; a retry replaces it with the new
     * job.
     */
    private var giftJob: Job?=null
    override fun init() {
        unlocked= arguments?.getBoolean("unLock")?:false
        viewPagerGift=findView(R.id.viewPagerGift) as ViewPager
        giftTvMoneyCount=findView(R.id.giftTvMoneyCount) as TextView
        giftTvRecharge=findView(R.id.giftTvRecharge) as TextView
        llIndicator=findView(R.id.llIndicator) as LinearLayout
        mLoadingLayout=findView(com.draravia.ydd.R.id.loading_frame) as LoadingLayout
        // The spinner shows until loadGifts gets any reply, or becomes the retry view on failure.
        mLoadingLayout.startLoading()

        val userInfo=YddUtils.getUserInfo()
        val common=userInfo.common
        // The balance comes from locally stored user info, not from the gift request.
        giftTvMoneyCount.text=common.meng_blance.toString()
        // Opens the charge dialog before notifying rechargeListener; nothing happens while no
        // activity is attached.
        giftTvRecharge.setOnClickListener {
            if(activity!=null){
                MengChargeDialog.show(activity!!,3)
                if(rechargeListener!=null){
                    rechargeListener!!.onRecharge()
                }
            }

        }
        loadGifts()
    }

    fun setRechargeListener(listener: RechargeListener){
        this.rechargeListener=listener
    }
    fun setGiftSelectListener(listener: GiftSelectListener){
        this.giftSelectListener=listener
    }
    private fun loadGifts() {
        // With giftType 1, the body serialises to a JSON object with gift_type 1 and second_id 1.
        val map = HashMap<String, Any>()
        map["gift_type"] = giftType
        map["second_id"] = 1
        val data = JsonUtils.toJson(map)


        // Uses the Main dispatcher so view updates after withContext run on the UI thread. The
        // scope is standalone, so giftJob is the only handle that cancels it.
        giftJob=CoroutineScope(Dispatchers.Main).launch {
            try {
                // The service call runs on IO, and its string reply becomes s back on the main
                // thread.
                val s= withContext(Dispatchers.IO){
                    val apiService = YddRetrofitClient.getStringService(HttpKtApi::class.java, AppConfig.URL)
                    val requestBody=RetrofitManager.getInstance().getRequestBody(data)
                    apiService.giftList(requestBody)
                }
                // Stopped as soon as any reply arrives, before its status is checked.
                mLoadingLayout.stopLoading()
                val resultBean = JsonParser.fromJson(GiftListBean::class.java, s)
                if (resultBean.status == "ok" && resultBean.res != null) {
                    val res = resultBean.res
                    val list = res.gift_list
                    // An empty list shows a toast instead of building pages.
                    if (!StringUtils.isEmpty(list)) {
                        // resetIndex runs before downloadNextGift on every successful load.
                        GiftAnimManager.getInstance().resetIndex()
                        GiftAnimManager.getInstance().downloadNextGift(list)



                        val adapter= GiftPagerAdapter(list, object : GiftPagerAdapter.OnGiftClickListener{
                            override fun onGiftClick(giftBean: GiftListBean.ResBean.GiftBean) {
                                 if (giftSelectListener!=null){
                                     giftSelectListener!!.onGiftSelected(giftBean)
                                 }
                            }

                        })
                        // eight gifts per page
                        val pageCount=(list.size+7)/8
                        // The page count is list.size rounded up to eights, e.g. 17 gifts give
                        // (17+7)/8 = 3 pages. A single page hides the indicator.
                        if (pageCount==1){
                            llIndicator.visibility=View.GONE
                        }else{
                            llIndicator.visibility=View.VISIBLE
                            // Adds one 8dp dot with an 8dp left margin per page. Dot i is child i,
                            // and only the first starts selected to match page 0.
                            for (i in 0 until pageCount){
                                val indicatorView=View(context)
                                val layoutParams=LinearLayout.LayoutParams(DensityUtil.dp2px(context,8.0f),DensityUtil.dp2px(context,8.0f))
                                layoutParams.leftMargin=DensityUtil.dp2px(context,8.0f)
                                indicatorView.layoutParams=layoutParams
                                if(i==0){
                                    indicatorView.setBackgroundResource(com.draravia.ydd.R.drawable.indicator_select)
                                }else indicatorView.setBackgroundResource(com.draravia.ydd.R.drawable.indicator_unselect)
                                llIndicator.addView(indicatorView)
                            }

                        }
                        // Set after the dots exist, because onPageSelected looks them up by index.
                        viewPagerGift!!.adapter=adapter
                        viewPagerGift!!.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
                            override fun onPageScrollStateChanged(p0: Int) {

                            }

                            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

                            }

                            // Marks the dot for page p0 as selected and every other dot up to
                            // pageCount as unselected.
                            override fun onPageSelected(p0: Int) {
                                for (i in 0 until pageCount){
                                    val indicatorView=llIndicator.getChildAt(i)
                                    if(i==p0){
                                        indicatorView.setBackgroundResource(com.draravia.ydd.R.drawable.indicator_select)
                                    }else indicatorView.setBackgroundResource(com.draravia.ydd.R.drawable.indicator_unselect)

                                }
                            }
                        })

                    } else ToastHelper.show("未找到礼物数据")
                } else {
                    // A status other than ok, or a missing res, shows the server's msg.
                    ToastHelper.show(resultBean.msg)
                }
            } catch (e:Throwable){
                // Cancellation is rethrown so a cancelled job ends without showing the failure
                // view.
                if (e is CancellationException) throw e
                // Any other error, including a parse failure, shows the retry view. Tapping it
                // runs loadGifts again, which starts a new job.
                mLoadingLayout.failedLoading(com.draravia.ydd.R.drawable.not_data_icon, object : LoadingLayout.onClickListener{
                    override fun onClick() {
                        loadGifts()
                    }
                },"数据加载失败")
                LogUtils.logLong("GiftSelectDialog", e.message)
                ToastHelper.show("网络请求失败")
            }


        }
    }

    override fun onDestroyView() {
        // Cancelled before the views are torn down so a pending reply is not applied to them.
        giftJob?.cancel()
        super.onDestroyView()
    }

    /**
     * Implemented by the host to hear about recharge taps; it is called after the charge dialog
     * opens.
     */
    interface RechargeListener{
          fun onRecharge()
    }

    /**
     * Receives the GiftBean tapped in the pager.
     */
    interface  GiftSelectListener{
            fun onGiftSelected(gift:GiftListBean.ResBean.GiftBean)
    }
}
