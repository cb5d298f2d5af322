/*
 * Connects the refresh layout's load-more gesture to the activity, asking it to load the messages
 * that follow its current last message.
 */
package app.chat;

import android.support.annotation.NonNull;

import com.draravia.fruit.im.chat.NearByChatActivity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Describe: 加载更多会话列表监听
 */
public class NearByLoadMoreListener implements OnLoadMoreListener {
    public final NearByChatActivity activity;

    public NearByLoadMoreListener(NearByChatActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        NearByChatActivity.loadMessagesFor(activity, NearByChatActivity.getLastMessage(activity));
    }
}
