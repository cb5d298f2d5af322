/*
 * Handles taps on the receive dialog's main button according to the dialog's state. State 4 sends
 * a recycle request for the bean's x and y. State 5 only closes the dialog. Any other value shows
 * the loading dialog and starts a full-screen video ad with the dialog's videoListener. The
 * recycle request runs on the IO dispatcher inside a main-thread coroutine, and its parsed JSON
 * reply decides the toast and how the dialog closes.
 */
package app.fruit.dialog

import android.view.View
import app.common.json.JsonUtils
import app.common.toast.ToastUtils
import app.network.JsonParser
import com.draravia.commlib.BaseApplication
import com.draravia.fruit.bean.AssessmentSellBean
import com.draravia.ydd.activity.ad.FullScreenVideo
import com.draravia.ydd.activity.ad.GdtFullScreenVideo
import com.draravia.ydd.config.AppConfig
import com.draravia.ydd.config.HttpKtApi
import com.draravia.ydd.http.RetrofitManager
import com.draravia.ydd.http.YddRetrofitClient
import com.draravia.ydd.utils.YddUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 对于的点击事件
 */
class MainClickListener (private val activity: ReceiveDialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (activity.state.get() == 4) {
            //回收
            val map = HashMap<String, Any?>()
            // The request body holds only the x and y of bean, sent as plain JSON.
            map["x"] = activity.bean.x
            map["y"] = activity.bean.y
            val data = JsonUtils.toJson(map)
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    val result = withContext(Dispatchers.IO) {
                        YddRetrofitClient.getStringService(
                            HttpKtApi::class.java,
                            AppConfig.URL
                        )
                            .treeRecycle(
                                RetrofitManager.getInstance().getRequestBody(data)
                            )
                    }
                    val bean = JsonParser.parse(
                        AssessmentSellBean::class.java,
                        result
                    )
                    // Only the exact status "ok" counts as success and closes with both flags
                    // true; any other status shows the server's msg and closes with the defaults.
                    if (bean.status == "ok") {
                        ToastUtils.show(
                            BaseApplication.getContext(),
                            "回收成功"
                        )
                        activity.closeDialog(true, true)
                    } else {
                        ToastUtils.show(BaseApplication.getContext(), bean.msg)
                        activity.closeDialog()
                    }
                } catch (throwable: Throwable) {
                    ToastUtils.show(BaseApplication.getContext(), "网络请求失败")
                }
            }
        } else if (activity.state.get() == 5) {
            //关闭
            activity.closeDialog()
        } else {
            activity.loadingDialog.showDialog()
            //按配置选择广点通广告或视频广告
            if (YddUtils.showGDTAd()) {
                GdtFullScreenVideo.init(activity.activity, activity.videoListener)
            } else {
                FullScreenVideo.init(activity.activity, activity.videoListener)
            }
        }
    }
}
