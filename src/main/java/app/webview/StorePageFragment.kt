/*
 * Shows the "萌呀优选" store page from a locally downloaded bundle, taking its download URL and local
 * path from the dict config. reloadContent works through a chain of checks. With no URL it asks
 * DictConfigLoader for config. If the saved sp_game_dir name does not match the name extracted
 * from the URL, it starts a download. Only when the directory exists and has content does it load
 * logicServer plus localPath into the WebView. Each onReceive call reruns this chain.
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

class StorePageFragment : BaseWebFragment(), Refreshable<String> {

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView

    override fun init() {
        PageResourceManager.getInstanceByKey("sp_game_dir").setCallback(this)
        // The key registered here is the one removed from callbacks in onDestroy.
        registerCallback("StorePageFragment", this)
        ivBack = findView(R.id.ivBack) as ImageView
        ivBack.setOnClickListener(StorePageBackListener(this))
        tvTitle = findView(R.id.tvTitle) as TextView
        tvTitle.text = "萌呀优选"
        super.init()
    }

    override fun setContentView(): Int {
        return R.layout.fragment_store_web
    }


    override fun reloadContent() {
        Log.i("showWebView", "StorePageFragment")
        val sp_game_dir =
            SpUtils.get(BaseApplication.getContext(), "sp_game_dir", "") as String
        // A null res, storePage or downUrl gives an empty string, which sends control to the
        // config-loading branch.
        val storePage = if (YddApp.getDictBean().res?.storePage?.downUrl != null) {
            YddApp.getDictBean().res?.storePage?.downUrl!!
        } else {
            ""
        }
        if (TextUtils.isEmpty(storePage)) {
            DictConfigLoader.loadDictConfig(this, 1)
            return
        } else if (PageResourceManager.getInstanceByKey("sp_game_dir").extractFileName(storePage) != sp_game_dir) {
            PageResourceManager.getInstanceByKey("sp_game_dir").downloadPage(storePage)
            return
        } else {
            val dir = PageResourceManager.getInstanceByKey("sp_game_dir").gameDir
            val dirFile = File(dir)
            if (!dirFile.exists()) {
                PageResourceManager.getInstanceByKey("sp_game_dir").downloadPage(storePage)
            } else {
                // 检查指定路径下是否有文件
                val files = dirFile.listFiles()
                // Content counts as present when the directory lists at least one entry. A null
                // listing, as listFiles returns for a non-directory or an I/O error, leads to a
                // new download.
                if (files != null && (files.isNotEmpty() || File(dirFile, "index.html").exists())) {
                    // 文件存在且不为空
                    if (null != webView) {
                        // The final URL is logicServer followed by storePage.localPath, passed
                        // through getPramsH5Url before loading.
                        val baseAddress = WebServiceConfig.game.logicServer
                        var url =
                            baseAddress + YddApp.getDictBean().res.storePage.localPath
                        url = YddUtils.getPramsH5Url(url)
                        LogUtils.logLong("getInstance", "StorePage$url")
                        webView?.loadUrl(url)
                    } else {
                        // Without a WebView the user is sent to LoginTypeActivity instead.
                        jumpActivity(LoginTypeActivity::class.java)
                    }
                } else {
                    // 文件不存在或为空
                    PageResourceManager.getInstanceByKey("sp_game_dir").downloadPage(storePage)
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
        callbacks.remove("StorePageFragment")
    }

    override fun onReceive(t: String) {
        // Every notification reruns the whole chain, so it may start another config load or
        // download.
        reloadContent()
    }

    companion object {
        fun newInstance(url: String?): StorePageFragment {
            val args = Bundle()
            args.putString("url", url)
            val fragment = StorePageFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
