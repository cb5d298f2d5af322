// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: modules.conversation.ConversationListAdapter,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.graphics.Outline;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationAdapter;

import java.util.Collections;
import java.util.List;

/**
 * The rows of a conversation list: avatar, title, newest message, time and unread count; a tap
 * goes to the list's item click listener.
 */
public class ConversationListAdapter extends IConversationAdapter {
    private ConversationProvider provider;
    private ConversationListLayout listLayout;

    @Override
    public void setDataProvider(ConversationProvider provider) {
        this.provider = provider;
        if (provider != null) {
            provider.attachAdapter(this);
        }
        notifyDataSetChanged();
    }

    /** The list that shows this adapter (its click listeners and avatar radius). */
    void setListLayout(ConversationListLayout listLayout) {
        this.listLayout = listLayout;
    }

    private List<ConversationInfo> data() {
        return provider != null ? provider.getDataSource() : Collections.<ConversationInfo>emptyList();
    }

    @Override
    public ConversationInfo getItem(int position) {
        return data().get(position);
    }

    @Override
    public int getItemCount() {
        return data().size();
    }

    public void addItem(int position, ConversationInfo info) {
        if (provider == null) {
            provider = new ConversationProvider();
            provider.attachAdapter(this);
        }
        provider.getDataSource().add(position, info);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        data().remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Sets the titles again (the app's remark names, else the nicknames). Every row is set: the
     * row at position, the one the app opened last, may have moved since.
     */
    public void updateItemTitle(int position) {
        if (provider != null) {
            ConversationManagerKit.getInstance().loadTitles(provider);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tuikit_conversation_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final ConversationInfo info = getItem(position);
        View item = holder.itemView;
        ((TextView) item.findViewById(R.id.tuikit_conversation_title)).setText(info.getTitle());
        TextView message = item.findViewById(R.id.tuikit_conversation_message);
        message.setText(info.getLastMessage() != null ? String.valueOf(info.getLastMessage().getExtra()) : "");
        TextView time = item.findViewById(R.id.tuikit_conversation_time);
        time.setText(info.getLastMessageTime() > 0 ? DateFormat.format("MM-dd HH:mm", info.getLastMessageTime() * 1000) : "");
        TextView unread = item.findViewById(R.id.tuikit_conversation_unread);
        unread.setVisibility(info.getUnRead() > 0 ? View.VISIBLE : View.GONE);
        unread.setText(info.getUnRead() > 99 ? "99+" : String.valueOf(info.getUnRead()));
        item.setSelected(info.isTop());
        ImageView avatar = item.findViewById(R.id.tuikit_conversation_avatar);
        final int radius = listLayout != null ? listLayout.getItemAvatarRadius() : 0;
        avatar.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        avatar.setClipToOutline(radius > 0);
        item.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (listLayout != null && listLayout.getOnItemClickListener() != null && at != RecyclerView.NO_POSITION) {
                listLayout.getOnItemClickListener().onItemClick(v, at, getItem(at));
            }
        });
    }
}
