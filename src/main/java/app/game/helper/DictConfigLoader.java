/*
 * Keeps the global dictionary configuration. loadDictConfig first restores the last accepted copy
 * from shared preferences, then requests a fresh one. cacheDictConfig checks a JSON reply before
 * storing it and publishing it through YddApp.setDictBean.
 */
package app.game.helper;

import android.text.TextUtils;

import com.draravia.commlib.BaseApplication;
import com.draravia.fruit.bean.DictBean;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.http.HttpHelper;

import app.common.http.HttpCallback2;
import app.common.http.RequestHelper;
import app.common.json.JsonUtils;
import app.common.util.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DictConfigLoader {
    /**
     * 全局配置
     */
    public static void loadDictConfig(HttpCallback2 mLastCall, int logFinish) {

        // Restoring the stored copy first gives YddApp a dictionary before the network reply
        // arrives; an empty stored value skips this step.
        String dictInfo = (String) SpUtils.get(BaseApplication.getContext(), "sp_dict_info", "");
        if (!TextUtils.isEmpty(dictInfo)) {
            cacheDictConfig(dictInfo);
        }

        JSONObject commands = new JSONObject();
        try {
            commands.put("label", "globalConfig");
            RequestHelper.request(HttpHelper.service().getHtmlData(HttpHelper.getRequestBody(commands.toString())), mLastCall, logFinish);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean cacheDictConfig(String info) {
        DictBean dictBean = JsonUtils.fromJson(info, DictBean.class);
        // Only a reply that parses, has status "ok" and has a non-null res is kept. Anything else
        // returns false and leaves both the stored copy and YddApp's bean as they were.
        if (dictBean != null && dictBean.getRes() != null && "ok".equals(dictBean.getStatus())) {
            SpUtils.put(BaseApplication.getContext(), "sp_dict_info", info);
            YddApp.setDictBean(dictBean);
            return true;
        }
        return false;
    }

}
