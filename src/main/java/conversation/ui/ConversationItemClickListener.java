/*
 * Opens the clicked conversation through the fragment, then records the row index as the
 * fragment's selected position. The fragment uses that position to refresh the row's title when a
 * remark-name event arrives.
 */
package conversation.ui;

import android.view.View;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public class ConversationItemClickListener implements ConversationListLayout.OnItemClickListener {
    public final ConversationFragment fragment;

    public ConversationItemClickListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
        ConversationFragment.openConversation(this.fragment, conversationInfo);
        ConversationFragment.setSelectedPosition(this.fragment, position);
    }
}
