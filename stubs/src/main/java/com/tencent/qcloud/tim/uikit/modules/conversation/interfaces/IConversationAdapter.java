// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: modules.conversation.interfaces.IConversationAdapter,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.modules.conversation.interfaces;

import android.support.v7.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/**
 * The RecyclerView adapter of a conversation list fed by a ConversationProvider.
 */
public abstract class IConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Shows the provider's conversations. */
    public abstract void setDataProvider(ConversationProvider provider);

    public abstract ConversationInfo getItem(int position);
}
