/*
 * Checks that a gift request posted on the default EventBus for the peer opens a gift dialog on
 * the main screen. Tapping a gift in that dialog must then close it and deliver a custom message
 * naming the gift to the peer. ChatSession is started before each test and stopped after it, and
 * the test destroys its own main activity.
 */
package app.chat2;

import android.Manifest;
import android.app.Dialog;

import com.draravia.fruit.eventbus.SendGiftEventBus;
import com.draravia.fruit.im.main.MainActivity;
import com.tencent.imsdk.ImInbox;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.chat.ChatSession;
import app.chat.action.ChatGiftTest;

@RunWith(RobolectricTestRunner.class)
public class ChatManagerGiftTest {

    @Before
    public void setUp() throws Exception {
        ChatSession.start();
    }

    @After
    public void tearDown() {
        ChatSession.stop();
    }

    @Test
    public void aGiftAskedForByTheWebGameOpensTheGiftDialogAndReachesThePeer() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Fine location is granted before the main screen is set up, so its startup does not stop
        // at a permission request.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ChatSession.waitFor(() -> true);
        EventBus.getDefault().post(new SendGiftEventBus(ChatSession.PEER));
        ChatSession.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The gift is picked by its shown label, searched from the dialog window's decor view
        // down.
        ChatGiftTest.tapGift(dialog.getWindow().getDecorView(), "棒棒糖");

        // The dialog must close before the peer's inbox is checked.
        ChatSession.waitFor(() -> !dialog.isShowing());
        // String.valueOf turns a null result into the text "null", so the wait keeps polling until
        // a custom message from this user to the peer actually names the gift.
        ChatSession.waitFor(() -> String.valueOf(ImInbox.lastCustomFrom(ChatSession.PEER, ChatSession.ME)).contains("棒棒糖"));
        // No @After tears the activity down, so the test takes it through pause, stop and destroy
        // itself.
        main.pause().stop().destroy();
    }
}
