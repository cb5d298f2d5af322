// Stand-in for TUIKit (Tencent IM UI kit v4, as forked by the app): modules.conversation.interfaces
// .IConversationAdapter, the RecyclerView adapter of a conversation list fed by a
// ConversationProvider.
package com.tencent.qcloud.tim.uikit.modules.conversation.interfaces;

import android.support.v7.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public abstract class IConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Shows the provider's conversations. */
    public abstract void setDataProvider(ConversationProvider provider);

    public abstract ConversationInfo getItem(int position);
}
