package com.draravia.fruit.restructure.conversation;

import android.content.Context;
import android.support.design.button.MaterialButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.draravia.ydd.R;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.base.LoadingCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import app.conversation.ConversationListeners;
import app.conversation.ConversationLoadCallback;
import app.conversation.ReadMessageCallback;
import app.log.LogUtils;

public class ConversationLayoutR extends RelativeLayout implements ConversationListeners.ConversationRefreshListener {
    public TitleBarLayout titleBar;
    public RadiusLinearLayout searchBar;
    public ConversationListLayout conversationList;
    public ConversationListeners.ConversationListener presenter;

    public ImageView closeImage;
    public MaterialButton openButton;
    public CardView cardNotification;
    /**
     * Cursor into the adapter for the mark-all-read chain. It moves forward one item per step.
     */
    public int conversationIndex = 0;
    /**
     * Resumes from the current conversationIndex without resetting it, unlike
     * setAllConversationRead.
     */
    public static void markConversationsRead(ConversationLayoutR conversationLayoutR, LoadingCallBack loadingCallBack) {
        conversationLayoutR.markNextConversationRead(loadingCallBack);
    }

    public ConversationLayoutR(Context context) {
        super(context);
        initViews();
    }

    public ConversationLayoutR(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ConversationLayoutR(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.conversation_layout_r, this);
        titleBar = findViewById(R.id.conversation_title);
        conversationList = findViewById(com.fruitgarden.v2.ydd.R.id.conversation_list);
        searchBar = findViewById(R.id.rl_search);
        closeImage = findViewById(com.fruitgarden.v2.ydd.R.id.ivClose);
        openButton = findViewById(R.id.btnOpen);
        cardNotification = findViewById(R.id.cardNotification);
    }

    private void setPresenter(ConversationListeners.ConversationListener presenter) {
    }

    public CardView getCardNotification() {
        return cardNotification;
    }

    public ImageView getCloseImage() {
        return closeImage;
    }

    public MaterialButton getOpenButton() {
        return openButton;
    }

    public RadiusLinearLayout getSearchBar() {
        return searchBar;
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    /**
     * With no adapter or no items, the callback gets onError. Otherwise marking restarts from the
     * first item. The callback may be null.
     */
    public void setAllConversationRead(LoadingCallBack callBack) {
        if (conversationList.getAdapter() == null || conversationList.getAdapter().getItemCount() == 0) {
            if (callBack != null) callBack.onError();
            return;
        }
        conversationIndex = 0;
        markNextConversationRead(callBack);
    }


    public void loadConversations(String title) {
        titleBar.setTitle(getResources().getString(R.string.conversation_title), ITitleBarLayout.POSITION.MIDDLE);
        titleBar.setRightIcon(R.drawable.icon_friend_more);
        titleBar.setLeftIcon(R.drawable.icon_mark_read);
        titleBar.getLeftTitle().setTextColor(ContextCompat.getColor(getContext(), R.color.v_BBBBBB));
        titleBar.getRightTitle().setVisibility(View.GONE);
        titleBar.getRightTitle().setTextColor(ContextCompat.getColor(getContext(), R.color.v_BBBBBB));

        // Each load installs a fresh adapter, and the load callback gets that same instance. The
        // title argument goes only to loadConversation. The bar always shows the
        // conversation_title string.
        ConversationListAdapter adapter = new ConversationListAdapter();
        conversationList.setAdapter(adapter);
        ConversationManagerKit.getInstance().loadConversation(new ConversationLoadCallback(this,adapter), title);
    }

    public void scrollToUnread() {
        int pos = ConversationManagerKit.getInstance().getFirstUnreadPosition();
        LogUtils.logLong("getFirstUnreadPosition", "scrollToUnread ---" + pos);
        // A first unread position of 0 gives no scroll. Otherwise the list scrolls one past it, so
        // pos 3 scrolls to 4.
        if (pos == 0) {
            return;
        }
        if (conversationList.getLayoutManager() != null) {
            conversationList.scrollToPositionTop(pos+1);
        }
    }

    /**
     * Requires loadConversations to have set the adapter.
     */
    public void addConversation(int position, ConversationInfo conversationInfo) {
        conversationList.getAdapter().addItem(position,conversationInfo);
    }

    public void removeConversation(int position) {
        conversationList.getAdapter().removeItem(position);
    }

    /**
     * Requires an adapter. The chain ends with onSuccess once the index passes the last item. A
     * conversation with unread messages ends this call, and ReadMessageCallback receives the
     * callback to continue. Already-read ones recurse at once, so each one adds a stack frame.
     * Every id is looked up as C2C.
     */
    private void markNextConversationRead(LoadingCallBack callBack) {
        if (conversationIndex >= conversationList.getAdapter().getItemCount()) {
            if (callBack != null) callBack.onSuccess();
            return;
        }
        //逐个处理会话，有未读消息的设为已读后再继续下一个
        String id = conversationList.getAdapter().getItem(conversationIndex++).getId();
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, id);
        if (conversation.getUnreadMessageNum() > 0) {
            conversation.setReadMessage(null, new ReadMessageCallback(this,callBack));
        } else {
            markNextConversationRead(callBack);
        }
    }
}
