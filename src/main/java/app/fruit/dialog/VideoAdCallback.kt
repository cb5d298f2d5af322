/*
 * Listens to the reward video for one ReceiveDialog. Every callback except setBusType dismisses
 * the dialog's loading dialog. When the ad closes, it sends the dialog's state, amount and coin to
 * videoDoubleRequest on the IO dispatcher, then decrypts and parses the reply. On status "ok" it
 * sets the dialog's state to 6 or 7 according to gold_seed_type, so the dialog rebuilds its text.
 * Every other outcome closes the dialog.
 */
package app.fruit.dialog

import app.common.toast.ToastUtils
import app.common.json.JsonUtils
import app.network.JsonParser
import com.draravia.commlib.BaseApplication
import com.draravia.fruit.bean.GoldSeedDoubleBean
import com.draravia.ydd.activity.ad.VideoStateListener
import com.draravia.ydd.utils.YddUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoAdCallback(private val dialog: ReceiveDialog) : VideoStateListener {

    override fun onVideoComplete() {
        dialog.loadingDialog.dismissDialog()
    }

    override fun onSkippedVideo() {
        dialog.loadingDialog.dismissDialog()
    }

    override fun onAdClose() {
        dialog.loadingDialog.dismissDialog()

        val params = HashMap<String, Any>().apply {
            // Only state 2 sends type 2. Every other state sends 1.
            put("gold_seed_type", if (dialog.state.get() == 2) 2 else 1)
            put("number", dialog.bean.num)
            // States 1, 2 and 3 map to 4, 2 and 3. Any other state sends an empty string.
            put("operation_type", when (dialog.state.get()) {
                1 -> 4
                2 -> 2
                3 -> 3
                else -> ""
            })
            put("user_id", YddUtils.getUserId())
            put("coin_id", dialog.bean.coin_id)
        }
        val jsonParam = JsonUtils.toJson(params)
        // request the doubled reward for the watched video
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // The result is cast to String. A non-String result throws and is handled like a
                // network failure in the catch below.
                val onResponse = withContext(Dispatchers.IO) {
                    videoDoubleRequest(jsonParam)
                } as String
                val info = YddUtils.decryptData(onResponse)
                val resultBean = JsonParser.parse(GoldSeedDoubleBean::class.java, info)
                if (resultBean.status == "ok") {
                    // 1 leads to state 6 and 2 to state 7, and both hide the receive button in
                    // ReceiveDialog. Any other value closes the dialog.
                    when (resultBean.res.gold_seed_type) {
                        1 -> {
                            dialog.state.set(6)
                        }
                        2 -> {
                            dialog.state.set(7)
                        }
                        else -> {
                            dialog.closeDialog()
                        }
                    }
                } else {
                    ToastUtils.show(BaseApplication.getContext(), resultBean.msg)
                    dialog.closeDialog()
                }
            } catch (e: Throwable) {
                // Any failure, including errors from decrypting or parsing, closes the dialog
                // before the toast is shown.
                dialog.closeDialog()
                ToastUtils.show(BaseApplication.getContext(), "网络请求失败")
            }
        }
    }

    override fun setBusType(result: String?) {
        // No-op
    }

    override fun onAdShow() {
        dialog.loadingDialog.dismissDialog()
    }

    override fun onVideoError() {
        dialog.loadingDialog.dismissDialog()
        ToastUtils.show(BaseApplication.getContext(), "视频加载失败")
    }
}
