/*
 * Keeps the presenter, input layout and chat layout for a game click. Each click opens a new
 * GameFragment in the input area. That fragment's page choice goes to an InviteGameListener that
 * wraps this handler and later reads these fields.
 */
package app.chat.action;

import app.webview.GameFragment;

import com.tencent.qcloud.tim.uikit.base.GameClickCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;

public class GameClickHandler implements GameClickCallBack {
    public final ChatPresenter gameHelper;
    public final InputLayout inputLayout;
    public final ChatLayout chatLayout;

    public GameClickHandler(ChatPresenter gameHelper, InputLayout inputLayout, ChatLayout chatLayout) {
        this.gameHelper = gameHelper;
        this.inputLayout = inputLayout;
        this.chatLayout = chatLayout;
    }

    @Override
    public void onGameClick() {
        GameFragment g = new GameFragment();
        g.setListener(new InviteGameListener(this));
        inputLayout.showFragment(g);
    }
}
