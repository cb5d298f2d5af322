package app.chat.action;

import android.view.View;

import com.draravia.fruit.http.UikitHttp;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;

import app.fruit.dialog.ChatLockDialog;

/**
 * The lock of the chat input. A locked chat offers ChatLockDialog: unlock with the chat peas held
 * (ChatLockCallback keeps their count in the presenter's countStartTime) or open the gift panel
 * to unlock with a gift.
 */
public class ChatLockClickListener implements View.OnClickListener, ChatLockDialog.ChatLockListener {
    public final ChatPresenter presenter;
    public final InputLayout inputLayout;
    public final ChatLayout chatLayout;

    public ChatLockClickListener(ChatPresenter presenter, InputLayout inputLayout, ChatLayout chatLayout) {
        this.presenter = presenter;
        this.inputLayout = inputLayout;
        this.chatLayout = chatLayout;
    }

    @Override
    public void onClick(View v) {
        // The lock view is selected while the chat is locked (InputLayout.setCheck).
        if (!v.isSelected()) {
            return;
        }
        ChatLockDialog.Launcher.show11(ChatPresenter.getContext(presenter), presenter.countStartTime, this);
    }

    @Override
    public void onUnlock() {
        ChatPresenter.getHttpService(presenter).unLockChat(UikitHttp.chatPeerUid, new UnlockChatCallback(null));
    }

    @Override
    public void onGift() {
        inputLayout.showGiftUnlock();
    }
}
