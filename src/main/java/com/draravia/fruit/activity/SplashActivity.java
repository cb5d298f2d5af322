package com.draravia.fruit.activity;

import android.os.Handler;
import android.os.Looper;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.ydd.R;

import app.chat.setting.SplashCheckTask;
import app.common.http.HttpCallback2;
import app.game.helper.DictConfigLoader;

import timber.log.Timber;

/**
 * The launcher. It asks for the global config (dictionary) and runs SplashCheckTask on its
 * handler, which waits for the config (at most 5 s from the start) and then logs into IM with the
 * stored token or opens the login page.
 */
public class SplashActivity extends BaseActivity implements HttpCallback2 {

    public static final int REQUEST_DICT = 1;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public long startTime;
    public boolean dataLoaded;

    // Accessors used by SplashCheckTask
    public static long getStartTime(SplashActivity activity) {
        return activity.startTime;
    }

    public static boolean getDataLoaded(SplashActivity activity) {
        return activity.dataLoaded;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void init() {
        hideTitleBarView();
        startTime = System.currentTimeMillis();
        DictConfigLoader.loadDictConfig(this, REQUEST_DICT);
        handler.post(new SplashCheckTask(this, handler));
    }

    @Override
    public void setListeners() {
    }

    @Override
    public void httpSuccess(String res, int requestCode) {
        // The config counts as loaded only when it parses with status ok; otherwise the check
        // waits for the 5 s to pass, going on with the cached config if there is one.
        dataLoaded = DictConfigLoader.cacheDictConfig(res);
    }

    @Override
    public void httpFail(String error, int requestCode) {
        // Nothing to wait for any more than the 5 s: the check goes on with the cached config.
        Timber.w("dict config failed: %s", error);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
