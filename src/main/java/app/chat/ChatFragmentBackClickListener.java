/*
 * Finishes the host activity when the chat title bar's back button is pressed, closing the whole
 * chat screen.
 */
package app.chat;

import android.view.View;

public class ChatFragmentBackClickListener implements View.OnClickListener {

    public final ChatFragment fragment;

    public ChatFragmentBackClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }
}
