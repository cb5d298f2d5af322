/*
 * Opens the gift unlock flow through the fragment's presenter when the message layout's symbol is
 * tapped; if the presenter does not exist yet, the tap is ignored.
 */
package app.chat.dialog;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;

public class SymbolClickListener implements MessageLayout.OnSymbolClickListener {

    public final ChatDialogFragment owner;

    public SymbolClickListener(ChatDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSymbolClick() {
        if (ChatDialogFragment.getChatHelper(owner) != null) {
            ChatDialogFragment.getChatHelper(owner).showGiftUnlock2();
        }
    }
}
