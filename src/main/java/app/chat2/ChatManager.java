/*
 * Wraps the IM kit's one-to-one chat manager for the app. A single lazily created ChatManager
 * resolves the order and HTTP services through ARouter, then sets the current peer and sends text,
 * game-chat, custom-tip and gift messages through the shared C2CChatManagerKit. Send methods take
 * no recipient; the peer is set beforehand on the kit by setCurrentUser or openC2CChat. Each send
 * attaches a callback object holding this manager, and the text and game-chat sends also install a
 * hook that opens the coin payment dialog.
 */
package app.chat2;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.draravia.fruit.flutter.AloneMoeCoinPayDialog;
import com.draravia.fruit.http.UikitHttp;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.service.HttpOrderService;
import com.tencent.qcloud.tim.uikit.service.HttpService;

import app.fruit.dialog.GiftSelectDialog;
import app.game.helper.UiHelper;
import app.common.manager.AppContextHolder;
import app.common.json.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class ChatManager {
    public static ChatManager instance;

    public HttpOrderService orderService;
    public HttpService httpService;

    public C2CChatManagerKit chatManagerKit;


    // 获取单例
    public static ChatManager getInstance() {
        // Created on first use; later calls return the same object.
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    public ChatManager() {
        // Both services are looked up by route path and cast to the interface this class needs;
        // httpService is what openGiftDialog passes to the gift dialog.
        this.orderService = (HttpOrderService) ARouter.getInstance().build("/http/UikitOrderHttp").navigation();
        this.httpService = (HttpService) ARouter.getInstance().build("/http/UikitHttp").navigation();
        this.chatManagerKit = C2CChatManagerKit.getInstance();
    }

    public C2CChatManagerKit getChatManagerKit() {
        return chatManagerKit;
    }

    /**
     * Static accessor that GiftSendListener uses to reach the kit through the manager it holds.
     */
    public static C2CChatManagerKit getChatManagerKit(ChatManager chatManager) {
        return chatManager.getChatManagerKit();
    }

    public void setCurrentUser(String userId) {
        // The peer is also stored in this static field, which openC2CChat leaves untouched.
        UikitHttp.chatPeerUid = userId;

        // The user ID doubles as the chat's display name.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(userId);
        chatInfo.setChatName(userId);
        chatManagerKit.setCurrentChatInfo(chatInfo);
    }

    /**
     * Builds the same C2C chat info as setCurrentUser but does not update UikitHttp.chatPeerUid.
     */
    public void openC2CChat(String matchUserId) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C); // C2C One To One Chat
        chatInfo.setId(matchUserId);
        chatInfo.setChatName(matchUserId);
        chatManagerKit.setCurrentChatInfo(chatInfo);
    }

    public void destroyChat() {
        // The guard lets destroyChat run even if the kit lookup produced null.
        if (chatManagerKit != null) {
            chatManagerKit.destroyChat();
        }
    }

    public void sendGameChatMessage(String content) {
        MessageInfo message = MessageInfoUtil.buildGameChatMessage(content);
        // The hook is registered on the shared kit before the send so it is in place while this
        // message is handled. It launches the dialog with no extras, unlike the text path.
        chatManagerKit.setShowAloneMoeCoinPayDialog(() -> {
            UiHelper.startSlideActivity(AppContextHolder.getInstance().getContext(), AloneMoeCoinPayDialog.class);
        });
        // GameChatSendCallback reports the outcome as a toast.
        chatManagerKit.sendGameChatMsg(message, false, new GameChatSendCallback(this));
    }

    public void sendCustomTip2020(String content) {
        Gson gson = new Gson();
        CustomMsgStringBean customMsgString = new CustomMsgStringBean();
        // Outer envelope uses msg_type 1000 with msg_type_desc 2020. msg_data is itself a JSON
        // string, so content "hi" gives msg_data {"tips":"hi"} encoded as a string inside the
        // outer Gson JSON.
        customMsgString.setMsg_type(1000);
        customMsgString.setMsg_type_desc(2020);
        Map<String, String> map = new HashMap<>();
        map.put("tips", content);
        customMsgString.setMsg_data(JsonUtils.toJson(map));

        MessageInfo message = MessageInfoUtil.buildCustomMessage(gson.toJson(customMsgString));
        // The second type repeats the desc value 2020 and the message type is 128, matching
        // sendCustomTip2015 except for the desc.
        message.setMsgTypeSecond(2020);
        message.setMsgType(128);
        // The result is ignored, because CustomMsgSendCallback has empty handlers.
        chatManagerKit.sendMessage(message, false, new CustomMsgSendCallback(this));
    }

    /**
     * Uses the same envelope as sendCustomTip2020 but with desc and second type 2015. The only
     * other difference is GameMsgSendCallback, which also ignores the result.
     */
    public void sendCustomTip2015(String content) {
        Gson gson = new Gson();
        CustomMsgStringBean customMsgStringBean = new CustomMsgStringBean();
        customMsgStringBean.setMsg_type(1000);
        customMsgStringBean.setMsg_type_desc(2015);
        Map<String, String> map = new HashMap<>();
        map.put("tips", content);
        customMsgStringBean.setMsg_data(JsonUtils.toJson(map));

        MessageInfo message = MessageInfoUtil.buildCustomMessage(gson.toJson(customMsgStringBean));
        message.setMsgTypeSecond(2015);
        message.setMsgType(128);
        chatManagerKit.sendMessage(message, false, new GameMsgSendCallback(this));
    }

    public void sendTextMessage(String content) {
        MessageInfo message = MessageInfoUtil.buildTextMessage(content);
        // Same dialog hook as the game-chat path but with the payType extra set to 1, registered
        // before the send.
        chatManagerKit.setShowAloneMoeCoinPayDialog(() -> {
            Intent intent = new Intent(AppContextHolder.getInstance().getContext(), AloneMoeCoinPayDialog.class);
            intent.putExtra("payType", 1);
            UiHelper.startSlideIntent(AppContextHolder.getInstance().getContext(), intent);
        });

        // TextSendCallback toasts errMsg on failure and a success message otherwise.
        chatManagerKit.sendMessage(message, false, new TextSendCallback(this));
    }

    public void openGiftDialog(Activity activity) {
        // GiftSendListener keeps the activity so a recharge dialog can be opened from it when the
        // server reports code 5010.
        GiftSelectDialog.Launcher.show(httpService, activity, new GiftSendListener(this, activity), 1);
    }

}
