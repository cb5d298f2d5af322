/*
 * Sends the app update check. It gathers the device IMEI and version code into a JSON body, shows
 * a loading dialog when asked and the context is a BaseActivity, and hands the reply to
 * UpdateCheckCallback.
 */
package app.game.helper;

import android.content.Context;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.ydd.http.HttpHelper;

import app.common.http.RequestHelper;
import app.common.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {

    /**
     * 检查更新
     *
     * @param context
     * @param showLoading 是否显示加载框
     */
    public static void checkUpdate2(Context context, boolean showLoading) {
        BaseActivity activity = null;
        // Only a BaseActivity can show and later dismiss the loading dialog; other contexts leave
        // activity null and run without it.
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }

        if (showLoading && activity != null) {
            activity.showLoadingDialog("正在检测...");
        }
        JSONObject commands = new JSONObject();
        try {
            String imei = "";
            // A SecurityException is caught so the check still runs with an empty IMEI; a null
            // IMEI is also sent as empty.
            try {
                imei = DeviceUtils.getImei();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            String verCode = String.valueOf(DeviceUtils.getVersionCode(context));
            commands.put("imei", imei != null ? imei : "");
            commands.put("vercode", verCode);
            commands.put("os", 1);
            // The callback gets the same showLoading and activity values, so only it dismisses the
            // dialog shown above.
            RequestHelper.request(HttpHelper.service().checkUpdate(HttpHelper.getRequestBody(commands.toString())), new UpdateCheckCallback(showLoading, activity, context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
