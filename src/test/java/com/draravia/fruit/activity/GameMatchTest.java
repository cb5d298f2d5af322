/*
 * Robolectric tests of game matching against the local chat backend, with the main screen running
 * throughout so its status link and pushed messages are live. setUp starts the backend, builds
 * MainActivity and drains its started intents until the greeting page has been opened; tearDown
 * destroys that screen, stops the status client and stops the backend. startMatching and
 * matchedGame drive the free match page, with a second player starting a match through a direct
 * backend call. The tests build on these helpers to check a single game launch, the shared voice
 * room, the online and matching counters, the 70-second timeout and a paid match reaching this
 * player.
 */
package com.draravia.fruit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.draravia.fruit.flutter.OpenSayHelloDialog;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.fruit.socket.StatusClient;
import com.draravia.ydd.R;
import com.draravia.ydd.ShopSession;
import com.tencent.trtc.LocalTrtcServer;
import com.tencent.trtc.TRTCCloudDef;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;


import app.chat.ChatSession;
import localbackend.BackendServer;

/** Random free matching from the match page: two players waiting meet and the game opens. */
@RunWith(RobolectricTestRunner.class)
public class GameMatchTest {
    /**
     * Kept so tearDown can take the main screen through pause, stop and destroy; main is its
     * activity, whose started intents the tests read.
     */
    private ActivityController<MainActivity> mainScreen;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        ChatSession.start();
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainScreen.get();
        // The main page's first check of the new user opens the greeting page (an answer from the network).
        boolean[] greeted = {false};
        // Each pass drains every intent the main page has started so far, and the one-element
        // array keeps greeted true across passes once the greeting page has been seen.
        ChatSession.waitFor(() -> {
            for (Intent opened; (opened = shadowOf(main).getNextStartedActivity()) != null; ) {
                greeted[0] |= OpenSayHelloDialog.class.getName().equals(opened.getComponent().getClassName());
            }
            return greeted[0];
        });
    }

    @After
    public void tearDown() {
        // A main screen left running would take the next test's messages too.
        mainScreen.pause().stop().destroy();
        // The status client is a single shared instance, so it is stopped here on its own rather
        // than with the screen.
        StatusClient.getInstance().stop();
        ChatSession.stop();
    }

    private GameMatchFreeChargeActivity startMatching() throws Exception {
        GameMatchActivity page = Robolectric.buildActivity(GameMatchActivity.class).setup().get();
        page.findViewById(R.id.tv_start_match).performClick();
        // The next page starts only after an answer arrives, so the test waits for an intent; peek
        // leaves it queued for getNextStartedActivity to take.
        ChatSession.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(GameMatchFreeChargeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(GameMatchFreeChargeActivity.class, next).setup().get();
    }

    /** This player waits on the match page, the other player starts matching: the game's intent. */
    private Intent matchedGame() throws Exception {
        GameMatchFreeChargeActivity waiting = startMatching();
        // A second account, the one with id PLAYER, gets a token from the backend so its match
        // start can be sent as that player.
        String other = BackendServer.get().loginAs(Integer.parseInt(ChatSession.PLAYER));
        // The other player's start goes straight to the backend with a zero position rather than
        // through a second page.
        ShopSession.call("order/game/match/start", "{\"longitude\":0,\"latitude\":0}", other);
        TextView guest = waiting.findViewById(R.id.tv_nickname_guest);
        // The guest nickname being filled shows the match has reached this waiting page.
        ChatSession.waitFor(() -> guest.getText().length() > 0);
        // Three seconds of main-looper time pass before the game intent is expected.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent game = shadowOf(waiting).getNextStartedActivity();
        assertEquals(FiveGameActivity.class.getName(), game.getComponent().getClassName());
        // Four more seconds pass, and then neither the waiting page nor the main page may have
        // started anything, so the game opens exactly once.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(waiting).getNextStartedActivity());
        assertNull(shadowOf(main).getNextStartedActivity());
        return game;
    }

    @Test
    public void twoPlayersMatchingMeetAndTheGameOpensOnce() throws Exception {
        matchedGame();
    }

    @Test
    public void theMatchedGamesVoiceRoomHoldsBothPlayers() throws Exception {
        Intent intent = matchedGame();
        // Robolectric grants no runtime permissions by default, so microphone and storage access
        // are granted before the game page is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FiveGameActivity game = Robolectric.buildActivity(FiveGameActivity.class, intent).setup().get();
        // The H5 game asks for the voice room through the page's bridge.
        game.fragment.webScheme.enterVoiceRoom("");
        // The room number is the order id from the game intent parsed as an int, so that id must
        // be numeric or the test fails here.
        int room = Integer.parseInt(intent.getStringExtra("extras_order_id"));
        TRTCCloudDef.TRTCParams other = new TRTCCloudDef.TRTCParams();
        other.userId = ChatSession.PLAYER;
        other.roomId = room;
        // The other player joins the same room through its own cloud instance from the local TRTC
        // server.
        LocalTrtcServer.get().createCloud().enterRoom(other, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        // Idling the main looper lets both room entries be processed before the members are read;
        // the expected list has this player first.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(ChatSession.ME, ChatSession.PLAYER), LocalTrtcServer.get().members(room));
    }

    /**
     * Builds a fresh match page and returns the text of the counter view with the given id once
     * the backend has filled it.
     */
    private static String statistic(int id) throws Exception {
        GameMatchActivity page = Robolectric.buildActivity(GameMatchActivity.class).setup().get();
        TextView view = page.findViewById(id);
        ChatSession.waitFor(() -> view.getText().length() > 0);
        return view.getText().toString();
    }

    @Test
    public void theStatusLinkThatTheMainPageStartsPutsThisPlayerOnline() throws Exception {
        StatusClient link = StatusClient.getInstance();
        // The counter is read only after the status client has sent a heartbeat, which
        // lastHeartbeatTime above zero shows.
        ChatSession.waitFor(() -> link.lastHeartbeatTime > 0);
        assertEquals("1", statistic(R.id.tv_online_count));
    }

    @Test
    public void aMatchThatFindsNobodyIn70SecondsClosesAndIsCancelled() throws Exception {
        GameMatchActivity page = Robolectric.buildActivity(GameMatchActivity.class).setup().get();
        page.findViewById(R.id.tv_start_match).performClick();
        ChatSession.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        ActivityController<GameMatchFreeChargeActivity> waiting =
                Robolectric.buildActivity(GameMatchFreeChargeActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        // This player is the only one matching, so the matching counter reads 1.
        assertEquals("1", statistic(R.id.tv_matching_count));
        // The page is still open at 70 seconds and closed two seconds later, which places the
        // timeout between 70 and 72 seconds of looper time.
        ShadowLooper.idleMainLooper(70, TimeUnit.SECONDS);
        assertEquals(false, waiting.get().isFinishing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(waiting.get().isFinishing());
        waiting.destroy();
        // Each pass builds a new match page, so the counter is fetched from the backend again
        // until it drops to 0.
        ChatSession.waitFor(() -> {
            try {
                return "0".equals(statistic(R.id.tv_matching_count));
            } catch (Exception e) {
                // statistic throws checked exceptions, which the wait's lambda cannot throw, so
                // they are wrapped in IllegalStateException.
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void aPaidMatchReachesThePlayerWhoseAppAcceptsAndOpensTheGameWithTheCustomer() throws Exception {
        // The customer is the account with id PEER, given coins before it orders a match at price
        // 30 for gender 1.
        String customer = ChatSession.buyCoins(BackendServer.get().loginAs(Integer.parseInt(ChatSession.PEER)), ChatSession.PEER);
        String offer = ShopSession.call("order/game/match/order", "{\"price\":30,\"gender\":1}", customer);
        // The offer must name this player's uid; if it does not, the whole answer is shown as the
        // failure message.
        assertTrue(offer, offer.contains("\"uid\":" + ChatSession.ME));
        // The regexes pull the numeric matchId and the quoted orderId out of the JSON answers; if
        // a field is absent, replaceAll returns the answer unchanged.
        String matchId = offer.replaceAll(".*\"matchId\":(\\d+).*", "$1");
        String agreed = ShopSession.call("order/game/match/agree", "{\"matchId\":" + matchId + "}", customer);
        String orderId = agreed.replaceAll(".*\"orderId\":\"([^\"]+)\".*", "$1");
        // No call is made as this player, so the game intent must come from the main page by
        // itself.
        ChatSession.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals(FiveGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(orderId, game.getStringExtra("extras_order_id"));
        assertEquals(ChatSession.PEER, FiveGameActivity.currentOrderId);
    }
}
