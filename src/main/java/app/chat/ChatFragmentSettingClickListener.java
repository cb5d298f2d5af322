/*
 * Opens the chat settings screen for a one-to-one chat, passing the fragment's ChatInfo as a
 * serializable extra under the content key.
 */
package app.chat;

import android.os.Bundle;
import android.view.View;

import com.draravia.fruit.activity.ChatSettingActivity;

import app.game.helper.UiHelper;

public class ChatFragmentSettingClickListener implements View.OnClickListener {

    public final ChatFragment fragment;

    public ChatFragmentSettingClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        Bundle bundle = new Bundle();
        // chatInfo is read at click time, so the screen gets whatever the last onResume stored.
        bundle.putSerializable("content", ChatFragment.getChatInfo(fragment));
        UiHelper.startSlideActivityWithExtras(fragment.getActivity(), ChatSettingActivity.class, bundle);

    }
}
