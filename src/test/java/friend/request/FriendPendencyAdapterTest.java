/*
 * Renders FriendPendencyAdapter rows straight from TIMFriendPendencyItem entries via getView and
 * clicks them, with ChatSession started around each test. setUp registers a pending request from
 * PEER to ME on LocalImServer, so that agreeing has something to accept. The tests check the row
 * texts, the states of the agree button, and that tapping the row opens UserDetailActivity for the
 * requester. They also check the error toast when ME has been kicked out, and that an outgoing
 * request offers no agree action.
 */
package friend.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.draravia.fruit.im.userinfo.UserDetailActivity;
import com.draravia.ydd.R;
import com.tencent.imsdk.LocalImServer;
import com.tencent.imsdk.friendship.TIMFriendPendencyItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.chat.ChatSession;

@RunWith(RobolectricTestRunner.class)
public class FriendPendencyAdapterTest {

    @Before
    public void setUp() throws Exception {
        ChatSession.start();
        // A pending request from PEER to ME on the IM server, which the agree tap accepts.
        LocalImServer.get().addFriendRequest(ChatSession.PEER, ChatSession.ME, "我是小萌");
    }

    @After
    public void tearDown() {
        ChatSession.stop();
    }

    /** The rows of the requests, as a screen's request list shows them. */
    private static View[] rows(TIMFriendPendencyItem... items) {
        // Each call uses a fresh screen as context; every row is inflated anew, since no view is
        // passed for reuse, under a FrameLayout parent.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FriendPendencyAdapter adapter = new FriendPendencyAdapter(screen, R.layout.friend_pendency_item, Arrays.asList(items));
        FrameLayout parent = new FrameLayout(screen);
        View[] rows = new View[items.length];
        for (int i = 0; i < items.length; i++) {
            rows[i] = adapter.getView(i, null, parent);
        }
        return rows;
    }

    @Test
    public void aPeersRequestIsListedAndAgreeingAcceptsIt() throws Exception {
        // The last argument 1 gives a row that offers 同意, and the nickname fills the name field.
        View row = rows(new TIMFriendPendencyItem(ChatSession.PEER, "小萌", "我是小萌", 1))[0];
        assertEquals("小萌", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("我是小萌", ((TextView) row.findViewById(R.id.description)).getText().toString());
        Button agree = row.findViewById(R.id.agree);
        assertEquals("同意", agree.getText().toString());

        agree.performClick();
        // Accepting is asynchronous, so the test waits for the label to change; afterwards the
        // button has no listener, so a second tap cannot accept again.
        ChatSession.waitFor(() -> "已同意".contentEquals(agree.getText()));
        assertFalse(agree.hasOnClickListeners());

        // A tap on the row itself, not on the button, opens the requester's card with the uid as
        // an extra.
        row.performClick();
        Intent card = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(ChatSession.PEER, card.getStringExtra(UserDetailActivity.EXTRA_UID));
    }

    @Test
    public void agreeingWhileOfflineFailsAndOnlyIncomingRequestsOfferAgree() throws Exception {
        // With empty nicknames the name falls back to the uid, as checked for the first row.
        View[] rows = rows(new TIMFriendPendencyItem(ChatSession.PEER, "", "我是小萌", 1),
                new TIMFriendPendencyItem(ChatSession.PLAYER, "", "加个好友", 2));
        // true means ME was logged in; after the kick-out, IM calls fail with the not-logged-in
        // code.
        assertTrue(LocalImServer.get().kickOut(ChatSession.ME));
        Button agree = rows[0].findViewById(R.id.agree);
        assertEquals(ChatSession.PEER, ((TextView) rows[0].findViewById(R.id.name)).getText().toString());
        agree.performClick();
        // The failure reaches the user as a toast starting with that code, and the label stays 同意.
        ChatSession.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error code = " + LocalImServer.ERR_SDK_NOT_LOGGED_IN));
        assertEquals("同意", agree.getText().toString());

        Button sent = rows[1].findViewById(R.id.agree);
        // A request of type 2 shows 等待验证 and takes no taps.
        assertEquals("等待验证", sent.getText().toString());
        assertFalse(sent.hasOnClickListeners());
    }
}
