/*
 * Each test starts ChatSession, grants fine location and sets up MainActivity in setUp. tearDown
 * destroys the activity before it stops the session. The first test forces this user offline while
 * a chat is open, then counts the toasts and login-page starts that follow. The second test sends
 * the main screen to the background and delivers a text through the local backend. It then
 * inspects the notification that results.
 */
package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.draravia.fruit.activity.LoginTypeActivity;
import com.draravia.fruit.im.chat.ChatActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.tencent.imsdk.LocalImServer;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.chat.ChatSession;
import localbackend.BackendServer;

/**
 * IM events on the main screen: being logged in elsewhere gives one toast and one login page, with a
 * chat open too; a message in the background posts a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class ImEventHandlerTest {
    /**
     * Set up fresh for each test and destroyed in tearDown, so no test inherits another's screen.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        ChatSession.start();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        main.destroy();
        ChatSession.stop();
    }

    @Test
    public void aForceOfflineWithAChatOpenLogsOutOnce() throws Exception {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(ChatSession.PEER);
        // The chat with the peer is built directly with its ChatInfo extra, so a chat screen is
        // alive when the kick-out arrives.
        Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("chatInfo", chatInfo)).setup();
        // Each read removes one started intent, and the looper is idled between reads. Every start
        // left over from setup is thrown away, so the later count only sees starts caused by the
        // kick-out.
        while (Shadows.shadowOf(main.get()).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper();
        }
        // Baseline for toasts already shown, so the assertion below measures only what the
        // kick-out adds.
        int toasts = ShadowToast.shownToastCount();

        LocalImServer.get().kickOut(ChatSession.ME);
        // The kick-out is handled on the main looper, so it must be idled before toasts or started
        // activities can be seen.
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowToast.shownToastCount() - toasts);
        assertEquals("您的帐号已在其它终端登录", ShadowToast.getTextOfLatestToast());
        int logins = 0;
        // Every remaining started intent is drained, but only those aimed at LoginTypeActivity are
        // counted. With the chat screen also open, a count of exactly one shows the login page was
        // not started twice.
        for (Intent next; (next = Shadows.shadowOf(main.get()).getNextStartedActivity()) != null; ) {
            logins += LoginTypeActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, logins);
    }

    @Test
    public void aMessageInTheBackgroundPostsANotificationThatOpensTheApp() throws Exception {
        // Pausing and stopping the main screen puts the app in the background before the message
        // arrives.
        main.pause().stop();
        // The session's account ids are numeric strings, parsed to the ints the backend's delivery
        // call takes.
        BackendServer.get().deliverText(Integer.parseInt(ChatSession.PLAYER), Integer.parseInt(ChatSession.ME), "在吗");
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The notification is posted asynchronously, so the wait polls the shadow manager until at
        // least one exists.
        ChatSession.waitFor(() -> !Shadows.shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = Shadows.shadowOf(manager).getAllNotifications().get(0);
        assertEquals("在吗", Shadows.shadowOf(notification).getContentText());
        // The content PendingIntent must be immutable, and its saved intent must open
        // MainActivity.
        assertTrue(Shadows.shadowOf(notification.contentIntent).isImmutable());
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
