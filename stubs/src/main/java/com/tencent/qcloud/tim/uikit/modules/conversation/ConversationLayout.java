// Stand-in for TUIKit, the Tencent IM UI kit (v4 line) as the app forked it: modules.conversation.ConversationLayout,
// written for the app over the local Tencent IM replacement (com.tencent.imsdk stand-in).
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.base.LoadingCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages tab: title bar, the fork's search bar and notification card, and the
 * conversation list loaded by ConversationManagerKit, with delete (by swipe too), mark all read
 * and scroll to the first unread conversation.
 */
public class ConversationLayout extends LinearLayout {
    private static final String TAG = "ConversationLayout";

    private TitleBarLayout titleBar;
    private ConversationListLayout conversationList;
    private View searchBar;
    private View cardNotification;
    private Button openButton;
    private ImageView closeImage;

    public ConversationLayout(Context context) {
        super(context);
        init(context);
    }

    public ConversationLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        inflate(context, R.layout.tuikit_conversation_layout, this);
        titleBar = findViewById(R.id.tuikit_conversation_title_bar);
        conversationList = findViewById(R.id.tuikit_conversation_list);
        searchBar = findViewById(R.id.tuikit_conversation_search);
        cardNotification = findViewById(R.id.tuikit_conversation_card);
        openButton = findViewById(R.id.tuikit_conversation_card_open);
        closeImage = findViewById(R.id.tuikit_conversation_card_close);
    }

    /** Shows the list; keptId's conversation (the customer service) is listed even while empty. */
    public void initDefault(String keptId) {
        titleBar.setTitle("消息", ITitleBarLayout.POSITION.MIDDLE);
        final ConversationListAdapter adapter = new ConversationListAdapter();
        conversationList.setAdapter(adapter);
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                adapter.setDataProvider((ConversationProvider) data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastLongMessage("加载消息失败");
            }
        }, keptId);
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public ConversationListLayout getConversationList() {
        return conversationList;
    }

    public View getSearchBar() {
        return searchBar;
    }

    /** The card that asks to turn notifications on. */
    public View getCardNotification() {
        return cardNotification;
    }

    public Button getOpenButton() {
        return openButton;
    }

    public ImageView getCloseImage() {
        return closeImage;
    }

    public void deleteConversation(int position, ConversationInfo conversation) {
        ConversationManagerKit.getInstance().deleteConversation(position, conversation);
    }

    /** Scrolls the first conversation with unread messages to the top (none: no scroll). */
    public void scrollToUnread() {
        int position = ConversationManagerKit.getInstance().getFirstUnreadPosition();
        if (position > 0) {
            conversationList.scrollToPositionTop(position);
        }
    }

    /** A row swiped to the left goes to the list's delete listener. */
    public void addOnItemTouchListenerBySwipe() {
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                                  @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                int position = viewHolder.getAdapterPosition();
                ConversationListAdapter adapter = conversationList.getAdapter();
                if (adapter == null || position == RecyclerView.NO_POSITION) {
                    return;
                }
                adapter.notifyItemChanged(position);
                if (conversationList.getOnDeleteClickListener() != null) {
                    conversationList.getOnDeleteClickListener().OnItemDeleteClick(viewHolder.itemView, position, adapter.getItem(position));
                }
            }
        }).attachToRecyclerView(conversationList);
    }

    /**
     * Marks every listed conversation read, one after another; callBack (may be null) gets
     * onSuccess at the end, or onError when the list is empty or a mark fails.
     */
    public void setAllConversationRead(LoadingCallBack callBack) {
        ConversationListAdapter adapter = conversationList.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            if (callBack != null) {
                callBack.onError();
            }
            return;
        }
        List<ConversationInfo> unread = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getUnRead() > 0) {
                unread.add(adapter.getItem(i));
            }
        }
        markRead(unread, 0, callBack);
    }

    private void markRead(final List<ConversationInfo> list, final int index, final LoadingCallBack callBack) {
        if (index >= list.size()) {
            ConversationManagerKit.getInstance().onRefresh();
            if (callBack != null) {
                callBack.onSuccess();
            }
            return;
        }
        ConversationInfo info = list.get(index);
        TIMManager.getInstance().getConversation(info.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C, info.getId())
                .setReadMessage(null, new TIMCallBack() {
                    @Override
                    public void onSuccess() {
                        markRead(list, index + 1, callBack);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        TUIKitLog.e(TAG, "setReadMessage failed, code = " + code + ", desc = " + desc);
                        ConversationManagerKit.getInstance().onRefresh();
                        if (callBack != null) {
                            callBack.onError();
                        }
                    }
                });
    }
}
