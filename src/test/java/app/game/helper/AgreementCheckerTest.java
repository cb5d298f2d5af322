/*
 * Checks that AgreementChecker.checkAgreed returns the box's ticked state and shows a toast only
 * when the box is unticked.
 */
package app.game.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AgreementCheckerTest {

    @Test
    public void anUntickedBoxStopsWithAToastAndATickedOneGoesOn() {
        CheckBox box = new CheckBox(RuntimeEnvironment.getApplication());
        assertFalse(AgreementChecker.checkAgreed(box));
        // The toast is checked only after the main looper runs its queued work.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast(""));

        // Clearing the recorded toasts lets the null check below see only what the ticked call
        // does.
        ShadowToast.reset();
        box.setChecked(true);
        assertTrue(AgreementChecker.checkAgreed(box));
        assertNull(ShadowToast.getLatestToast());
    }
}
