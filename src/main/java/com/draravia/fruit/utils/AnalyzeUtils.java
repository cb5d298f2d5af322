package com.draravia.fruit.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.draravia.commlib.service.AnalyzeService;
import com.draravia.fruit.eventbus.ExitLoginEventBus;
import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.http.HttpHelper;

import java.util.HashMap;
import java.util.Map;

import app.chat2.AnalyzeHttpDebugLogger;
import app.chat2.AnalyzeHttpLogger;
import app.common.http.RequestHelper;
import app.common.json.JsonUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Page statistics (ARouter "/utils/AnalyzeUtils"): when a screen is left, how long it was shown
 * and with which parameters goes to the backend. Also the logout that IM events trigger.
 */
@Route(path = "/utils/AnalyzeUtils")
public class AnalyzeUtils implements AnalyzeService {

    private String page;
    private Map<String, Object> params;
    private long shownAt;

    @Override
    public void init(Context context) {
        init();
    }

    /** A screen starts: nothing is shown yet. */
    @Override
    public void init() {
        page = null;
        params = null;
    }

    @Override
    public void onResume(String page, Map<String, Object> params) {
        this.page = page;
        this.params = params;
        shownAt = SystemClock.elapsedRealtime();
    }

    @Override
    public void onPause() {
        if (page == null) {
            return;
        }
        Map<String, Object> stat = new HashMap<>();
        stat.put("page", page);
        stat.put("params", params);
        stat.put("duration", SystemClock.elapsedRealtime() - shownAt);
        page = null;
        RequestHelper.request(HttpHelper.service().pageStat(HttpHelper.getRequestBody(JsonUtils.toJson(stat))),
                AppConfig.IS_DEBUG ? new AnalyzeHttpDebugLogger(this) : new AnalyzeHttpLogger(this));
    }

    /**
     * Logs out: remembers whether to log in again automatically and tells the main screen
     * (ExitLoginEventBus), which clears the session.
     */
    public static void logout(Context context, boolean autoLogin) {
        SharedPreferences preferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("auto_login", autoLogin).commit();
        EventBus.getDefault().post(new ExitLoginEventBus());
    }
}
