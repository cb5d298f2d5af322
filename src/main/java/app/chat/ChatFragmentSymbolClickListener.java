/*
 * Shows the gift unlock view when a message's symbol is tapped, and does nothing while the
 * fragment has no presenter, such as before a successful onResume.
 */
package app.chat;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;

public class ChatFragmentSymbolClickListener implements MessageLayout.OnSymbolClickListener {

    public final ChatFragment fragment;

    public ChatFragmentSymbolClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSymbolClick() {
        if (ChatFragment.getPresenter(fragment) != null) {
            ChatFragment.getPresenter(fragment).showGiftUnlock2();
        }
    }
}
