/*
 * Hosts the Flutter settings page on BaseBoostActivity, seeding it through getInitParams and
 * answering its method-channel calls in onMethodCall. WeChat binding gets platform info through
 * the share SDK, then loginWithThirdParty sends the access token and openid to the server and
 * replies to Flutter only if binding succeeds. QQ binding returns the access token to Flutter at
 * once. The other calls open screens, post a user-refresh event, check for updates, log out or
 * clear data without replying, and the event-channel hooks are empty.
 */
package com.draravia.fruit.flutter

import android.content.Intent
import android.os.Bundle
import com.draravia.commlib.BaseApplication
import com.draravia.ydd.YddApp
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity
import com.draravia.ydd.activity.setting.AddressManagementActivity
import com.draravia.ydd.evenbus.UpUserEvenBus
import com.draravia.ydd.utils.YddUtils
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.game.helper.UpdateChecker
import app.flutter.bridge.WxBindCoroutine
import lib.core.common.json.JsonUtil
import app.common.base.BaseFragment2
import app.common.toast.ToastUtils
import app.common.util.SpUtils
import org.greenrobot.eventbus.EventBus

class SettingActivity : BaseBoostActivity() {

    /**
     * Packs the token and openid into one JSON object string and has the server bind it
     * (WxBindCoroutine); the callback gets the outcome and the WeChat nickname on the main
     * dispatcher, so it may touch UI and the Flutter result.
     */
    private fun loginWithThirdParty(
        accessToken: String, openId: String, callback: (Boolean, String) -> Unit
    ) {
        // The two values are keyed access_token and openid and serialized together as one object
        // string, e.g. {"access_token":"a","openid":"o"}, with no fixed key order.
        val map = HashMap<String, String>()
        map["access_token"] = accessToken
        map["openid"] = openId
        val json = JsonUtil.objectToJsonStr(map)
        // Sends the serialized bind parameters to the server; the outcome goes to the callback
        CoroutineScope(Dispatchers.Main).launch {
            WxBindCoroutine(this@SettingActivity, json, callback)()
        }
    }


    override fun getInitParams(): Map<String, Any>? {
        // Fallbacks keep every value non-null: complaintLabel becomes "" when the dictionary has
        // no res, and underState becomes 0 when no user info is stored.
        val map = HashMap<String, Any>()
        map["token"] = YddUtils.getToken()
        map["complaintLabel"] =
            YddApp.getDictBean().res?.complaintLabel ?: ""
        // PackageInfo.versionName can be null, so an empty string is sent in that case.
        map["versionName"] = packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        map["underState"] = YddUtils.getUserInfo()?.under_stat ?: 0
        map["rulePages"] = JsonUtil.objectToJsonStr(YddApp.getDictBean().res?.rulePage)
        return map
    }


    override fun getPageName(): String {
        return "router_setting"
    }


    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    }

    override fun onCancel(arguments: Any?) {
    }

    /**
     * Only the two binding branches ever call result; every other branch, and any unknown method
     * name, leaves the Flutter call unanswered.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "bindWx" -> UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                override fun onStart(p0: SHARE_MEDIA?) {
                    // The loading dialog opened here is dismissed in each of the three terminal
                    // callbacks below, so any new terminal path must dismiss it too.
                    showLoading("操作中...")
                }

                override fun onComplete(p0: SHARE_MEDIA?, p1: Int, p2: MutableMap<String, String>?) {
                    dismissLoading()
                    // The access_token value is stored in a variable named unionId and passed as
                    // loginWithThirdParty's accessToken.
                    val openId = p2?.get("openid")
                    val unionId = p2?.get("access_token")
                    // On success Flutter receives msg; on failure msg is only toasted and the
                    // Flutter call gets no reply.
                    loginWithThirdParty(unionId!!, openId!!) { isBind, msg ->
                        if (isBind) result.success(msg) else showToast(msg)
                    }
                }

                override fun onError(p0: SHARE_MEDIA?, p1: Int, p2: Throwable?) {
                    dismissLoading()
                    // A failed authorization toasts the throwable's message and, like a cancel,
                    // leaves the Flutter result unanswered.
                    ToastUtils.show(context, p2?.message)
                }

                override fun onCancel(p0: SHARE_MEDIA?, p1: Int) {
                    dismissLoading()
                }
            })
            "bindQQ" -> UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, object : UMAuthListener {
                override fun onStart(p0: SHARE_MEDIA?) {
                    showLoading("操作中...")
                }

                override fun onComplete(p0: SHARE_MEDIA?, p1: Int, p2: MutableMap<String, String>?) {
                    dismissLoading()
                    val unionId = p2?.get("access_token")
                    // QQ skips the server step: Flutter gets the access token directly, or null if
                    // the returned map lacks it.
                    result.success(unionId)
                }

                override fun onError(p0: SHARE_MEDIA?, p1: Int, p2: Throwable?) {
                    dismissLoading()
                    ToastUtils.show(context, p2?.message)
                }

                override fun onCancel(p0: SHARE_MEDIA?, p1: Int) {
                    dismissLoading()
                }
            })
            "toH5Page" -> {
                val title = call.argument<String>("name")
                val url = call.argument<String>("path")
                // version defaults to 0 when Flutter omits it; name and path are passed on as
                // given, possibly null.
                val showManagerVersion = call.argument<Int>("version") ?: 0
                val bundle = Bundle()
                bundle.putString("extras.title", title)
                bundle.putString("extras.url", url)
                bundle.putInt("extras.version", showManagerVersion)
                startActivity(Intent(this@SettingActivity, ThirdPlatformWebViewActivity::class.java).putExtras(bundle))
            }
            "address" -> {
                val bundle = Bundle()
                bundle.putLong("extras.storeId", YddUtils.getStoreId())
                startPageWithBundle(AddressManagementActivity::class.java, bundle)
            }
            "updateInfo" -> {
                // Only subscribers to UpUserEvenBus on the default bus see this; nothing is sent
                // back to Flutter.
                EventBus.getDefault().post(UpUserEvenBus())
            }
            "update" -> {
                UpdateChecker.checkUpdate2(this, true)
            }
            "logout" -> {
                YddUtils.exitLogin(this)
            }
            "clean" -> {
                // The saved sp_game_dir entry is overwritten before the cache is cleared, and the
                // success toast follows clearCache without checking any outcome.
                SpUtils.putString(BaseApplication.getContext(), "sp_game_dir", "")
                BaseFragment2.clearCache(activity, false, null)
                showToast("清理成功")
            }
            else -> {
            }
        }
    }
}
