/*
 * Robolectric tests of the game home page's handling of method-channel calls between Dart and
 * native code. The first test installs a Dart-side handler that records every call native code
 * sends, builds the page and sends bindAlipay with an order string. Because the payment ends
 * unpaid, exactly one AliPayBindOk call with isOk 0 goes to Dart and a failure toast is shown. The
 * second test finishes and destroys the page while another activity is resumed, then checks that
 * bindAlipay is no longer handled. The Dart handler is removed after each test.
 */
package com.draravia.fruit.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.draravia.commlib.BaseApplication;
import com.draravia.ydd.utils.YddUtils;
import com.idlefish.flutterboost.FlutterBoost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.util.SpUtils;
import app.flutter.bridge.Answers;
import app.flutter.bridge.ChannelRegistry;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class GameHomeActivityTest {
    /**
     * The one FlutterBoost engine's executor is shared by the page and these tests, so a handler
     * set on it outlives a test unless it is removed.
     */
    private final DartExecutor dart = FlutterBoost.instance().engineProvider().getDartExecutor();

    @After
    public void removeDartHandler() {
        dart.setDartHandler(ChannelRegistry.METHOD_CHANNEL_NAME, null);
    }

    @Test
    public void hiringAGodWithAlipayIsReportedUnpaidToTheGameHomePage() {
        SpUtils.putString(RuntimeEnvironment.getApplication(), "sp_user_info",
                "{\"status\":\"ok\",\"res\":{\"uid\":7,\"phone\":\"13800000000\",\"verfy_stat\":1}}");
        YddUtils.updateUserInfo();
        List<MethodCall> toDart = new ArrayList<>();
        // Every call the native side sends to Dart is recorded and answered with a null success.
        dart.setDartHandler(ChannelRegistry.METHOD_CHANNEL_NAME, (call, result) -> {
            toDart.add(call);
            result.success(null);
        });
        Robolectric.buildActivity(GameHomeActivity.class).setup();
        // Calls made while the page starts up are dropped, so only what follows bindAlipay is
        // counted.
        toDart.clear();

        // the order the Dart page had the server make, as JSON
        dart.invokeFromDart(ChannelRegistry.METHOD_CHANNEL_NAME, "bindAlipay",
                "{\"app_ali\":{\"alipaystr\":\"app_id=1&biz_content=order-9\"}}", new Answers());
        ShadowLooper.idleMainLooper();

        assertEquals(1, toDart.size());
        assertEquals("AliPayBindOk", toDart.get(0).method);
        // isOk 0 is the value reported for the unpaid result.
        assertEquals(Collections.singletonMap("isOk", 0), toDart.get(0).arguments);
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPageClosedOverANativeScreenNoLongerTakesTheChannelsCalls() {
        SpUtils.putString(RuntimeEnvironment.getApplication(), "sp_user_info",
                "{\"status\":\"ok\",\"res\":{\"uid\":7,\"phone\":\"13800000000\",\"verfy_stat\":1}}");
        YddUtils.updateUserInfo();
        // A plain FragmentActivity is built and paused so there is a screen below the game page to
        // resume.
        ActivityController<FragmentActivity> below = Robolectric.buildActivity(FragmentActivity.class).setup().pause();
        ActivityController<GameHomeActivity> page = Robolectric.buildActivity(GameHomeActivity.class).setup();
        // The page is finished and paused, the screen below is resumed, and only then is the page
        // stopped and destroyed.
        page.get().finish();
        page.pause();
        below.resume();
        page.stop().destroy();

        Answers answers = new Answers();
        dart.invokeFromDart(ChannelRegistry.METHOD_CHANNEL_NAME, "bindAlipay", "{}", answers);
        // The only answer recorded is notImplemented, so no handler from the closed page took the
        // call.
        assertEquals(Collections.singletonList("notImplemented"), answers.got);
    }
}
