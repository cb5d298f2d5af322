/*
 * Builds a plain Activity to be the front screen and sends openPage calls to the BoostChannel as
 * the Dart side would. The intents that AppRouter starts are read back from that activity's
 * shadow. Known routes start their screen with the url and params as extras, and an unknown route
 * starts nothing.
 */
package app.flutter.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.draravia.fruit.flutter.PersonDetail;
import com.draravia.fruit.flutter.YoungerDialog;
import com.idlefish.flutterboost.BoostChannel;
import com.idlefish.flutterboost.FlutterBoost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

/** A Dart page's openPage reaches AppRouter through the FlutterBoost set up by the manifest's Application. */
@RunWith(RobolectricTestRunner.class)
public class AppRouterTest {

    @Test
    public void openPageOpensTheRoutedScreenAndAnUnknownUrlNothing() {
        // Started intents are read from this activity's shadow, so it has to be the screen in
        // front when the router starts one.
        Activity front = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", 10002);

        openPage("router_person_detail", params);
        Intent detail = Shadows.shadowOf(front).getNextStartedActivity();
        assertEquals(PersonDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("router_person_detail", detail.getStringExtra("url"));
        // The params map comes back through the Serializable extra equal to the one sent, here
        // {userId=10002}.
        assertEquals(params, detail.getSerializableExtra("params"));

        // A route with null params still opens its screen.
        openPage("router_younger_dialog", null);
        assertEquals(YoungerDialog.class.getName(), Shadows.shadowOf(front).getNextStartedActivity().getComponent().getClassName());

        openPage("router_no_such_page", null);
        // After the two reads above the queue is empty, so null means the unknown url started
        // nothing.
        assertNull(Shadows.shadowOf(front).getNextStartedActivity());
    }

    /**
     * Wraps url and urlParams in the argument map openPage takes. A null result is passed, so no
     * reply from the native side is awaited.
     */
    private static void openPage(String url, Map<String, Object> urlParams) {
        Map<String, Object> args = new HashMap<>();
        args.put("url", url);
        args.put("urlParams", urlParams);
        FlutterBoost.instance().engineProvider().getDartExecutor().invokeFromDart(BoostChannel.NAME, "openPage", args, null);
    }
}
