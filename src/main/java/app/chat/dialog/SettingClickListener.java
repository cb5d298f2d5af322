/*
 * Opens the chat settings screen through UiHelper's slide launcher, passing the fragment's current
 * ChatInfo as a serializable extra under the key content. It is attached only for one-to-one
 * chats.
 */
package app.chat.dialog;

import android.os.Bundle;
import android.view.View;

import com.draravia.fruit.activity.ChatSettingActivity;

import app.game.helper.UiHelper;

public class SettingClickListener implements View.OnClickListener {
    public final ChatDialogFragment owner;

    public SettingClickListener(ChatDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("content", ChatDialogFragment.getChatInfo(owner));

        UiHelper.startSlideActivityWithExtras(owner.getActivity(), ChatSettingActivity.class, bundle);
    }
}
