/*
 * Title-bar click handler that starts the FriendShip activity through the fragment, using the
 * fragment's host activity as the intent context.
 */
package conversation.ui;

import android.content.Intent;
import android.view.View;

import com.draravia.fruit.flutter.FriendShip;

public class FriendShipClickListener implements View.OnClickListener {
    public final ConversationFragment fragment;

    public FriendShipClickListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), FriendShip.class));
    }
}
