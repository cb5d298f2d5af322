/*
 * Sends a gift-game invitation on click to the peer id held in the static UikitHttp.chatPeerUid,
 * and hands the reply to an InviteGameCallback bound to the same ChatPresenter.
 */
package app.chat.action;

import android.view.View;

import com.draravia.fruit.http.UikitHttp;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

public class GiftGameClickListener implements View.OnClickListener {
    public final ChatPresenter owner;
    public final ChatLayout chatLayout;

    public GiftGameClickListener(ChatPresenter owner, ChatLayout chatLayout) {
        this.owner = owner;
        this.chatLayout = chatLayout;
    }


    @Override
    public void onClick(View view) {
        ChatPresenter.getOrderHttp(owner).inviteGiftGame(UikitHttp.chatPeerUid, "",new InviteGameCallback(owner));
    }
}
