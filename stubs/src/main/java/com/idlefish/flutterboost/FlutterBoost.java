// Stand-in for FlutterBoost 1.x (com.idlefish.flutterboost.FlutterBoost): the one shared engine,
// here a stand-in FlutterEngine with no Dart VM, and its BoostChannel. After init(platform) a Dart
// page's "openPage" {url, urlParams, exts} on channel "flutter_boost" reaches the app's router
// (the platform's openContainer), with the activity in front as context.
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.idlefish.flutterboost.interfaces.INativeRouter;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class FlutterBoost {
    private static FlutterBoost instance;

    private final FlutterEngine engine = new FlutterEngine();
    private final BoostChannel channel = new BoostChannel(engine.getDartExecutor());
    private Platform platform;
    private Activity currentActivity;

    public static synchronized FlutterBoost instance() {
        if (instance == null) {
            instance = new FlutterBoost();
        }
        return instance;
    }

    public FlutterEngine engineProvider() {
        return engine;
    }

    public BoostChannel channel() {
        return channel;
    }

    /** Takes the app's platform: from now on the Dart side's "openPage" calls go to its router. */
    public void init(Platform platform) {
        this.platform = platform;
        platform.getApplication().registerActivityLifecycleCallbacks(new ActivityTracker());
        channel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                if ("openPage".equals(call.method)) {
                    openPage(call);
                } else {
                    result.notImplemented();
                }
            }
        });
    }

    /** The result of "openPage" is the opened page's result; pages opened here give none, so it
     *  stays unanswered (a router that throws is answered with an error by the channel). */
    private void openPage(MethodCall call) {
        Map<String, Object> given = call.argument("urlParams");
        Map<String, Object> urlParams = given == null ? new HashMap<String, Object>() : new HashMap<>(given);
        Object code = urlParams.remove("requestCode");
        int requestCode = code == null ? 0 : Integer.parseInt(String.valueOf(code));
        Context context = currentActivity != null ? currentActivity : platform.getApplication();
        platform.openContainer(context, (String) call.argument("url"), urlParams, requestCode,
                (Map<String, Object>) call.argument("exts"));
    }

    /** Follows the activity in front, the context pages are opened from. */
    private final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }
    }

    /** Builds the Platform that init takes from the app and its native router. */
    public static class ConfigBuilder {
        private final Application app;
        private final INativeRouter router;

        public ConfigBuilder(Application app, INativeRouter router) {
            this.app = app;
            this.router = router;
        }

        public Platform build() {
            return new Platform() {
                @Override
                public Application getApplication() {
                    return app;
                }

                @Override
                public void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode, Map<String, Object> exts) {
                    router.openContainer(context, url, urlParams, requestCode, exts);
                }
            };
        }
    }
}
