/*
 * A full-screen reward dialog that cannot be cancelled, driven by an integer state. bindData gives
 * the data-bound layout the state, the bean and a derived SpannableString, then sets state from
 * the bean's alert_type. dialogContent depends on state, so each state change makes the binding
 * read it again. Its getter picks the image, builds the text with the amount highlighted, and in
 * some states hides the receive button or launches a sell request. VideoAdCallback later moves
 * state to 6 or 7 and reuses the same path. onCreate also starts the countdown and the banner ad.
 * closeDialog posts DialogCloseEventBus, recycles the banner and dismisses the dialog.
 */
package app.fruit.dialog

import android.app.Activity
import android.app.Dialog
import android.databinding.DataBindingUtil
import android.databinding.ObservableField
import android.databinding.ObservableInt
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import app.common.json.JsonUtils
import com.draravia.fruit.bean.ReceiveBean
import com.draravia.ydd.R
import com.draravia.ydd.activity.ad.VideoStateListener
import com.draravia.ydd.databinding.DialogFruitBinding
import com.draravia.ydd.dialog.LoadingDialog
import com.draravia.ydd.evenbus.DialogCloseEventBus
import com.draravia.ydd.widget.AdsBannerWidget
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class ReceiveDialog constructor(val activity: Activity, val bean: ReceiveBean) : Dialog(activity) {

    /**
     * Inflated lazily on first use. setContentView in onCreate and the dialogContent getter both
     * read it.
     */
    val viewBinding by lazy {
        DataBindingUtil.inflate<DialogFruitBinding>(
            layoutInflater,
            R.layout.dialog_fruit,
            null,
            false
        )
    }
    /**
     * Internal so that VideoAdCallback can dismiss it from its ad callbacks.
     */
    internal val loadingDialog = LoadingDialog(activity)
    /**
     * Internal so that VideoAdCallback can read it and set it to 6 or 7. Values outside 1 to 6
     * fall to the else branch.
     */
    internal val state = ObservableInt()

    /**
     * Built with state as a dependency, so changing state notifies this field too. The getter also
     * does view work as a side effect each time the binding reads it: it loads images, changes
     * visibility, or launches a request.
     */
    private val dialogContent = object : ObservableField<SpannableString?>(state) {
        override fun get(): SpannableString? {
            val spanColor = ForegroundColorSpan(Color.parseColor("#FF5207"))
            when (state.get()) {
                1 -> {
                    Glide.with(context).load(bean.url).into(viewBinding.iv)
                    val content = context.resources.getString(R.string.dialog_fruit_type1, bean.num)
                    val spannableString = SpannableString(content)
                    // The highlight starts at a fixed character position in the formatted
                    // resource. For example, a num of "25" colours characters 8 and 9, so the text
                    // must have at least 8 characters before the number.
                    spannableString.setSpan(spanColor, 8, 8 + bean.num.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    return spannableString
                }
                2 -> {
                    viewBinding.iv.setImageResource(R.drawable.fruit_seed)
                    // A null desc becomes an empty string, which gives a zero-length span at
                    // offset 5.
                    val desc = bean.desc ?: ""
                    val content = context.resources.getString(R.string.dialog_fruit_type2, desc)
                    val spannableString = SpannableString(content)
                    spannableString.setSpan(spanColor, 5, 5 + desc.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    return spannableString
                }
                3, 5 -> {
                    viewBinding.iv.setImageResource(R.drawable.fruit_red)
                    var num = bean.num
                    // num must parse as an Int, or toInt throws. Values of 10000 and up are shown
                    // in units of 万 using integer division. For example, 25300 becomes "2万", so
                    // the span covers 2 characters.
                    if (num.toInt() >= 10000) {
                        num = (num.toInt() / 10000).toString() + "万"
                    }
                    val content = context.resources.getString(R.string.dialog_fruit_type3, num)
                    val spannableString = SpannableString(content)
                    spannableString.setSpan(spanColor, 5, 5 + num.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    return spannableString
                }
                // No highlight in this state. Instead it sends sell_x and sell_y from the bean to
                // sellAssessment, and every read of dialogContent in state 4 launches another
                // call.
                4 -> {
                    viewBinding.iv.setImageResource(R.drawable.fruit_red)
                    val content = context.resources.getString(R.string.dialog_sell_fruit)
                    val spannableString = SpannableString(content)
                    val x = HashMap<String, Any?>()
                    x["sell_x"] = bean.x
                    x["sell_y"] = bean.y
                    val sell = JsonUtils.toJson(x)
                    CoroutineScope(Dispatchers.Main).launch {
                        sellAssessment(this@ReceiveDialog, sell)
                    }
                    return spannableString
                }
                // States 6 and 7 are set by VideoAdCallback. They keep whatever image is already
                // shown and hide the receive button.
                6 -> {
                    val content = context.resources.getString(R.string.dialog_video_gold, bean.num)
                    val spannableString = SpannableString(content)
                    spannableString.setSpan(spanColor, 7, 7 + bean.num.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    viewBinding.btnReceive.visibility = View.GONE
                    return spannableString
                }
                else -> {
                    val desc = bean.desc ?: ""
                    val content = context.resources.getString(R.string.dialog_video_seed, desc)
                    val spannableString = SpannableString(content)
                    spannableString.setSpan(spanColor, 7, 7 + desc.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    viewBinding.btnReceive.visibility = View.GONE
                    return spannableString
                }
            }
        }
    }


    /**
     * Created once per dialog and bound to it. It reads state and bean and changes state after the
     * video closes.
     */
    val videoListener: VideoStateListener = VideoAdCallback(this)

    /**
     * requestWindowFeature must come before setContentView. bindData runs before setupAds and the
     * listeners, so the content already exists when they are attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(viewBinding.root)
        if (window != null) {
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // Back presses and outside taps do not close the dialog. The only dismiss shown here is
        // inside closeDialog.
        setCancelable(false)
        bindData()
        setupAds()
        bindClickListeners()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    private fun bindClickListeners() {
        viewBinding.ivTopClose.setOnClickListener(ToggleClickListener(this))
        viewBinding.btnReceive.setOnClickListener(MainClickListener(this))
    }


    private fun setupAds() {
        // The countdown runs in a Main scope that dismissing the dialog does not cancel.
        CoroutineScope(Dispatchers.Main).launch {
            runCountdown(this@ReceiveDialog)
        }
        AdsBannerWidget.getInstance(activity).addToView(viewBinding.bannerContainer)
        viewBinding.adBg.visibility = View.VISIBLE
        // mRenderSuccess is read only at this moment. ReceiveBannerShowListener, registered below,
        // is the only later hook shown here.
        viewBinding.adBanner.visibility = if (AdsBannerWidget.mRenderSuccess) View.VISIBLE else View.GONE
        if (AdsBannerWidget.mRenderSuccess) {
            // Fades adBg between transparent and opaque over 400 ms, reversing forever.
            val animation = AlphaAnimation(0f, 1f)
            animation.duration = 400
            animation.repeatCount = Animation.INFINITE
            animation.repeatMode = Animation.REVERSE
            viewBinding.adBg.animation = animation
            animation.start()
        }
        AdsBannerWidget.getInstance(activity).setOnBannerShowListener(ReceiveBannerShowListener(this))
    }

    /**
     * 绑定数据
     */
    private fun bindData() {
        viewBinding.state = state
        viewBinding.bean = bean
        viewBinding.dialogContent = dialogContent
        // state is set last, after the binding holds dialogContent, so this change causes the
        // first content read. For example, alert_type 3 shows the red image with the amount.
        state.set(bean.alert_type)
    }

    /**
     * Both flags default to false and are only passed along in the event. The banner is recycled
     * before dismissing, and dismiss is skipped when the activity is finishing.
     */
    internal fun closeDialog(showAd: Boolean = false, success: Boolean = false) {
        EventBus.getDefault().post(DialogCloseEventBus(showAd, success))
        AdsBannerWidget.getInstance(activity).recycleAds(viewBinding.bannerContainer)
        if (!activity.isFinishing) {
            dismiss()
        }
    }
}
