/*
 * Provides a base activity that builds a shared title-bar layout around each subclass's own
 * layout, links it to a view model, and shows that view model's errors, toasts, loading dialog and
 * failure view. onCreate fixes the order: create the view model, register the observers, install
 * the layout, then call initView and initData, and only after that fetch the analytics and flavor
 * services. onPause and onResume depend on the analytics service from onCreate, and onDestroy
 * cancels the view model's mainScope. The title-bar helpers only act on views found in
 * setMyContentView, so they belong in initView or later.
 */
package com.draravia.corelib

import android.app.Activity
import android.app.Dialog
import android.arch.lifecycle.Observer
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.Color
import android.os.Bundle
import android.support.annotation.ColorInt
import android.support.annotation.DrawableRes
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.app.AppCompatActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.draravia.commlib.R
import app.common.manager.AppContextHolder
import com.draravia.commlib.service.AnalyzeService
import com.draravia.commlib.service.FlavorConfigService
import app.common.toast.ToastUtils
import app.common.util.DensityUtil
import app.common.util.StringUtils
import app.common.util.StringUtils2
import com.draravia.commlib.utils.WindowUtils
import com.draravia.commlib.widget.LoadingLayout
import com.draravia.corelib.dialog.LoadingDialogHost
import app.params.ParamExtractor
import com.umeng.analytics.MobclickAgent
import com.umeng.message.PushAgent

import com.gyf.immersionbar.ImmersionBar

import kotlinx.coroutines.cancel

import java.lang.ref.WeakReference

import timber.log.Timber

/**
 * Subclasses pass false to inflate their layout without data binding; in that case mBinding is
 * never assigned, and reading it throws.
 */
abstract class BaseVMActivity<VM : BaseViewModel>(useDataBinding: Boolean = true) : AppCompatActivity(), LoadingDialogHost {

    private val _useBinding = useDataBinding

    lateinit var mBaseBinding: ViewDataBinding

    lateinit var mBinding: ViewDataBinding

    lateinit var mViewModel: VM

    private lateinit var mAnalyzeUtils: AnalyzeService

    lateinit var mFlavorConfigService: FlavorConfigService

    private var addActivity: WeakReference<Activity>? = null

    abstract fun getLayoutResId(): Int

    abstract fun initView()

    abstract fun initData()

    abstract fun startObserve()

    /**
     * Observers registered here receive values only once the activity is started, so they run
     * after setMyContentView has found the views they use, even though they are registered first.
     */
    private fun startLoadingObserve() {
        mViewModel.mException.observe(this, Observer { onError(it) })
        mViewModel.mToastMsg.observe(this, Observer { toastShort(it) })
        mViewModel.mLoadingState.observe(this, Observer {
            // A loading state shows the dialog with empty text; any other value dismisses it.
            if (it?.loading == true) showLoadingDialog(this, "") else dismissDialog()
        })
        mViewModel.mLoadingViewState.observe(this, Observer {
            // Only the fail state shows the failure view; the others do nothing, so that view is
            // not cleared here.
            if (it?.state == BaseViewModel.STATE_LOADING_FAIL) showLoadingFailed(0, getLoadingView(), getFailClickListener())
        })
    }


    /**
     * Only shows the back area; passing false leaves its current visibility and listener unchanged
     * rather than hiding it.
     */
    private fun initBack(isShow: Boolean) {
        if (isShow) {
            mBackLlView?.visibility = View.VISIBLE
            mBackLlView?.setOnClickListener { finishActivity() }
        }
    }

    /**
     * The base layout holds the toolbar and the container, and the subclass layout is inflated
     * with no parent and then put into the container.
     */
    private fun setMyContentView(@LayoutRes layoutResID: Int) {
        val viewParent: View
        //dataBinding初始化
        if (this._useBinding) {
            //基础布局
            DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_base_layout)
            //布局设置
            viewParent = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, layoutResID, null, false).let {
                mBinding = it
                // Needed so LiveData used in binding expressions refreshes the layout while this
                // activity is active.
                mBinding.setLifecycleOwner(this)
                it.root
            }
        } else {
            setContentView(R.layout.activity_base_layout)
            viewParent = LayoutInflater.from(this).inflate(layoutResID, null)
        }

        // These lookups must follow setContentView; before that they return null and the title-bar
        // helpers would do nothing or throw.
        mContainerLayout = findViewById(R.id.contanerLayout)
        mTitleBarView = findViewById(R.id.toolbar)
        mTitleTextView = findViewById(R.id.tv_title)
        mBackImageView = findViewById(R.id.iv_left)
        mRightLayout = findViewById(R.id.vg_right)
        mTvLeft = findViewById(R.id.tv_left)
        mBackLlView = findViewById(R.id.ll_left)
        // Index 0 puts the subclass view first in the container, so children already declared
        // there draw above it.
        mContainerLayout?.addView(viewParent, 0)
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarColor(R.color.white).statusBarDarkFont(true).init()
        WindowUtils.setup(this)

        addFlag()
    }

    private fun addFlag() {

    }

    /**
     * Each call appends a new view to the right, with 15dp of left padding; a TextView also
     * becomes the target of setRightText, so the last added text view wins.
     */
    private fun addView(viewGroup: ViewGroup, rightView: View, listener: View.OnClickListener) {
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.gravity = Gravity.CENTER_VERTICAL
        rightView.layoutParams = params
        rightView.setPadding(DensityUtil.dp2px(this, 15.0f), 0, 0, 0)
        if (rightView is TextView) {
            mRightTextView = rightView
            mRightTextView!!.gravity = Gravity.CENTER
        }
        rightView.setOnClickListener(listener)
        viewGroup.addView(rightView)
    }

    var mTitleBarView: android.support.v7.widget.Toolbar? = null

    var mBackImageView: ImageView? = null

    var mTvLeft: TextView? = null

    private var mRightLayout: LinearLayout? = null

    var mBackLlView: LinearLayout? = null

    var mTitleTextView: TextView? = null

    private var mRightTextView: TextView? = null

    private var mContainerLayout: FrameLayout? = null

    fun hideTitleBarView() {
        mTitleBarView?.visibility = View.GONE
    }

    /**
     * Open so subclasses that keep their loading layout elsewhere can return it for the failure
     * view.
     */
    open fun getLoadingView(): LoadingLayout? {
        return findViewById(R.id.loading_frame)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same WeakReference object is passed to removeActivity in onDestroy, so it is kept in
        // a field.
        addActivity = WeakReference(this)
        AppContextHolder.getInstance().addActivity(addActivity)

        // The view model must exist before startLoadingObserve and startObserve, which both read
        // it.
        mViewModel = initVM()

        startLoadingObserve()

        startObserve()

        setMyContentView(getLayoutResId())

        initView()

        initData()

        /*状态栏color*/
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarColor(R.color.white).keyboardEnable(true).navigationBarDarkIcon(true).init()

        // onPause and onResume call this service, so this lookup must succeed during onCreate.
        mAnalyzeUtils = ARouter.getInstance().build("/utils/AnalyzeUtils").navigation() as AnalyzeService
        mAnalyzeUtils.init()

        mFlavorConfigService = ARouter.getInstance().build("/utils/FlavorConfig").navigation() as FlavorConfigService

        //友盟
        PushAgent.getInstance(this).onAppStart()

    }

    abstract fun initVM(): VM

    override fun onDestroy() {
        // Cancels the coroutines the view model started in mainScope so none outlive the activity.
        mViewModel.mainScope.cancel()
        AppContextHolder.getInstance().removeActivity(addActivity)
        super.onDestroy()
    }

    /**
     * Open for subclasses; by default a null or message-less throwable still shows the fallback
     * toast text.
     */
    open fun onError(e: Throwable?) {
        e?.printStackTrace()
        toastShort(e?.localizedMessage)
        Timber.w("getData---%s", e?.localizedMessage)
    }


    override fun onPause() {
        super.onPause()

        //分析统计
        mAnalyzeUtils.onPause()

        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()

        //分析统计
        mAnalyzeUtils.onResume(localClassName, ParamExtractor.extractParams(mViewModel))

        MobclickAgent.onResume(this)

        val decor = window.decorView

        // Posting to the decor view defers the call until after the current layout pass.
        decor.post { addFlag() }
    }

    /**
     * Tints a wrapped copy of the current back icon; it throws if the icon view has no drawable.
     */
    fun backImageView(colorResId: Int) {
        val drawable = mBackImageView?.drawable
        val wrapDrawable = DrawableCompat.wrap(drawable!!)
        DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(this, colorResId))
        mBackImageView?.setImageDrawable(wrapDrawable)
    }

    open fun setLeftTile(title: String?) {
        mTvLeft?.text = title
    }

    open fun initLeftTitleBar(title: String?, isShowBack: Boolean) {
        initLeftTitleBar(title, "", "", isShowBack)
    }

    /**
     * Empty colors default to white background and black text. Other values go through
     * Color.parseColor, which accepts forms such as "#ff0000" and throws IllegalArgumentException
     * on anything it cannot read. Sets the left text rather than the centered title.
     */
    open fun initLeftTitleBar(title: String?, bgColor: String?, textColor: String?, isShowBack: Boolean) {

        var tempBackgroundColor = bgColor
        var tempTextColor = textColor
        if (StringUtils2.isEmpty(bgColor)) {
            tempBackgroundColor = "#ffffff"

        }

        mTitleBarView!!.setBackgroundColor(Color.parseColor(tempBackgroundColor))
        if (StringUtils2.isEmpty(textColor)) {
            tempTextColor = "#000000"
        }

        mTvLeft?.text = title
        mTvLeft?.setTextColor(Color.parseColor(tempTextColor))
        initBack(isShowBack)
    }

    fun initTitleBar(title: String, isShowBack: Boolean) {
        initTitleBar(title, "", "", isShowBack)
    }

    /**
     * Same defaults and parsing as initLeftTitleBar, but writes the centered title view.
     */
    fun initTitleBar(title: String, bgColor: String, textColor: String, isShowBack: Boolean) {
        var tempBackgroundColor = bgColor
        var tempTextColor = textColor
        if (StringUtils.isEmpty(bgColor)) {
            tempBackgroundColor = "#ffffff"

        }

        mTitleBarView!!.setBackgroundColor(Color.parseColor(tempBackgroundColor))
        if (StringUtils.isEmpty(textColor)) {
            tempTextColor = "#000000"
        }

        mTitleTextView?.text = title
        mTitleTextView?.setTextColor(Color.parseColor(tempTextColor))
        initBack(isShowBack)
    }

    /**
     * Takes resolved color ints and applies them as given, with no defaults.
     */
    fun initTitleBar(title: String, bgColor: Int, textColor: Int, isShowBack: Boolean) {
        mTitleBarView?.setBackgroundColor(bgColor)
        mTitleTextView?.text = title
        mTitleTextView?.setTextColor(textColor)
        initBack(isShowBack)
    }

    fun setRightText(text: String) {
        mRightTextView?.text = text
    }

    fun setTitle(title: String) {
        mTitleTextView?.text = title
    }

    fun addRightImageView(@DrawableRes resId: Int, onClickListener: View.OnClickListener): ImageView {
        val imageView = getImageView(resId)
        // Throws if setMyContentView has not yet found the right-hand layout.
        addView(mRightLayout!!, imageView, onClickListener)
        return imageView
    }

    fun addRightTextView(text: String, rightClick: View.OnClickListener): TextView {
        val textView = getTextView(text)
        addView(mRightLayout!!, textView, rightClick)
        return textView
    }

    fun addRightTextView(text: String, @ColorInt textColor: Int, rightClick: View.OnClickListener): TextView {
        val textView = getTextView(text)
        textView.setTextColor(textColor)
        addView(mRightLayout!!, textView, rightClick)
        return textView
    }

    fun addLeftImageView(@DrawableRes resId: Int) {
        mBackImageView?.setBackgroundResource(resId)
    }

    private fun getImageView(@DrawableRes resId: Int): ImageView {
        var imageView = ImageView(this)
        imageView.setImageResource(resId)
        return imageView
    }

    private fun getTextView(@StringRes resId: Int): TextView {
        val string = resources.getString(resId)
        return getTextView(string)
    }

    private fun getTextView(text: String?): TextView {
        return getTextView(text, 0, 0)
    }

    /**
     * A size of 0 or less becomes 16sp. Any color int of 0 or more is replaced by a fixed grey. An
     * opaque color such as 0xFF000000 is negative as an Int (-16777216), so it is kept, while 0
     * gives the grey.
     */
    private fun getTextView(text: String?, textSize: Int, @ColorInt textColor: Int): TextView {
        var textView = TextView(this)
        textView.text = text
        textView.textSize = (if (textSize <= 0) 16 else textSize).toFloat()
        textView.setTextColor(if (textColor >= 0) Color.parseColor("#343434") else textColor)
        return textView
    }

    /**
     * Takes a View so it can be wired as an XML onClick handler; the view is ignored.
     */
    fun finishActivity(view: View) {
        // Calling this before finish() applies the slide animation to this close instead of the
        // default.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        finish()
    }

    fun finishActivity() {
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        finish()
    }

    fun toastShort(msg: String?) {
        // Null or empty messages are replaced by a fixed error text, so a toast always appears.
        ToastUtils.show(this, if (StringUtils.isEmpty(msg)) "数据有误" else msg)
    }

    override fun setLoadingText(text: String) {
        super.setLoadingText(text)
    }

    override fun showLoadingDialog(activity: Activity, text: String) {
        super.showLoadingDialog(activity, text)
    }

    override fun dismissDialog() {
        super<LoadingDialogHost>.dismissDialog()
    }

    /**
     * Created on first use by the loading-dialog methods; the lazy delegate keeps one dialog per
     * activity.
     */
    override val mLoadingDialog: Dialog by lazy { Dialog(this) }

    fun jumpActivity(clz: Class<*>) {
        val intent = Intent()
        intent.setClass(this, clz)
        startActivity(intent)
        // Must follow startActivity to replace the default transition for this launch.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
    }

    fun jumpActivity(clz: Class<*>, bundle: Bundle) {
        val intent = Intent()
        intent.putExtras(bundle)
        intent.setClass(this, clz)
        startActivity(intent)
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
    }

    fun jumpActivityForResult(clz: Class<*>, requestCode: Int) {
        val intent = Intent()
        intent.setClass(this, clz)
        startActivityForResult(intent, requestCode)
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
    }

    fun jumpActivityForResult(clz: Class<*>, bundle: Bundle, requestCode: Int) {
        val intent = Intent()
        intent.setClass(this, clz)
        intent.putExtras(bundle)
        startActivityForResult(intent, requestCode)
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
    }

    /**
     * The cast to T is unchecked, so a wrong T passes here and fails with ClassCastException where
     * the result is used as T.
     */
    fun <T : View?> findView(id: Int): T? {
        return findViewById<View>(id) as? T
    }

    /**
     * Returning null keeps the failure view without a retry action; subclasses override to supply
     * one.
     */
    open fun getFailClickListener(): View.OnClickListener? {
        return null
    }

    open fun showLoadingFailed(mipmap: Int, layout: LoadingLayout?, listener: View.OnClickListener?, vararg content: String?) {
        // The wrapper lets a null listener make taps do nothing instead of failing.
        layout?.failedLoading(mipmap, View.OnClickListener { listener?.onClick(it) }, *content)
    }

    open fun showEmptyView(mipmap: Int, layout: LoadingLayout?, vararg content: String?) {
        layout?.setText(mipmap, *content)
    }
}
