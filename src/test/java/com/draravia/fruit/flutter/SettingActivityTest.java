/*
 * Robolectric tests of SettingActivity's Dart-driven actions against the local backend and chat
 * session. Each test builds the activity and then invokes "logout" or "update" on the shared
 * method channel through dartCalls. The checks cover navigation, stored login state, a toast, and
 * the version dialog with its download directory. Asynchronous outcomes are awaited with
 * ChatSession.waitFor.
 */
package com.draravia.fruit.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draravia.fruit.activity.LoginTypeActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.utils.YddUtils;
import com.idlefish.flutterboost.FlutterBoost;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.chat.ChatSession;
import app.common.util.FileUtils;
import app.common.util.SpUtils;
import app.flutter.bridge.ChannelRegistry;
import app.fruit.dialog.VersionInfoDialog;
import localbackend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() throws Exception {
        ChatSession.start();
    }

    @After
    public void tearDown() {
        ChatSession.stop();
    }

    @Test
    public void logoutFromTheDartPageEndsTheSessionAtTheLoginPage() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        dartCalls("logout");

        // After logout the activity must have started the login type page and be finishing.
        Intent next = Shadows.shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginTypeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(setting.isFinishing());
        // Logout must also wipe the saved token and login info and sign out of the IM SDK.
        assertEquals("", YddUtils.getToken());
        assertNull(SpUtils.getString(RuntimeEnvironment.getApplication(), "sp_login_info", null));
        assertNull(TIMManager.getInstance().getLoginUser());
    }

    /**
     * Calls method on the channel as if from Dart, with no arguments and no result object, so only
     * side effects can be checked.
     */
    private static void dartCalls(String method) {
        FlutterBoost.instance().engineProvider().getDartExecutor()
                .invokeFromDart(ChannelRegistry.METHOD_CHANNEL_NAME, method, null, null);
    }

    @Test
    public void theSettingsPageShowsTheManifestsVersionWhichTheUpdateCheckFindsCurrent() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The page's first content child is a TextView whose text must include the manifest's
        // versionName; the assertion message prints that text on failure.
        TextView page = (TextView) ((ViewGroup) setting.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(page.getText().toString(), page.getText().toString().contains("versionName=1.0.0"));
        dartCalls("update");
        String current = setting.getString(R.string.update_app_is_new);
        // Polls until the latest toast equals the "app is new" string, meaning the update check
        // judged version 1.0.0 current.
        ChatSession.waitFor(() -> current.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRaisedReleaseIsOfferedAndItsPackageDownloads() throws Exception {
        // Publishes setRelease(2, "1.1.0") on the local backend before the page opens, so "update"
        // has a newer release to offer.
        BackendServer.get().setRelease(2, "1.1.0");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        dartCalls("update");
        ChatSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionInfoDialog);
        VersionInfoDialog offer = (VersionInfoDialog) ShadowDialog.getLatestDialog();
        offer.updateButton.performClick();
        // The dialog closes when the whole package is saved; a failure keeps it open with a retry.
        ChatSession.waitFor(() -> !offer.isShowing());
        // Exactly one file must be in the download directory once the dialog has closed.
        assertEquals(1, FileUtils.getDownloadDir(setting).listFiles().length);
    }
}
