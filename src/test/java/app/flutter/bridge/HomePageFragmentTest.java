/*
 * Runs with BaseApplication as the application. The tests take the DartExecutor from FlutterBoost
 * and install a handler on the shared channel that records calls going to Dart. cleanUp removes
 * that handler and clears the ydd.location property, so neither leaks into later tests. One test
 * asks a HomePageFragment for the location with a code and expects the fix back with that code.
 * The other checks that a vipUpdate request is answered only once, though the user-info event is
 * posted twice.
 */
package app.flutter.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.FragmentActivity;

import com.draravia.commlib.BaseApplication;
import com.draravia.ydd.evenbus.MainUserInfoEventBus;
import com.draravia.ydd.utils.YddUtils;
import com.idlefish.flutterboost.FlutterBoost;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HomePageFragmentTest {
    /**
     * Created for each test instance; every test gets the same executor from the FlutterBoost
     * instance.
     */
    private final DartExecutor dart = FlutterBoost.instance().engineProvider().getDartExecutor();

    @After
    public void cleanUp() {
        // Setting the handler to null stops the recorder from catching calls from later tests.
        dart.setDartHandler(ChannelRegistry.METHOD_CHANNEL_NAME, null);
        System.clearProperty("ydd.location");
    }

    @Test
    public void theHomePageAsksForTheLocationAndGetsTheFixWithItsCode() throws InterruptedException {
        // Cached user info from earlier tests is cleared so the fragment starts without it.
        YddUtils.mUserInfo = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The test expects the latitude and city of this value back in the fix sent to Dart.
        System.setProperty("ydd.location", "28.2,112.9,湖南省,长沙市");
        List<MethodCall> toDart = new ArrayList<>();
        dart.setDartHandler(ChannelRegistry.METHOD_CHANNEL_NAME, (call, result) -> {
            toDart.add(call);
            // Each recorded call is answered with success, so the native side's call completes.
            result.success(null);
        });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HomePageFragment()).commitNow();

        // The call's "code" of 3 is expected to come back unchanged inside the fix.
        dart.invokeFromDart(ChannelRegistry.METHOD_CHANNEL_NAME, "getLocation", Collections.singletonMap("code", 3), new Answers());
        // the permission check answers from a background task: wait for it on the main looper
        for (long end = System.currentTimeMillis() + 10_000; toDart.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }

        assertEquals(1, toDart.size());
        assertEquals("locationOk", toDart.get(0).method);
        Map<?, ?> fix = (Map<?, ?>) toDart.get(0).arguments;
        // The latitude reaches Dart as the string "28.2", not a number.
        assertEquals("28.2", fix.get("latitude"));
        assertEquals("长沙市", fix.get("city"));
        assertEquals(3, fix.get("code"));
    }

    @Test
    public void aVipUpdateIsAnsweredOnceWhenTheUserInfoLoadsTwice() {
        YddUtils.mUserInfo = null;
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        page.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HomePageFragment()).commitNow();
        Answers answers = new Answers();
        // The request is made before any user info has loaded, so its answer must wait for the
        // events below.
        dart.invokeFromDart(ChannelRegistry.METHOD_CHANNEL_NAME, "vipUpdate", null, answers);
        // the user info is loaded by the main page and by the mine page
        EventBus.getDefault().post(new MainUserInfoEventBus());
        EventBus.getDefault().post(new MainUserInfoEventBus());
        // Exactly one answer, {isVip=0}, shows the second event did not answer the same request
        // again.
        assertEquals(Collections.singletonList(Collections.singletonMap("isVip", 0)), answers.got);
        // No @After destroys this activity, so the test takes it down itself.
        page.pause().stop().destroy();
    }
}
