// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: modules.conversation.ConversationProvider,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of conversations for a conversation list adapter.
 */
public class ConversationProvider {
    private final List<ConversationInfo> dataSource = new ArrayList<>();
    private IConversationAdapter adapter;

    public List<ConversationInfo> getDataSource() {
        return dataSource;
    }

    /** Replaces the list (copied) and redraws the adapter showing it. */
    public void setDataSource(List<ConversationInfo> dataSource) {
        List<ConversationInfo> copy = new ArrayList<>(dataSource);
        this.dataSource.clear();
        this.dataSource.addAll(copy);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The adapter that shows this list. */
    public void attachAdapter(IConversationAdapter adapter) {
        this.adapter = adapter;
    }
}
