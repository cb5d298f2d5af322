// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: modules.chat.layout.message.MessageListAdapter,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.graphics.Outline;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.MsgTypeUtils;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The items of the chat's message list: a header (earlier messages) at position 0, then the
 * open chat's messages with time, avatars, bubble, the failed-message symbol, and custom
 * messages drawn by the app's IOnCustomMessageDrawListener. The fork's static maps hold
 * game-invite and gift states that arrive outside the chat.
 */
public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Game-invite state (CustomMsgConfig 1022, 1023, 1024) by order id. */
    public static Map<String, Integer> mGameInviteMap = new HashMap<>();
    /** The latest data of a gift (its state) by gift log id. */
    public static Map<String, CustomMsgStringBean.MessageDataBean> mGiftMap = new HashMap<>();

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MESSAGE = 1;
    /** A time is shown above a message sent this long (seconds) after the one before. */
    private static final long TIME_GAP = 5 * 60;

    private final MessageLayout messageLayout;
    private ChatProvider provider;

    public MessageListAdapter(MessageLayout messageLayout) {
        this.messageLayout = messageLayout;
    }

    /** Shows the provider's messages (null: none). */
    public void setDataSource(ChatProvider provider) {
        this.provider = provider;
        if (provider != null) {
            provider.setAdapter(this);
        } else {
            notifyDataSetChanged();
        }
    }

    public List<MessageInfo> getDataSource() {
        return provider != null ? provider.getDataSource() : Collections.<MessageInfo>emptyList();
    }

    public void removeMessage(MessageInfo info) {
        if (provider != null) {
            provider.removeMessage(info);
        }
    }

    @Override
    public int getItemCount() {
        return getDataSource().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_MESSAGE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            View header = inflater.inflate(R.layout.tuikit_message_header, parent, false);
            header.setOnClickListener(v -> {
                if (messageLayout.getLoadMoreMessageHandler() != null) {
                    messageLayout.getLoadMoreMessageHandler().run();
                }
            });
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return new MessageHolder(inflater.inflate(R.layout.tuikit_message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageHolder) {
            List<MessageInfo> list = getDataSource();
            MessageInfo previous = position >= 2 ? list.get(position - 2) : null;
            ((MessageHolder) holder).bind(list.get(position - 1), previous);
        }
    }

    private class MessageHolder extends RecyclerView.ViewHolder implements ICustomMessageViewGroup {
        final TextView time;
        final ImageView leftAvatar;
        final ImageView rightAvatar;
        final LinearLayout body;
        final TextView godTag;
        final TextView failSymbol;
        final FrameLayout content;
        final TextView tips;

        MessageHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tuikit_msg_time);
            leftAvatar = itemView.findViewById(R.id.tuikit_msg_left_avatar);
            rightAvatar = itemView.findViewById(R.id.tuikit_msg_right_avatar);
            body = itemView.findViewById(R.id.tuikit_msg_body);
            godTag = itemView.findViewById(R.id.tuikit_msg_god_tag);
            failSymbol = itemView.findViewById(R.id.tuikit_msg_fail);
            content = itemView.findViewById(R.id.tuikit_msg_content);
            tips = itemView.findViewById(R.id.tuikit_msg_tips);
        }

        @Override
        public void addMessageContentView(View view) {
            content.addView(view);
        }

        void bind(final MessageInfo info, MessageInfo previous) {
            bindTime(info, previous);
            content.removeAllViews();
            content.setBackground(null);
            if (info.getMsgType() == MessageInfo.MSG_STATUS_REVOKE) {
                itemView.findViewById(R.id.tuikit_msg_row).setVisibility(View.GONE);
                tips.setVisibility(View.VISIBLE);
                tips.setText(info.isSelf() ? "你撤回了一条消息" : "对方撤回了一条消息");
                tips.setTextColor(messageLayout.getTipsMessageFontColor());
                tips.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageLayout.getTipsMessageFontSize());
                return;
            }
            itemView.findViewById(R.id.tuikit_msg_row).setVisibility(View.VISIBLE);
            tips.setVisibility(View.GONE);

            boolean self = info.isSelf();
            bindAvatar(leftAvatar, !self, info);
            bindAvatar(rightAvatar, self, info);
            body.setGravity(self ? Gravity.END : Gravity.START);
            godTag.setVisibility(!self && messageLayout.isGod() ? View.VISIBLE : View.GONE);
            failSymbol.setVisibility(info.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL ? View.VISIBLE : View.GONE);
            failSymbol.setOnClickListener(v -> {
                if (messageLayout.getOnSymbolClickListener() != null) {
                    messageLayout.getOnSymbolClickListener().onSymbolClick();
                }
            });
            content.setOnLongClickListener(v -> {
                if (messageLayout.getOnItemClickListener() != null) {
                    messageLayout.getOnItemClickListener().onMessageLongClick(v, getAdapterPosition(), info);
                }
                return true;
            });

            // Image, voice and video sent through the app's server arrive as the fork's custom
            // chat messages (msg_type 1): MsgTypeUtils gives them their media type.
            int shownType = MsgTypeUtils.getMsgType(info);
            IOnCustomMessageDrawListener drawListener = messageLayout.getOnCustomMessageDrawListener();
            if (shownType == MessageInfo.MSG_TYPE_CUSTOM && drawListener != null) {
                drawListener.onDraw(this, info);
                return;
            }
            TextView text = new TextView(itemView.getContext());
            text.setText(shownType == info.getMsgType() ? String.valueOf(info.getExtra()) : mediaTag(shownType));
            text.setTextColor(self ? messageLayout.getRightChatContentFontColor() : messageLayout.getLeftChatContentFontColor());
            content.setBackgroundResource(self ? R.drawable.tuikit_bubble_self : R.drawable.tuikit_bubble_peer);
            if (info.getMsgType() == MessageInfo.MSG_TYPE_AUDIO) {
                text.setOnClickListener(v -> AudioPlayer.getInstance().startPlay(info.getDataPath(), success -> {
                    if (!success) {
                        ToastUtil.toastShortMessage("语音播放失败");
                    }
                }));
            }
            content.addView(text);
        }

        private String mediaTag(int type) {
            if (type == MessageInfo.MSG_TYPE_IMAGE) {
                return "[图片]";
            }
            return type == MessageInfo.MSG_TYPE_AUDIO ? "[语音]" : "[视频]";
        }

        private void bindTime(MessageInfo info, MessageInfo previous) {
            boolean show = info.getMsgTime() > 0
                    && (previous == null || info.getMsgTime() - previous.getMsgTime() >= TIME_GAP);
            time.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                time.setText(DateFormat.format("MM-dd HH:mm", info.getMsgTime() * 1000));
                if (messageLayout.getChatTimeBubble() != null) {
                    time.setBackground(messageLayout.getChatTimeBubble());
                }
            }
        }

        private void bindAvatar(ImageView avatar, boolean visible, final MessageInfo info) {
            avatar.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (!visible) {
                return;
            }
            int[] size = messageLayout.getAvatarSize();
            ViewGroup.LayoutParams params = avatar.getLayoutParams();
            params.width = ScreenUtil.getPxByDp(size[0]);
            params.height = ScreenUtil.getPxByDp(size[1]);
            avatar.setLayoutParams(params);
            final int radius = ScreenUtil.getPxByDp(messageLayout.getAvatarRadius());
            avatar.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            avatar.setClipToOutline(radius > 0);
            avatar.setOnClickListener(v -> {
                if (messageLayout.getOnItemClickListener() != null) {
                    messageLayout.getOnItemClickListener().onUserIconClick(v, getAdapterPosition(), info);
                }
            });
        }
    }
}
