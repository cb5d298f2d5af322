/*
 * Shows the gift unlock view on a symbol tap in ChatFragment2, and does nothing while the page has
 * no chat presenter.
 */
package app.chat;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;

public class ChatPageSymbolClickListener implements MessageLayout.OnSymbolClickListener {

    public final ChatFragment2 page;

    public ChatPageSymbolClickListener(ChatFragment2 page) {
        this.page = page;
    }

    @Override
    public void onSymbolClick() {
        if (ChatFragment2.getChatPresenter(page) != null) {
            ChatFragment2.getChatPresenter(page).showGiftUnlock2();
        }
    }
}
