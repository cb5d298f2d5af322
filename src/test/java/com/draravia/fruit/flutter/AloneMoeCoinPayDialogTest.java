/*
 * A Robolectric test of the coin top-up dialog. An Alipay order string sent over the Flutter
 * method channel leads to a payment that is not paid, so the dialog shows a failure toast and
 * finishes without posting a user reload. The test subscribes itself to EventBus for UpUserEvenBus
 * events only while the call is handled, collecting any it receives into reloads.
 */
package com.draravia.fruit.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draravia.commlib.BaseApplication;
import com.draravia.ydd.evenbus.UpUserEvenBus;
import com.idlefish.flutterboost.FlutterBoost;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.flutter.bridge.Answers;
import app.flutter.bridge.ChannelRegistry;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AloneMoeCoinPayDialogTest {
    /**
     * Filled by onEvent while the test is registered on the bus; it must still be empty at the
     * end.
     */
    private final List<UpUserEvenBus> reloads = new ArrayList<>();

    @Subscribe
    public void onEvent(UpUserEvenBus event) {
        reloads.add(event);
    }

    @Test
    public void anUnpaidCoinTopUpClosesTheDialogWithoutReloadingTheUser() {
        AloneMoeCoinPayDialog dialog = Robolectric.buildActivity(AloneMoeCoinPayDialog.class).setup().get();
        // Registered only after the dialog is built, so only events that follow the payment call
        // are counted.
        EventBus.getDefault().register(this);
        try {
            FlutterBoost.instance().engineProvider().getDartExecutor().invokeFromDart(ChannelRegistry.METHOD_CHANNEL_NAME,
                    "MoeCoinAlipayPay", Collections.singletonMap("res", "{\"app_ali\":{\"alipaystr\":\"app_id=1&biz_content=coins-60\"}}"),
                    new Answers());
            // The outcome of the call is handled on the main looper, so the dialog is still open
            // right after the call returns.
            assertFalse(dialog.isFinishing());
            ShadowLooper.idleMainLooper();
        } finally {
            // Unregistering in finally keeps the test object off the default bus even if an
            // assertion fails.
            EventBus.getDefault().unregister(this);
        }

        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isFinishing());
        assertTrue(reloads.isEmpty());
    }
}
