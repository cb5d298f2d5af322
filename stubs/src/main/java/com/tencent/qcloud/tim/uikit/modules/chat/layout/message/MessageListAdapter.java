// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: modules.chat.layout.message.MessageListAdapter,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.os.Handler;
import android.os.Looper;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.draravia.ydd.http.HttpHelper;
import com.draravia.ydd.http.ProgressListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.config.CustomMsgConfig;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.service.ImDownloadHttpService;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.MsgTypeUtils;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

/**
 * The items of the chat's message list: a header (earlier messages) at position 0, then the
 * open chat's messages with time, avatars, bubble, the failed-message symbol, pictures (fetched
 * through the app's ImDownloadHttpService, ARouter path /http/UikitDownloadHttpService, with its
 * progress or error), game-chat lines as text, and custom messages drawn by the app's
 * IOnCustomMessageDrawListener. The fork's static maps hold game-invite and gift states that
 * arrive outside the chat.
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
    /** Picture downloads by URL: the progress shown while one runs, or its error once it failed. */
    private final Map<String, String> downloads = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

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
            // Tapping the header runs the load-more handler in this stub, unlike TUIKit, which
            // loads older messages when the list is scrolled to its top.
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

    /** A field of the msg_data of the app's custom message, or null. */
    private static String msgData(MessageInfo info, String key) {
        CustomMsgStringBean bean = MsgTypeUtils.getMsgStringBean(info);
        try {
            JsonElement value = JsonParser.parseString(bean.getMsg_data()).getAsJsonObject().get(key);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        } catch (RuntimeException e) {
            return null;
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
            // chat messages (msg_type 1): MsgTypeUtils gives them their media type. A line typed
            // in a game is one too (desc TX_MSG_GAME_CHAT_TEXT), drawn as its text.
            int shownType = MsgTypeUtils.getMsgType(info);
            CustomMsgStringBean custom = shownType == MessageInfo.MSG_TYPE_CUSTOM ? MsgTypeUtils.getMsgStringBean(info) : null;
            String gameChat = custom != null && custom.getMsg_type() == CustomMsgConfig.IM_MSG_CHAT
                    && custom.getMsg_type_desc() == CustomMsgConfig.TX_MSG_GAME_CHAT_TEXT
                    && custom.getMessageDataBean() != null ? custom.getMessageDataBean().getText() : null;
            IOnCustomMessageDrawListener drawListener = messageLayout.getOnCustomMessageDrawListener();
            if (shownType == MessageInfo.MSG_TYPE_CUSTOM && gameChat == null && drawListener != null) {
                drawListener.onDraw(this, info);
                return;
            }
            content.setBackgroundResource(self ? R.drawable.tuikit_bubble_self : R.drawable.tuikit_bubble_peer);
            String url = shownType == MessageInfo.MSG_TYPE_IMAGE && info.getMsgType() != shownType ? msgData(info, "imageURL") : null;
            File picture = url != null ? new File(FileUtil.getImageDir(), Integer.toHexString(url.hashCode())) : null;
            if (picture != null && picture.isFile() && !downloads.containsKey(url)) {
                ImageView image = new ImageView(itemView.getContext());
                image.setAdjustViewBounds(true);
                image.setMaxWidth(ScreenUtil.getPxByDp(160));
                image.setImageBitmap(BitmapFactory.decodeFile(picture.getPath()));
                content.addView(image);
                return;
            }
            if (url != null && !downloads.containsKey(url)) {
                download(url, picture);
            }
            TextView text = new TextView(itemView.getContext());
            text.setText(gameChat != null ? gameChat : url != null ? downloads.get(url)
                    : shownType == info.getMsgType() ? String.valueOf(info.getExtra()) : mediaTag(shownType));
            text.setTextColor(self ? messageLayout.getRightChatContentFontColor() : messageLayout.getLeftChatContentFontColor());
            if (info.getMsgType() == MessageInfo.MSG_TYPE_AUDIO) {
                text.setOnClickListener(v -> AudioPlayer.getInstance().startPlay(info.getDataPath(), success -> {
                    if (!success) {
                        ToastUtil.toastShortMessage("语音播放失败");
                    }
                }));
            }
            content.addView(text);
        }

        /**
         * Fetches url to file through the app's download service; its progress shows as a
         * percentage, its error in place of the picture, and the picture once it is saved.
         */
        private void download(final String url, final File file) {
            downloads.put(url, "0%");
            HttpHelper.setProgressListener(url, new ProgressListener() {
                @Override
                public void onHeaders(Headers headers) {
                }

                @Override
                public void onProgress(long bytesRead, long contentLength, boolean done) {
                    show(url, contentLength > 0 ? bytesRead * 100 / contentLength + "%" : "0%");
                }

                @Override
                public void onFailure() {
                }
            });
            ImDownloadHttpService service = (ImDownloadHttpService) ARouter.getInstance()
                    .build("/http/UikitDownloadHttpService").navigation();
            service.downLoad(url, file.getPath(), new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    show(url, desc);
                }

                @Override
                public void onSuccess() {
                    show(url, null);
                }
            });
        }

        /** Shows state (a progress or an error; null: the saved picture) for url's messages. */
        private void show(final String url, final String state) {
            mainHandler.post(() -> {
                if (state == null) {
                    downloads.remove(url);
                } else if (downloads.containsKey(url)) {
                    downloads.put(url, state);
                }
                notifyDataSetChanged();
            });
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

        /**
         * This stub sets only the avatar's size, rounding and click, and loads no picture into it,
         * unlike TUIKit, which shows the sender's face image there.
         */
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
