/*
 * Bottom dialog that shows the user's balance, fetches the gift list for one gift type from the
 * server and pages it in a ViewPager with a row of indicator bars. onCreateView binds the views
 * and fills in the balance; setUiBeforShow wires the recharge button and starts loadGifts, which
 * runs the request on the IO dispatcher and builds the adapter and indicators on the main thread.
 * The load job is cancelled when the dialog leaves the window, so a late response never touches
 * detached views. A tapped gift goes through GiftSendListener, and the send result reaches the
 * GiftSelectListener via GiftSendCallback.
 */
package app.fruit.dialog

import android.app.Activity
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.draravia.ydd.R
import com.draravia.ydd.config.AppConfig
import com.draravia.ydd.config.HttpKtApi
import com.draravia.ydd.http.RetrofitManager
import com.draravia.ydd.http.YddRetrofitClient
import com.draravia.ydd.utils.YddUtils
import com.tencent.qcloud.tim.uikit.bean.GiftListBean
import com.tencent.qcloud.tim.uikit.service.HttpService

import com.flyco.dialog.widget.base.BottomBaseDialog
import app.common.toast.ToastHelper
import app.common.json.JsonUtils
import app.common.util.DensityUtil
import app.common.util.StringUtils
import app.network.JsonParser
import app.log.LogUtils

import app.adapter.GiftPagerAdapter

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GiftSelectDialog(
    httpService: HttpService,
    activity: Activity,
    listener: GiftSelectListener,
    giftType: Int
) : BottomBaseDialog<GiftSelectDialog>(activity) {
    /**
     * Nullable and read by GiftSendCallback after the dialog has already been dismissed, so send
     * results still reach the caller.
     */
    internal var listener: GiftSelectListener? = null
    private lateinit var viewPagerGift: ViewPager
    private lateinit var giftTvMoneyCount: TextView
    private lateinit var giftTvRecharge: TextView
    /**
     * Internal so IndicatorPageListener can restyle its children; loadGifts adds one child bar per
     * page, in page order.
     */
    internal lateinit var llIndicator: LinearLayout
    private var giftType = 0
    /**
     * Read by GiftRechargeClickListener to host the recharge dialog.
     */
    internal var activity: Activity? = null
    /**
     * Used by GiftSendListener to send the chosen gift message.
     */
    internal var httpService: HttpService
    /**
     * Holds the running load so it can be cancelled when a new load starts or the dialog is
     * detached.
     */
    private var loadJob: Job? = null

    init {
        this.listener = listener
        this.activity = activity
        this.httpService = httpService
        this.giftType = giftType
    }

    /**
     * Each call to show builds a fresh dialog, so every show triggers its own gift list request.
     */
    companion object Launcher {
        fun show(
            httpService: HttpService,
            activity: Activity,
            listener: GiftSelectListener,
            giftType: Int
        ) {
            GiftSelectDialog(httpService, activity, listener, giftType).show()
        }

        /**
         * GiftSendCallback sets this back to true after each send result, whether it succeeds or
         * fails.
         */
        var showOnce = true
    }

    override fun onCreateView(): View {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_gift_select, null)
        viewPagerGift = contentView.findViewById(R.id.viewPagerGift)
        giftTvMoneyCount = contentView.findViewById(R.id.giftTvMoneyCount)
        giftTvRecharge = contentView.findViewById(R.id.giftTvRecharge)
        llIndicator = contentView.findViewById(R.id.llIndicator)

        // The balance is read once when the view is created and is not refreshed while the dialog
        // stays open.
        giftTvMoneyCount.text = "${YddUtils.getUserInfo().common.meng_blance}"
        return contentView
    }

    override fun setUiBeforShow() {
        giftTvRecharge.setOnClickListener(GiftRechargeClickListener(this))
        loadGifts()
    }

    /**
     * Cancelling here matters because the coroutine scope below is not tied to the dialog's
     * lifecycle.
     */
    override fun onDetachedFromWindow() {
        loadJob?.cancel()
        loadJob = null
        super.onDetachedFromWindow()
    }

    private fun loadGifts() {
        val params = HashMap<String, Any>()
        params["gift_type"] = giftType
        params["second_id"] = 1
        val json: String = JsonUtils.toJson(params)
        // Cancels any earlier load so two responses cannot both add indicator bars to llIndicator.
        loadJob?.cancel()
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                // The blocking request runs on IO, and the coroutine then resumes on Main to touch
                // the views.
                val json1 = withContext(Dispatchers.IO) {
                    YddRetrofitClient.getStringService(
                        HttpKtApi::class.java,
                        AppConfig.URL
                    )
                        .giftList(RetrofitManager.getInstance().getRequestBody(json))
                }
                val resultBean: GiftListBean =
                    JsonParser.parse(GiftListBean::class.java, json1)
                // Both a status of "ok" and a non-null res are required; otherwise the server's
                // msg is shown as a toast.
                if (resultBean.status == "ok" && resultBean.res != null) {
                    val list = resultBean.res.gift_list
                    if (!StringUtils.isEmpty(list)) {
                        val adapter = GiftPagerAdapter(list, GiftSendListener(this@GiftSelectDialog))
                        // Rounds up to pages of 8 gifts: 8 gifts give (8+7)/8 = 1 page, 9 give
                        // (9+7)/8 = 2, and 17 give 3.
                        val pageCount = (list.size + 7) / 8
                        // With a single page the indicator row is hidden and no bars are added.
                        if (pageCount == 1) {
                            llIndicator.visibility = View.GONE
                        } else {
                            llIndicator.visibility = View.VISIBLE
                            // Adds one 47x2 dp bar per page; the first is marked selected to match
                            // the pager's initial page 0.
                            for (i in 0 until pageCount) {
                                val point = View(context)
                                point.layoutParams = LinearLayout.LayoutParams(
                                    DensityUtil.dpToPx(context, 47f),
                                    DensityUtil.dpToPx(context, 2f)
                                )
                                if (i == 0) {
                                    point.setBackgroundResource(R.drawable.indicator_select)
                                } else {
                                    point.setBackgroundResource(R.drawable.indicator_unselect)
                                }
                                llIndicator.addView(point)
                            }
                        }
                        viewPagerGift.adapter = adapter
                        // The listener gets the same pageCount as the number of bars just added,
                        // so each page index maps to one child.
                        viewPagerGift.addOnPageChangeListener(IndicatorPageListener(this@GiftSelectDialog, pageCount))
                    } else ToastHelper.show("未找到礼物数据")
                } else ToastHelper.show(resultBean.msg)
            } catch (e: Throwable) {
                // Cancellation is rethrown so a detached or replaced load stops quietly instead of
                // showing the network failure toast.
                if (e is CancellationException) throw e
                LogUtils.logLong("GiftSelectDialog", e.message)
                ToastHelper.show("网络请求失败")
            }
        }
    }

    /**
     * Callbacks that pass on the data and code from the gift send request, either as a success or
     * as an error.
     */
    interface GiftSelectListener {
        fun onGiftSent(
            giftBean: GiftListBean.ResBean.GiftBean,
            data: String,
            code: Int
        )

        fun onGiftError(
            data: String,
            code: Int
        )
    }
}
