package com.draravia.ydd;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.draravia.commlib.BaseApplication;
import com.draravia.fruit.bean.DictBean;
import com.draravia.ydd.config.AppConfig;
import com.idlefish.flutterboost.FlutterBoost;
import com.tencent.qcloud.tim.uikit.TUIKit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import app.chat2.ImEventHandler;
import app.chat2.NotificationHelper;
import app.flutter.bridge.AppRouter;
import timber.log.Timber;
import ui.helper.server.LocalWebServer;

/**
 * The application. At start it puts the download folders under the app's files, sets up the
 * event bus, initialises the IM SDK, listens to the IM session (ImEventHandler) until an IM
 * screen's own listener does, starts the local web server of the H5 games, hands the Flutter
 * pages' page openings to AppRouter, makes the chat notification channel, logs through Timber in
 * debug builds and follows whether any screen is in front. It holds the state the screens share:
 * the global config (dictionary), the last location, the last game match.
 */
public class YddApp extends BaseApplication {

    /** The app's Tencent IM application id (the one the game room's TRTC login uses too). */
    private static final int IM_SDK_APP_ID = 1400360385;

    /** No OAID provider (device identifier SDK) is linked into this build. */
    private static final int OAID_ERROR_NO_PROVIDER = -1;

    private static YddApp instance;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static DictBean dictBean = new DictBean();
    private static boolean supportOaid;
    private static String oaid = "";
    private static int errorCode;

    /** The last location found (LocationCallback), null until one is. */
    public static BDLocation mBdLocation;
    /** The device IMEI, when the phone-state permission gave it. */
    public static String mIMEI = "";
    /** The game match being waited on, 0 when none. */
    public static long mLastMatchId;

    private int startedActivities;
    private final ImEventHandler imEventHandler = new ImEventHandler();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (AppConfig.IS_DEBUG) {
            Timber.plant(new Timber.DebugTree());
        }
        AppConfig.setDataDir(getFilesDir());
        installEventBus();
        initOaid();
        registerActivityLifecycleCallbacks(new ForegroundTracker());
        TUIKit.init(this, IM_SDK_APP_ID);
        TUIKit.addIMEventListener(imEventHandler);
        LocalWebServer.getInstance().startServer(this);
        FlutterBoost.instance().init(new FlutterBoost.ConfigBuilder(this,
                (context, url, urlParams, requestCode, exts) -> AppRouter.INSTANCE.route(context, url, urlParams)).build());
        NotificationHelper.INSTANCE.createChannel();
    }

    private void installEventBus() {
        try {
            EventBus.builder()
                    .logNoSubscriberMessages(AppConfig.IS_DEBUG)
                    .sendNoSubscriberEvent(false)
                    .throwSubscriberException(AppConfig.IS_DEBUG)
                    .installDefaultEventBus();
        } catch (EventBusException e) {
            // Installed already by an earlier application instance of this process.
        }
    }

    private void initOaid() {
        supportOaid = false;
        oaid = "";
        errorCode = OAID_ERROR_NO_PROVIDER;
    }

    public static YddApp getInstance() {
        return instance;
    }

    /** The global config (dictionary); empty (tm 0) until DictConfigLoader has one. */
    public static DictBean getDictBean() {
        return dictBean;
    }

    public static void setDictBean(DictBean bean) {
        dictBean = bean;
    }

    /** Runs task on the main thread: now when called there, else as soon as it is free. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public static void runOnUiThread(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    /** Whether no screen of the app is started (the app is in the background). */
    public static boolean isBackground() {
        return instance == null || instance.startedActivities == 0;
    }

    public static boolean isSupportOaid() {
        return supportOaid;
    }

    public static String getOaid() {
        return oaid;
    }

    /** Why no OAID could be had. */
    public static int getErrorCode() {
        return errorCode;
    }

    private class ForegroundTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity instanceof com.draravia.fruit.im.BaseActivity) {
                // Its listener (BaseActivity.imEventListener, kept for the process) handles the IM
                // session from now on.
                TUIKit.removeIMEventListener(imEventHandler);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
