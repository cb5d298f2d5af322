/*
 * Installs a handler on the shared channel that records the calls sent to Dart, then runs
 * LocationDeniedAction with a null argument. The locationError call with no arguments must have
 * arrived before the looper is idled. The toast only shows after idling the main looper. The
 * handler is removed after each test.
 */
package app.flutter.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.idlefish.flutterboost.FlutterBoost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import com.draravia.commlib.BaseApplication;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

// The toast goes through BaseApplication's context, which the app's Application (YddApp) inherits.
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LocationDeniedActionTest {
    private final DartExecutor dart = FlutterBoost.instance().engineProvider().getDartExecutor();

    @After
    public void removeDartHandler() {
        dart.setDartHandler(ChannelRegistry.METHOD_CHANNEL_NAME, null);
    }

    @Test
    public void aDeniedLocationPermissionIsToastedAndReportedToTheDartPage() {
        final List<MethodCall> calls = new ArrayList<>();
        dart.setDartHandler(ChannelRegistry.METHOD_CHANNEL_NAME, (call, result) -> {
            calls.add(call);
            result.success(null);
        });

        // A null argument is accepted; the action uses nothing from it.
        LocationDeniedAction.INSTANCE.onAction(null);

        // The Dart call is already recorded before the looper runs, so it is sent synchronously.
        assertEquals(1, calls.size());
        assertEquals("locationError", calls.get(0).method);
        assertNull(calls.get(0).arguments);
        // The toast is posted to the main looper and shows only once that looper is idled.
        ShadowLooper.idleMainLooper();
        assertEquals("定位权限获取失败", ShadowToast.getTextOfLatestToast());
    }
}
