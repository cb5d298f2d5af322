package app.chat;

import android.support.annotation.NonNull;

import com.draravia.fruit.im.chat.NearByChatActivity;

import e.x.a.b.a.j_2;
import e.x.a.b.g.b_2;

/**
 * Describe: 加载更多会话列表监听
 */
public class NearByLoadMoreListener implements b_2 {
    public final NearByChatActivity activity;

    public NearByLoadMoreListener(NearByChatActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLoadMore(@NonNull j_2 refreshLayout) {
        // Requests the page that follows the last loaded message.
        NearByChatActivity.loadMessagesFor(activity, NearByChatActivity.getLastMessage(activity));
    }
}
