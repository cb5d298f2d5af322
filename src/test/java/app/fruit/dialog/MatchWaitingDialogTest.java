/*
 * Checks MatchWaitingDialog's countdown on Robolectric's paused main looper. Each test opens a
 * wait with a failure callback, then advances virtual time with idleMainLooper to see whether that
 * callback has run.
 */
package app.fruit.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The wait for a paid match gives up after 30 s without an answer, also after an earlier wait was cancelled; a wait the user cancels ends there. */
@RunWith(RobolectricTestRunner.class)
public class MatchWaitingDialogTest {
    @Test
    public void aWaitWithoutAnAnswerFor30SecondsEndsTheMatch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An earlier wait is opened and cancelled first, so the countdown checked below must
        // belong to the second wait alone.
        MatchWaitingDialog.openWithoutOrder(activity, null);
        MatchWaitingDialog.dismissCurrent();
        boolean[] failed = {false};
        MatchWaitingDialog.openWithoutOrder(activity, () -> failed[0] = true);
        // After exactly 30 s the callback has not run; two more seconds, 32 s in all, must be
        // enough for it to run.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertFalse(failed[0]);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(failed[0]);
    }

    @Test
    public void aWaitCancelledWithTheBackKeyEndsItsCountdown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] failed = {false};
        MatchWaitingDialog.openWithoutOrder(activity, () -> failed[0] = true);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        ShadowDialog.getLatestDialog().onBackPressed();
        // Another 40 seconds run far past the 30 s timeout; no callback and no toast show that
        // cancelling stopped the timer.
        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
        assertFalse(failed[0]);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
