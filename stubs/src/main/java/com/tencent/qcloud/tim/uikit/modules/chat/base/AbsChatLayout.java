// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: modules.chat.base.AbsChatLayout,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.base.YddIUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

/**
 * The chat view: title bar, the fork's notice (order) bar, the message list and the input, tied
 * to a ChatManagerKit: it lists the open chat's messages, loads history pages and sends what
 * the input gives. needHideGame is the fork's flag that hides the game entry while a game runs.
 */
public abstract class AbsChatLayout extends LinearLayout {
    public static boolean needHideGame;

    /** The outcome of a send. */
    public interface OnChatCallback {
        void onSuccess();

        void onFail();
    }

    protected TitleBarLayout titleBar;
    protected NoticeLayout noticeLayout;
    protected MessageLayout messageLayout;
    protected InputLayout inputLayout;
    protected MessageListAdapter adapter;

    public AbsChatLayout(Context context) {
        super(context);
        init(context);
    }

    public AbsChatLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        inflate(context, R.layout.tuikit_chat_layout, this);
        titleBar = findViewById(R.id.tuikit_chat_title_bar);
        noticeLayout = findViewById(R.id.tuikit_chat_notice_layout);
        messageLayout = findViewById(R.id.tuikit_chat_message_layout);
        inputLayout = findViewById(R.id.tuikit_chat_input_layout);
        adapter = new MessageListAdapter(messageLayout);
        messageLayout.setAdapter(adapter);
        messageLayout.setLoadMoreMessageHandler(() -> loadChatMessages(null));
        inputLayout.setMessageHandler(msg -> sendMessage(msg, false));
    }

    /** The kit behind this layout. */
    public abstract ChatManagerKit getChatManager();

    public abstract ChatInfo getChatInfo();

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public NoticeLayout getNoticeLayout() {
        return noticeLayout;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    /** The listed messages, oldest first, the kit's notices first. */
    public List<MessageInfo> getDataList() {
        return adapter.getDataSource();
    }

    /** Redraws the list, after message states changed. */
    public void updateListMessage() {
        adapter.notifyDataSetChanged();
    }

    /** Shows the open chat's message list. */
    protected void showChat() {
        adapter.setDataSource(getChatManager().getCurrentProvider());
    }

    /** Entering the chat: loads the newest page (the chat is marked read). */
    public void enterConversationLoadMessages(YddIUIKitCallBack callBack) {
        getChatManager().loadChatMessages(null, new ScrollTo(true), callBack);
    }

    /** Loads the page before the oldest listed message (the newest page when none is listed). */
    public void loadChatMessages(YddIUIKitCallBack callBack) {
        ChatProvider provider = getChatManager().getCurrentProvider();
        MessageInfo oldest = provider != null ? provider.getOldestMessage() : null;
        getChatManager().loadChatMessages(oldest, new ScrollTo(oldest == null), callBack);
    }

    public void sendMessage(MessageInfo msg, boolean retry) {
        sendMessage(msg, retry, (OnChatCallback) null);
    }

    public void sendMessage(MessageInfo msg, boolean retry, OnChatCallback callBack) {
        getChatManager().sendMessage(msg, retry, new SendCallBack(callBack));
        scrollToEnd();
    }

    /** The fork's send of a message the app's server has already taken, with its answer. */
    public void sendMessage(MessageInfo msg, boolean retry, OnChatCallback callBack, String serviceResponse, int requestType) {
        getChatManager().sendMessage(msg, retry, new SendCallBack(callBack), serviceResponse, requestType);
        scrollToEnd();
    }

    private void scrollToEnd() {
        if (adapter.getItemCount() > 0) {
            messageLayout.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private class SendCallBack implements IUIKitCallBack {
        private final OnChatCallback callBack;

        SendCallBack(OnChatCallback callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onSuccess(Object data) {
            if (callBack != null) {
                callBack.onSuccess();
            }
        }

        @Override
        public void onError(String module, int errCode, String errMsg) {
            ToastUtil.toastLongMessage(errMsg);
            if (callBack != null) {
                callBack.onFail();
            }
        }
    }

    /** After a page is loaded: to the end for the newest page, else to the top. */
    private class ScrollTo implements IUIKitCallBack {
        private final boolean end;

        ScrollTo(boolean end) {
            this.end = end;
        }

        @Override
        public void onSuccess(Object data) {
            if (end) {
                scrollToEnd();
            } else {
                messageLayout.scrollToPosition(0);
            }
        }

        @Override
        public void onError(String module, int errCode, String errMsg) {
            ToastUtil.toastLongMessage(errMsg);
        }
    }
}
