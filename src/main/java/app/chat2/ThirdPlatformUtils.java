/*
 * Opens external shopping pages in three ways: through the Kepler web-view service, which reports
 * its status through toasts and logs; through AlibcUtils with the native open type; and by showing
 * a TaobaoAuthDialog for a URL. The latest Kepler task handle is kept in a static field shared by
 * every caller.
 */
package app.chat2;

import android.app.Activity;
import android.content.Context;

import com.alibaba.baichuan.android.trade.model.OpenType;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.draravia.ydd.utils.AlibcUtils;

import app.common.toast.ToastHelper;
import app.log.LogUtils;
import app.fruit.dialog.TaobaoAuthDialog;

public class ThirdPlatformUtils {

    /**
     * Handle from the most recent openAppWebViewPage call; it is replaced on each open and cleared
     * for unlisted status codes.
     */
    public static KelperTask task;
    /**
     * 打开京东app
     */
    public static void openKeplerPage(final Activity activity,String url,int position) {
        OpenAppAction mOpenAppAction = new OpenAppAction() {
            @Override
            public void onStatus(final int status, String msg) {
                // Status handling is posted to the activity's UI thread, where the toasts are
                // shown and the task reset happens.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Status 1 is ignored and 0 only logs, while 2, 3, 4 and -1100 show a
                        // toast; any other value drops the stored task.
                        if (status == 1) {
                            return;
                        }
                        if (status == 0) {
                            LogUtils.logLong("ThirdPlatformUtils","呼叫成功");
                        } else if (status == 3) {
                            ToastHelper.show("未安装京东App");
                        } else if (status == 4) {
                            ToastHelper.show("url未在白名单");
                        } else if (status == 2) {
                            ToastHelper.show("协议错误");
                        } else if (status==-1100){
                            ToastHelper.show("网络异常");
                        }else {
                            task=null;
                        }
                    }
                });

            }
        };
        try {
            KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();
            task = KeplerApiManager.getWebViewService().openAppWebViewPage(activity, url, mKeplerAttachParameter, mOpenAppAction);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openUrl2(Activity activity, String url){
        AlibcUtils alibcUtils = new AlibcUtils();
        alibcUtils.openUrl(activity, url, OpenType.Native);
    }

    public static void showDialog(Context context, String url) {
        TaobaoAuthDialog dialog = new TaobaoAuthDialog(context, url);
        dialog.show();
    }
}
