/*
 * A full-screen, non-cancelable dialog for one BasketBean. It shows the bean's image and a colored
 * tip text, and either a full-basket message or the fruit count with collect progress, depending
 * on the observable state. onCreate has to run bindDialogState before bindContent, because
 * bindContent branches on state and state is only set from bean.type in bindDialogState. The
 * layout binding observes state and btnReceiveText, so the button label follows later state
 * changes. Clicks, video ad callbacks and banner events go to separate listener objects that hold
 * this dialog. closeDialog posts DialogCloseEventBus before dismissing.
 */
package app.fruit.dialog

import android.app.Activity
import android.app.Dialog
import android.databinding.ObservableField
import android.databinding.ObservableInt
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import app.common.json.JsonUtils
import com.bumptech.glide.Glide
import com.draravia.fruit.bean.BasketBean
import com.draravia.fruit.eventbus.RemoveFruitEventBus
import com.draravia.ydd.R
import com.draravia.ydd.activity.ad.VideoStateListener
import com.draravia.ydd.dialog.LoadingDialog
import com.draravia.ydd.evenbus.DialogCloseEventBus
import com.draravia.ydd.widget.AdsBannerWidget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class BasketDialog(val activity: Activity, val bean: BasketBean) : Dialog(activity) {
    /**
     * Built lazily on first access, so it exists by the time onCreate calls setContentView.
     */
    val viewBinding by lazy(BasketBindingInflater(this))
    val loadingDialog = LoadingDialog(activity)

    /**
     * 1-满
     */
    val state = ObservableInt()

    /**
     * Declared with state as its dependency, so a change to state also notifies observers of this
     * field. get() then recomputes the label: 1 gives dialog_basket_redeem, and any other value
     * gives dialog_basket_receive.
     */
    private val btnReceiveText: ObservableField<String> = object : ObservableField<String>(state) {
        override fun get(): String? {
            return if (state.get() == 1) context.getString(R.string.dialog_basket_redeem) else context.getString(
                R.string.dialog_basket_receive
            )
        }
    }
    val videoStateListener: VideoStateListener = VideoAdListener(this)

    private fun bindContent() {
        Glide.with(context).load(bean.getUrl()).placeholder(R.drawable.fruit_peach).into(
            viewBinding.iv
        )
        val colorSpan = ForegroundColorSpan(Color.parseColor("#FF5207"))
        var sp: SpannableString
        var sp_w: SpannableString
        // In the full case only characters 4 up to 8 of the full text are colored, and tvCount and
        // tvCollect are left as they were.
        if (state.get() == 1) {
            sp =
                SpannableString(context.resources.getString(R.string.dialog_basket_full))
            sp.setSpan(colorSpan, 4, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            val tipText = context.resources.getString(
                R.string.dialog_basket_not_full, bean.fruit_name,
                bean.fruit_num
            )
            sp = SpannableString(tipText)
            viewBinding.tvCount.text = "X" + bean.fruit_num
            // Colors the fruit name starting at character 5 of the formatted tip; for example, a
            // 2-character name colors characters 5 and 6 (the end index 7 is exclusive).
            sp.setSpan(
                colorSpan,
                5,
                5 + bean.fruit_name.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            val colorSpan_w = ForegroundColorSpan(Color.parseColor("#F4DB00"))
            sp_w = SpannableString(
                context.resources.getString(
                    R.string.dialog_basket_collect, bean.collected,
                    bean.collect_full
                )
            )
            // A Spannable keeps one span object at only one range, so CharacterStyle.wrap makes a
            // distinct wrapper for each of the two ranges. With collected = 12 the first range is
            // 5 until 9. The second range covers the 6 characters before the last one.
            sp_w.setSpan(
                CharacterStyle.wrap(colorSpan_w), 5,
                7 + bean.collected.toString().length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            sp_w.setSpan(
                CharacterStyle.wrap(colorSpan_w), sp_w.length - 7, sp_w.length - 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            viewBinding.tvCollect.text = sp_w

        }
        viewBinding.tvContent.text = sp


        // countdown runs on the main dispatcher in a scope created here.
        CoroutineScope(Dispatchers.Main).launch {
            countdown()
        }

        // 广告
        val adsBannerWidget = AdsBannerWidget.getInstance(activity)
        adsBannerWidget.addToView(viewBinding.bannerContainer)
        // The ad background is always shown, but the banner is only shown when rendering
        // succeeded. Only in that case does the background pulse, fading alpha from 0 to 1 over
        // 400 ms and reversing forever.
        viewBinding.adBg.visibility = View.VISIBLE
        viewBinding.adBanner.visibility =
            if (AdsBannerWidget.mRenderSuccess) View.VISIBLE else View.GONE

        if (AdsBannerWidget.mRenderSuccess) {
            val animation = AlphaAnimation(0.0f, 1.0f)
            animation.duration = 400
            animation.repeatCount = Animation.INFINITE
            animation.repeatMode = Animation.REVERSE
            viewBinding.adBg.animation = animation
            animation.start()
        }
        AdsBannerWidget.getInstance(activity).setOnBannerShowListener(BannerShowListener(this))
    }

    /**
     * Puts the bean's x and y under item_x and item_y, serializes them to JSON and hands that JSON
     * to collectItem on the main dispatcher.
     */
    private fun reportLocation() {
        val reqBean: MutableMap<String, Any> = HashMap()
        reqBean["item_x"] = bean.x
        reqBean["item_y"] = bean.y
        val json = JsonUtils.toJson(reqBean)
        CoroutineScope(Dispatchers.Main).launch {
            collectItem(json)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is added, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        // ColorDrawable(0) is fully transparent, and MATCH_PARENT on both axes makes the window
        // fill the screen.
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setCancelable(false)
        bindDialogState()
        bindContent()
        bindClickListeners()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    private fun bindDialogState() {
        viewBinding.apply {
            state = this@BasketDialog.state
            btnReceiveText = this@BasketDialog.btnReceiveText
            // Assigned after the binding variables, so the bound views react to the new value.
            this@BasketDialog.state.set(bean.type)
        }
    }

    fun bindClickListeners() {
        viewBinding.apply {
            // 立即获得
            btnReceive.setOnClickListener(AdRewardClick(this@BasketDialog))
            // 放弃掉落
            btnAbandon.setOnClickListener(SubmitClickListener(this@BasketDialog))
            // 关闭
            ivTopClose.setOnClickListener(CloseClickListener(this@BasketDialog))

        }
    }

    fun closeDialog(isAdClose: Boolean = false, autoClose: Boolean = false) {
        // The close event is posted and the banner recycled even when the activity is finishing;
        // only dismiss is skipped in that case.
        EventBus.getDefault().post(DialogCloseEventBus(isAdClose, autoClose))
        AdsBannerWidget.getInstance(activity).recycleAds(viewBinding.bannerContainer)
        if (!activity.isFinishing) {
            dismiss()
        }
    }

    /**
     * 通知网页移除该坐标上的水果
     */
    fun removeFruit(x: Int, y: Int) {
        // For example, x = 3 and y = 7 give javascript:yddFruitRemove(3,7).
        val script = "javascript:yddFruitRemove($x,$y)"
        EventBus.getDefault().post(RemoveFruitEventBus(script))
    }

}
