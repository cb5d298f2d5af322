/*
 * Opens a one-to-one chat screen for a given id and display name. It first closes MainActivity's
 * station tips popup if one exists, then records the peer in UikitHttp's static fields, then
 * starts DialogChatActivity with a ChatInfo extra.
 */
package app.main.listener;

import android.content.Intent;
import android.view.View;

import com.draravia.fruit.http.UikitHttp;
import com.draravia.fruit.im.chat.DialogChatActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import app.common.manager.AppContextHolder;

public class ChatOpenClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;
    public final String chatId;
    public final String chatName;

    public ChatOpenClickListener(MainActivity mainActivity, String chatId, String chatName) {
        this.mainActivity = mainActivity;
        this.chatId = chatId;
        this.chatName = chatName;
    }
    @Override
    public void onClick(View v) {
        if (mainActivity.stationTipsPopup!= null) {
            mainActivity.stationTipsPopup.dismiss();
        }


        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);//单聊
        chatInfo.setId(chatId);
        // chatPeerUid is global state that is read later, for example by GiftGameClickListener to
        // address a gift-game invite, so it is set before the chat opens; lastUid receives the
        // chat name, not the id.
        UikitHttp.chatPeerUid = chatId;
        UikitHttp.lastUid = chatName;
        chatInfo.setChatName(chatName);
        // The intent is started from AppContextHolder's current activity, not from mainActivity.
        Intent intent = new Intent(AppContextHolder.getInstance().getCurrentActivity(), DialogChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        AppContextHolder.getInstance().getCurrentActivity().startActivity(intent);
    }
}
