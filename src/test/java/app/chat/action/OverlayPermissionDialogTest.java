/*
 * Tests OverlayPermissionDialog on a bare activity, with ShadowSettings deciding whether drawing
 * over other apps is allowed. With the permission, showIfPermitted shows a dialog that cannot be
 * cancelled and is three quarters of the screen wide, and it returns true only on the first call.
 * Without the permission, it returns false, leaves the dialog hidden, opens the overlay-permission
 * settings once and shows a hint toast.
 */
package app.chat.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.tencent.qcloud.tim.uikit.TUIKit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The call dialog's base: drawn over other apps only once the user allows it. */
@RunWith(RobolectricTestRunner.class)
public class OverlayPermissionDialogTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TUIKit.init(activity, 1400000001);
    }

    @Test
    public void showsOnceOverOtherAppsWhenAllowed() {
        // The permission is shadow state, so each test sets it before it builds the dialog.
        ShadowSettings.setCanDrawOverlays(true);
        OverlayPermissionDialog dialog = new OverlayPermissionDialog(activity);

        assertTrue(dialog.showIfPermitted());
        assertTrue(dialog.dialog.isShowing());
        ShadowDialog shown = shadowOf(dialog.dialog);
        assertFalse(shown.isCancelable());
        assertFalse(shown.isCancelableOnTouchOutside());
        // The expected width truncates the float product to an int; a 1080 px wide display, for
        // example, gives 810.
        assertEquals((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.75f),
                dialog.dialog.getWindow().getAttributes().width);
        // Already up: a second call shows nothing more.
        assertFalse(dialog.showIfPermitted());
    }

    @Test
    public void asksForThePermissionInsteadOfShowing() {
        ShadowSettings.setCanDrawOverlays(false);
        OverlayPermissionDialog dialog = new OverlayPermissionDialog(activity);

        assertFalse(dialog.showIfPermitted());
        assertFalse(dialog.dialog.isShowing());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("请打开设置“允许显示在其他应用的上层”选项", ShadowToast.getTextOfLatestToast());
        // Exactly one settings screen is started, and nothing is queued after it.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
