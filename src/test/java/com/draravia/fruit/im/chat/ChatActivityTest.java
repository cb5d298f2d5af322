/*
 * Robolectric tests of the chat screen against the local backend and IM session, with ChatSession
 * started and stopped around each test. Chats open through ChatNavigator.startChat, and the intent
 * it starts is replayed into a built ChatActivity. The message list is read through
 * ChatLayout.getDataList or, for rendered content, by laying out its RecyclerView. The tests cover
 * sending and receiving text, a locked chat whose fee fails, a send after a new backend login,
 * received pictures and game-room lines. Several switch the IM login to PEER to read what arrived,
 * and every asynchronous result is awaited with ChatSession.waitFor.
 */
package com.draravia.fruit.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draravia.ydd.R;
import com.draravia.ydd.ShopSession;
import com.draravia.ydd.utils.YddUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import app.chat.ChatSession;
import app.chat2.ChatManager;
import app.game.helper.ChatNavigator;
import localbackend.BackendServer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Before
    public void setUp() throws Exception {
        ChatSession.start();
    }

    @After
    public void tearDown() {
        ChatSession.stop();
    }

    private ChatActivity openChat() throws Exception {
        return openChat(ChatSession.PEER);
    }

    private ChatActivity openChat(String peer) throws Exception {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(peer);
        chatInfo.setChatName("糖糖");
        // startChat launches from the application context, so the started intent is read from the
        // application's shadow and fed to a new ChatActivity.
        ChatNavigator.startChat(chatInfo);
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, started).setup().get();
        ChatSession.waitFor(() -> true);
        return activity;
    }

    @Test
    public void aTypedTextReachesThePeerAndThePeersAnswerIsListed() throws Exception {
        ChatActivity activity = openChat();
        ChatLayout chatLayout = activity.findViewById(R.id.chat_layout);
        ((EditText) activity.findViewById(R.id.tuikit_input_text)).setText("你好");
        activity.findViewById(R.id.tuikit_input_send).performClick();
        // The send counts as done when the newest list item reaches MSG_STATUS_SEND_SUCCESS.
        ChatSession.waitFor(() -> last(chatLayout).getStatus() == MessageInfo.MSG_STATUS_SEND_SUCCESS);

        // The backend delivers "在的" from PEER to ME; both ids are numeric strings parsed to ints.
        BackendServer.get().deliverText(Integer.parseInt(ChatSession.PEER), Integer.parseInt(ChatSession.ME), "在的");
        // Received text is compared through getExtra of the newest item.
        ChatSession.waitFor(() -> "在的".equals(last(chatLayout).getExtra()));

        // Logs the IM SDK in as PEER so the C2C conversation with ME is read from the receiving
        // side.
        ChatSession.login(ChatSession.PEER);
        List<TIMMessage> got = new ArrayList<>();
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, ChatSession.ME);
        // Fetches up to 10 messages; onError does nothing, so a failed fetch leaves got empty and
        // the wait never passes.
        conversation.getMessage(10, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                got.addAll(messages);
            }
        });
        ChatSession.waitFor(() -> !got.isEmpty());
        // The list is read newest first: index 0 is PEER's own reply "在的", so isSelf holds, and
        // the last entry is ME's earlier "你好".
        assertEquals("你好", ((TIMTextElem) got.get(got.size() - 1).getElement(0)).getText());
        assertTrue(got.get(0).isSelf());
    }

    @Test
    public void aLockedChatShowsItsLockAndATextWithoutCoinsForItsFeeFails() throws Exception {
        ChatActivity activity = openChat(ChatSession.PLAYER);
        ChatLayout chatLayout = activity.findViewById(R.id.chat_layout);
        TextView lock = activity.findViewById(R.id.tuikit_input_lock);
        // Opening a chat with PLAYER must select the lock view before anything is sent.
        ChatSession.waitFor(lock::isSelected);
        ((EditText) activity.findViewById(R.id.tuikit_input_text)).setText("你好");
        activity.findViewById(R.id.tuikit_input_send).performClick();
        // With no coins for the fee the send must fail, and the toast must read "萌币不足".
        ChatSession.waitFor(() -> last(chatLayout).getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL);
        assertEquals("萌币不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSendAfterTheSessionEndedFailsAndTellsTheCaller() throws Exception {
        ChatActivity activity = openChat();
        ChatLayout chatLayout = activity.findViewById(R.id.chat_layout);
        // A new backend login as ME is made after the chat opened; the send that follows must then
        // fail.
        BackendServer.get().loginAs(Integer.parseInt(ChatSession.ME));
        // A one-element array lets the anonymous callback set a flag that the lambda can read.
        boolean[] failed = {false};
        chatLayout.sendMessage(MessageInfoUtil.buildTextMessage("还在吗"), false, new AbsChatLayout.OnChatCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail() {
                failed[0] = true;
            }
        });
        ChatSession.waitFor(() -> failed[0]);
        // The failed message stays in the list, marked MSG_STATUS_SEND_FAIL.
        assertEquals(MessageInfo.MSG_STATUS_SEND_FAIL, last(chatLayout).getStatus());
    }

    /** The message views of the open chat, laid out. */
    private static List<View> contents(ChatActivity activity) {
        // Forces measure and layout at 720 x 4000 px so RecyclerView creates child views without a
        // window; only rows with a non-empty tuikit_msg_content add a view, their first child.
        RecyclerView list = ((ChatLayout) activity.findViewById(R.id.chat_layout)).getMessageLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup content = list.getChildAt(i).findViewById(R.id.tuikit_msg_content);
            if (content != null && content.getChildCount() > 0) {
                views.add(content.getChildAt(0));
            }
        }
        return views;
    }

    private static String texts(List<View> views) {
        StringBuilder texts = new StringBuilder();
        for (View view : views) {
            // Appends each TextView's text plus "|" and skips other views; text views "a" and "b"
            // give "a|b|".
            texts.append(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        }
        return texts.toString();
    }

    @Test
    public void receivedPicturesShowThroughTheDownloadServiceAndAMissingOneShowsItsError() throws Exception {
        // Two pictures uploaded and sent to the peer as the app's image send does, and one whose file is gone.
        String token = YddUtils.getToken();
        // A 4x3 RGB PNG encoded in memory serves as each upload body.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Each upload is a multipart "img" field sent with the token header; the picture url
            // is taken from res.url in the JSON reply.
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("img", "p.png",
                    RequestBody.create(png.toByteArray(), MediaType.parse("image/png"))).build();
            Request request = new Request.Builder().url(BackendServer.get().baseUrl() + "api/upload/img")
                    .header("token", token).post(body).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                urls.add(new JSONObject(response.body().string()).getJSONObject("res").getString("url"));
            }
        }
        // Adds a url under files/gone/ on the backend that no upload created, as the missing
        // picture.
        urls.add(BackendServer.get().baseUrl() + "files/gone/p.png");
        for (String url : urls) {
            // Each url goes to PEER as a custom message with msg_type 1, second_msg_type 1 and
            // msg_data {"imageURL": url}.
            ShopSession.call("api/im/sendCustom", new JSONObject().put("to_uid", ChatSession.PEER).put("msg_type", 1)
                    .put("second_msg_type", 1).put("msg_data", new JSONObject().put("imageURL", url).toString()).toString(), token);
        }
        // Switches to PEER and opens the chat with ME, so the three pictures are received
        // messages.
        ChatSession.login(ChatSession.PEER);

        ChatActivity activity = openChat(ChatSession.ME);
        // Recounts on each poll: it passes when exactly two ImageViews hold a drawable and the
        // only text shown is the failure text "图片加载失败".
        ChatSession.waitFor(() -> {
            int pictures = 0;
            for (View view : contents(activity)) {
                pictures += view instanceof ImageView && ((ImageView) view).getDrawable() != null ? 1 : 0;
            }
            return pictures == 2 && texts(contents(activity)).equals("图片加载失败|");
        });
    }

    @Test
    public void linesTypedInAGameRoomShowAsTextInTheChat() throws Exception {
        // What MainActivity does with each line the game room's page sends (SendTextEventBus).
        ChatManager.getInstance().setCurrentUser(ChatSession.PEER);
        ChatManager.getInstance().sendGameChatMessage("我先走一步");
        // Waits for the first toast before sending the second line, and for the second after it.
        ChatSession.waitFor(() -> ShadowToast.shownToastCount() == 1);
        ChatManager.getInstance().sendGameChatMessage("等我一下");
        ChatSession.waitFor(() -> ShadowToast.shownToastCount() == 2);
        ChatSession.login(ChatSession.PEER);

        ChatActivity activity = openChat(ChatSession.ME);
        // PEER's view of the chat with ME must list exactly these two texts, in send order.
        ChatSession.waitFor(() -> texts(contents(activity)).equals("我先走一步|等我一下|"));
    }

    /**
     * Returns the newest item in the layout's data list; throws if the list is empty.
     */
    private static MessageInfo last(ChatLayout chatLayout) {
        List<MessageInfo> list = chatLayout.getDataList();
        return list.get(list.size() - 1);
    }
}
