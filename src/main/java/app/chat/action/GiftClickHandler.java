/*
 * Passes a gift click and its audio-chat flag to the presenter's static game-select helper, along
 * with the stored presenter, input layout and chat layout; the class keeps no other state.
 */
package app.chat.action;

import com.tencent.qcloud.tim.uikit.base.GiftClickCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;

public class GiftClickHandler implements GiftClickCallBack {
    public final ChatPresenter gameHelper;
    public final InputLayout inputLayout;
    public final ChatLayout chatLayout;

    public GiftClickHandler(ChatPresenter gameHelper, InputLayout inputLayout, ChatLayout chatLayout) {
        this.gameHelper = gameHelper;
        this.inputLayout = inputLayout;
        this.chatLayout = chatLayout;
    }

    @Override
    public void onGiftClick(boolean isAudioChat) {
        ChatPresenter.showGameSelectFragmentFor(gameHelper, isAudioChat, inputLayout, chatLayout);
    }
}
