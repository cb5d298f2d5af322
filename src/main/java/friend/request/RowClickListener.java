/*
 * Builds the extras for the detail screen from the request item and starts it through the slide
 * helper with the adapter's context.
 */
package friend.request;

import android.os.Bundle;
import android.view.View;

import com.draravia.fruit.im.userinfo.UserDetailActivity;
import com.tencent.imsdk.friendship.TIMFriendPendencyItem;

import app.game.helper.UiHelper;

/**
 * A tap on a friend request's row opens the requester's card.
 */
public class RowClickListener implements View.OnClickListener {
    public final FriendPendencyAdapter adapter;
    public final TIMFriendPendencyItem item;

    public RowClickListener(FriendPendencyAdapter adapter, TIMFriendPendencyItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The requester's identifier is the only extra, passed under UserDetailActivity.EXTRA_UID.
        bundle.putString(UserDetailActivity.EXTRA_UID, item.getIdentifier());
        UiHelper.startSlideActivityWithExtras(adapter.getContext(), UserDetailActivity.class, bundle);
    }
}
