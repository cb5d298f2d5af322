/*
 * Shows the "购物领红包" coupon store page from a locally downloaded bundle, located through the
 * couponStorePage entry of the dict config. reloadContent requests config when no download URL
 * exists, and starts a download when the name saved under sp_game_dir differs from the one derived
 * from the URL. Otherwise it loads logicServer plus localPath into the WebView once the bundle
 * directory has content. Unlike the other store fragment, onReceive ignores notifications while
 * this fragment is the page manager's callback.
 */
package app.webview

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import app.game.helper.DictConfigLoader
import app.game.helper.PageResourceManager
import app.log.LogUtils
import com.draravia.commlib.BaseApplication
import com.draravia.fruit.activity.LoginTypeActivity
import com.draravia.fruit.utils.webserver.WebServiceConfig
import com.draravia.ydd.R
import com.draravia.ydd.YddApp
import com.draravia.ydd.utils.YddUtils
import app.common.http.Refreshable
import app.common.util.SpUtils
import java.io.File

class StoreWebFragment : BaseWebFragment(), Refreshable<String> {

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView

    override fun init() {
        PageResourceManager.getInstanceByKey("sp_game_dir").setCallback(this)
        // The key registered here is the one removed from callbacks in onDestroy.
        registerCallback("StoreWebFragment", this)
        ivBack = findView(R.id.ivBack) as ImageView
        ivBack.setOnClickListener(StoreWebBackListener(this))
        tvTitle = findView(R.id.tvTitle) as TextView
        tvTitle.text = "购物领红包"
        super.init()
    }

    override fun setContentView(): Int {
        return R.layout.fragment_store_web
    }


    override fun reloadContent() {
        Log.i("showWebView", "StoreWebFragment")
        val sp_game_dir =
            SpUtils.get(BaseApplication.getContext(), "sp_game_dir", "") as String
        // Any null link in res, couponStorePage or downUrl becomes an empty string, which leads to
        // the config reload below.
        val couponStorePage = if (YddApp.getDictBean().res?.couponStorePage?.downUrl != null) {
            YddApp.getDictBean().res?.couponStorePage?.downUrl!!
        } else {
            ""
        }
        if (TextUtils.isEmpty(couponStorePage)) {
            DictConfigLoader.loadDictConfig(this, 1)
            return
        } else if (PageResourceManager.getInstanceByKey("sp_game_dir").extractFileName(couponStorePage)
                != sp_game_dir
        ) {
            PageResourceManager.getInstanceByKey("sp_game_dir").downloadPage(couponStorePage)
            return
        } else {
            val dir = PageResourceManager.getInstanceByKey("sp_game_dir").gameDir
            val dirFile = File(dir)
            if (!dirFile.exists()) {
                PageResourceManager.getInstanceByKey("sp_game_dir").downloadPage(couponStorePage)
            } else {
                // 检查指定路径下是否有文件
                val files = dirFile.listFiles()
                // A null listing, as listFiles returns for a non-directory or an I/O error, is
                // treated the same as an empty one and triggers a download.
                if (files != null && (files.isNotEmpty() || File(dirFile, "index.html").exists())) {
                    // 文件存在且不为空
                    if (null != webView) {
                        // The URL is logicServer followed by couponStorePage.localPath, passed
                        // through getPramsH5Url before loading.
                        val baseAddress = WebServiceConfig.game.logicServer
                        var url =
                            baseAddress + YddApp.getDictBean().res.couponStorePage.localPath
                        url = YddUtils.getPramsH5Url(url)
                        LogUtils.logLong("getInstance", url)
                        webView?.loadUrl(url)
                    } else {
                        // When the WebView is null, the user is sent to LoginTypeActivity instead
                        // of seeing the page.
                        jumpActivity(LoginTypeActivity::class.java)
                    }
                } else {
                    // 文件不存在或为空
                    PageResourceManager.getInstanceByKey("sp_game_dir").downloadPage(couponStorePage)
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun loadData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        callbacks.remove("StoreWebFragment")
    }

    override fun onReceive(t: String) {
        // Reloads only when the page manager's callback is some other object, so a notification
        // arriving while this fragment is that callback does not rerun the chain.
        if (PageResourceManager.getInstanceByKey("sp_game_dir").callback != this) {
            reloadContent()
        }
    }

    companion object {
        fun newInstance(url: String?): StoreWebFragment {
            val args = Bundle()
            args.putString("url", url)
            val fragment = StoreWebFragment()
            fragment.arguments = args
            return fragment
        }

    }
}
