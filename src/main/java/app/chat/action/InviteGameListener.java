/*
 * When a game page is chosen, hides the input's extra panel and sends an invite request for the
 * current peer uid with an empty second argument; the page index is not used.
 */
package app.chat.action;

import app.webview.GameFragment;

import com.draravia.fruit.http.UikitHttp;

// 邀请游戏,点击游戏时调用
public class InviteGameListener implements GameFragment.GamePageSelectListener {
    public final GameClickHandler clickHandler;

    public InviteGameListener(GameClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public void onPageChosen(int i) {
        clickHandler.inputLayout.hideInputMoreLayout();
        ChatPresenter.getOrderHttp(clickHandler.gameHelper).inviteGiftGame(UikitHttp.chatPeerUid, "", new GamePickerInviteCallback(this));
    }
}
