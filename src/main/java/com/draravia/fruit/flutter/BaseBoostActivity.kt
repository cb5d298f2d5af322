/*
 * Base for FlutterBoost pages: a subclass names its Flutter route and start parameters, which
 * become the container URL and URL params. The method and event channels in ChannelRegistry are
 * shared, so each page installs itself as their handler on every resume, which means the front
 * page receives calls, and it clears them when it finishes. While alive, each page also registers
 * a weak reference with AppContextHolder. It also gets helpers for a reusable loading dialog and
 * for opening pages with slide animations.
 */
package com.draravia.fruit.flutter

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.idlefish.flutterboost.containers.BoostFlutterActivity
import com.draravia.commlib.widget.LoadingLayout
import com.draravia.ydd.R

import app.flutter.bridge.BackKeyListener
import app.flutter.bridge.ChannelRegistry

import app.common.manager.AppContextHolder
import app.common.toast.ToastUtils
import app.common.util.StringUtils2

import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

import java.lang.ref.WeakReference

abstract class BaseBoostActivity : BoostFlutterActivity(), MethodChannel.MethodCallHandler, EventChannel.StreamHandler {
    /**
     * Created on the first showLoading and reused afterwards. It is set back to null only when
     * dismiss throws, so the next showLoading builds a fresh dialog.
     */
    private var loadingDialog: Dialog? = null
    /**
     * The same reference object is given to AppContextHolder on create and on destroy, so the
     * removal matches the earlier add.
     */
    private var activityRef: WeakReference<Activity>? = null

    override fun getContainerUrl(): String = getPageName()

    override fun getContainerUrlParams(): Map<String, Any?>? = getInitParams()
    abstract fun getPageName(): String
    abstract fun getInitParams(): Map<String, Any?>?

    private fun registerChannels() {
        ChannelRegistry.methodChannel.setMethodCallHandler(this)
        ChannelRegistry.eventChannel.setStreamHandler(this)
    }

    fun showToast(msg: String) {
        ToastUtils.show(this, msg)
    }

    fun finishActivity(view: View) {
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        finish()
    }

    fun dismissLoading() {
        if (loadingDialog != null) {
            try {
                loadingDialog!!.dismiss()
            } catch (e: Exception) {
                loadingDialog = null
            }
        }
    }

    /**
     * 关闭带动画的activity
     */
    fun finishWithAnimation() {
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityRef = WeakReference(this)
        AppContextHolder.getInstance().addActivity(activityRef)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy, so it is closed while its owning
        // activity still exists.
        dismissLoading()
        super.onDestroy()
        AppContextHolder.getInstance().removeActivity(activityRef)
    }

    override fun onPause() {
        super.onPause()
        // A page closing from the front drops the shared channels before the page below resumes
        // and registers again; nothing then holds the closed page.
        if (isFinishing) {
            ChannelRegistry.methodChannel.setMethodCallHandler(null)
            ChannelRegistry.eventChannel.setStreamHandler(null)
        }
    }

    override fun onResume() {
        super.onResume()
        // Registering again here hands the shared channels back to this page whenever it returns
        // to the front, for example after the page above it finishes.
        registerChannels()
    }

    fun startPage(clz: Class<*>) {
        val intent = Intent()
        intent.setClass(this, clz)
        startActivity(intent)
        // Every start helper plays in_from_right/out_to_left right after starting the new page.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
    }

    @Suppress("DEPRECATION")
    fun showLoading(text: String) {
        val m = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(m)
        val width = m.widthPixels
        val height = m.heightPixels
        if (null == loadingDialog) {
            loadingDialog = Dialog(this, R.style.CommDialogStyle)
        }
        // Setting the layout on every call rebuilds the content, so text from an earlier call is
        // gone and an empty text leaves the layout's own text.
        loadingDialog?.setContentView(R.layout.dialog_loading_layout)
        // Throws if the dialog has no window.
        val window = loadingDialog?.window!!
        val lp = window.attributes
        window.setGravity(Gravity.CENTER)
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.setOnKeyListener(BackKeyListener);
        val textView = loadingDialog?.findViewById<TextView>(R.id.tv_loading_text) as TextView
        if (!StringUtils2.isEmpty(text)) {
            textView.text = text
        }
        // Sizes come from the full display. On a 1080x1920 portrait screen the dialog is 648 wide
        // and 576 high; on a 1920x1080 landscape screen it is 768 wide and 486 high.
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> { //竖屏
                lp.height = (height * 0.3).toInt()
                lp.width = (width * 0.6).toInt()
            }
            else -> {  //横屏
                lp.height = (height * 0.45).toInt()
                lp.width = (width * 0.4).toInt()
            }
        }
        window.attributes = lp
        loadingDialog?.show()
    }

    fun startPageWithBundle(clz: Class<*>, bundle: Bundle) {
        val intent = Intent()
        intent.putExtras(bundle)
        intent.setClass(this, clz)
        startActivity(intent)
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
    }

    fun startPageForResult(clz: Class<*>, requestCode: Int) {
        val intent = Intent()
        intent.setClass(this, clz)
        startActivityForResult(intent, requestCode)
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
    }

    fun startPageForResultWithBundle(clz: Class<*>, bundle: Bundle, requestCode: Int) {
        val intent = Intent()
        intent.setClass(this, clz)
        intent.putExtras(bundle)
        startActivityForResult(intent, requestCode)
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
    }

    fun updateLoadingText(text: String) {
        // Only a dialog that already exists is updated, and an empty text changes nothing.
        if (null != loadingDialog) {
            val textView = loadingDialog?.findViewById<TextView>(R.id.tv_loading_text) as TextView
            if (!StringUtils2.isEmpty(text)) {
                textView.text = text
            }
        }

    }

    fun setLayoutText(emptyResId: Int, layoutView: LoadingLayout, vararg errorStr: String) {
        layoutView.setText(emptyResId, *errorStr)
    }
}
