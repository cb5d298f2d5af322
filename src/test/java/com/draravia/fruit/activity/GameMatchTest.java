package com.draravia.fruit.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.ShopSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import app.chat.ChatSession;
import localbackend.BackendServer;

/** Random free matching from the match page: two players waiting meet and the game opens. */
@RunWith(RobolectricTestRunner.class)
public class GameMatchTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        ChatSession.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ChatSession.stop();
    }

    private GameMatchFreeChargeActivity startMatching() throws Exception {
        GameMatchActivity page = Robolectric.buildActivity(GameMatchActivity.class).setup().get();
        page.findViewById(R.id.tv_start_match).performClick();
        ChatSession.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(GameMatchFreeChargeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(GameMatchFreeChargeActivity.class, next).setup().get();
    }

    @Test
    public void twoPlayersMatchingMeetAndTheGameOpens() throws Exception {
        GameMatchFreeChargeActivity waiting = startMatching();
        String other = BackendServer.get().loginAs(Integer.parseInt(ChatSession.PLAYER));
        ShopSession.call("order/game/match/start", "{\"longitude\":0,\"latitude\":0}", other);
        TextView guest = waiting.findViewById(R.id.tv_nickname_guest);
        ChatSession.waitFor(() -> guest.getText().length() > 0);
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Intent game = shadowOf(waiting).getNextStartedActivity();
        assertEquals(FiveGameActivity.class.getName(), game.getComponent().getClassName());
    }
}
