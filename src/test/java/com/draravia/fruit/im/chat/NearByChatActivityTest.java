/*
 * Sends a voice greeting as PLAYER through the backend API, then opens the nearby inbox and waits
 * for its single row. Clicking that row starts a ChatActivity, and the greeting must appear there
 * as an audio message.
 */
package com.draravia.fruit.im.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.draravia.ydd.R;
import com.draravia.ydd.ShopSession;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.MsgTypeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.chat.ChatSession;
import localbackend.BackendServer;

/** The nearby inbox: a greeting opened from its row starts the chat with the greeting in it. */
@RunWith(RobolectricTestRunner.class)
public class NearByChatActivityTest {

    @Before
    public void setUp() throws Exception {
        ChatSession.start();
    }

    @After
    public void tearDown() {
        ChatSession.stop();
    }

    @Test
    public void aVoiceGreetingOpensAsAVoiceMessage() throws Exception {
        // Posts a sayHello with empty text and a voice whose url points at v.mp3 on the local
        // backend, using the token from a backend login as PLAYER.
        ShopSession.call("api/chat/sayHello", "{\"gender\":0,\"text\":\"\",\"voice\":{\"duration\":3,\"voicePath\":\"\",\"length\":3,\"url\":\""
                + BackendServer.get().baseUrl() + "v.mp3\"}}", BackendServer.get().loginAs(Integer.parseInt(ChatSession.PLAYER)));
        NearByChatActivity inbox = Robolectric.buildActivity(NearByChatActivity.class).setup().get();
        RecyclerView rows = inbox.findViewById(R.id.chatRecycle);
        // The inbox fills asynchronously, so the test waits for exactly one row.
        ChatSession.waitFor(() -> rows.getChildCount() == 1);

        rows.getChildAt(0).performClick();
        // The row click starts the chat from the application context, so the intent is taken from
        // the application's shadow and rebuilt into an activity.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started).setup().get();
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        // Waits until any message from PLAYER is listed, then takes the first such one and checks
        // its type through MsgTypeUtils.
        ChatSession.waitFor(() -> layout.getDataList().stream().anyMatch(m -> ChatSession.PLAYER.equals(m.getFromUser())));
        MessageInfo greeting = layout.getDataList().stream().filter(m -> ChatSession.PLAYER.equals(m.getFromUser())).findFirst().get();
        assertEquals(MessageInfo.MSG_TYPE_AUDIO, MsgTypeUtils.getMsgType(greeting));
    }
}
