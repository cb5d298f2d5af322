/*
 * Hosts the conversation list screen: onCreateView inflates the layout, and initView wires the
 * list, title bar, search bar and notification card to listener classes that each hold a reference
 * back to this fragment. Those listeners reach the fragment's state through the static accessors
 * (layout, menu actions, popup window, selected position), so conversationLayout and menuActions
 * must be set up before any click arrives. The fragment registers on the EventBus in initView and
 * unregisters in onDestroy. A remark-name event refreshes the row last opened, whose index
 * ConversationItemClickListener records. Opening a row routes either to the nearby-chat screen or
 * to a chat activity built from the conversation.
 */
package conversation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.draravia.fruit.activity.ChatSearchActivity;
import com.draravia.fruit.eventbus.ReMarkNameEventBus;
import com.draravia.fruit.http.UikitHttp;
import com.draravia.fruit.im.chat.ChatActivity;
import com.draravia.fruit.im.chat.NearByChatActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.utils.YddUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;

import app.chat.action.ConversationStyler;
import app.core.main.chat.title.ChatTitleBarHelper;
import app.chat2.NotificationHelper;
import app.log.LogUtils;
import app.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConversationFragment extends BaseFragment {
    /**
     * Set in initView from rootView and null until onCreateView runs; the accessors and listeners
     * use it without a null check.
     */
    public ConversationLayout conversationLayout;
    public PopDialogAdapter mPopMenuAdapter;
    public ListView mPopMenuList;
    public PopupWindow mPopupWindow;
    public ChatTitleBarHelper titleBarStyler;
    /**
     * Entries of the conversation popup menu; PopMenuItemClickListener looks them up by popup row
     * index, so the list order must match the rows the adapter shows.
     */
    public List<PopMenuAction> menuActions;
    /**
     * Set once the user closes the notification card; onResume then keeps the card hidden even
     * while notifications stay disabled. Nothing resets it, so it lasts for this fragment
     * instance.
     */
    public boolean noticeCanceled;
    /**
     * Index of the row last opened from the list, written by setSelectedPosition; onRemarkName
     * uses it to refresh that row's title.
     */
    public int selPosition;
    public View rootView;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Needs rootView already inflated. Registration is guarded because initView runs on every
     * onCreateView, and EventBus rejects registering the same subscriber twice.
     */
    private void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        conversationLayout = (ConversationLayout) rootView.findViewById(R.id.conversation_layout);
        titleBarStyler = new ChatTitleBarHelper(getActivity(), conversationLayout.getTitleBar(), 2);
        // Fallback id given to initDefault when the dictionary config is not loaded; the
        // pin-to-top step below does not use it and is simply skipped in that case.
        String customerServiceUid = "8000";
        if (YddUtils.getDictResBean() != null && YddUtils.getDictResBean().getFruitConfig() != null) {
            customerServiceUid = YddUtils.getDictResBean().getFruitConfig().getCustomerServiceUid();
        }
        conversationLayout.initDefault(customerServiceUid);
        ConversationStyler.setAvatarRadius(conversationLayout);
        conversationLayout.getConversationList().setOnItemClickListener(new ConversationItemClickListener(this));
        conversationLayout.getConversationList().setOnDeleteClickListener(new ConversationDeleteListener(this));
        initListeners();
        initMenuActions();
        // 客服会话保持置顶
        if (YddUtils.getDictResBean() != null && YddUtils.getDictResBean().getFruitConfig() != null) {
            String ServiceUid = YddUtils.getDictResBean().getFruitConfig().getCustomerServiceUid();
            if (!StringUtils.isEmpty(ServiceUid)) {
                // setConversationTop is called only when the conversation is not already pinned,
                // so recreating the view does not repeat the request.
                if (!ConversationManagerKit.getInstance().isTopConversation(ServiceUid)) {
                    Log.i("ServiceUid", "设置小萌置顶");
                    ConversationManagerKit.getInstance().setConversationTop(ServiceUid, true);
                }
            }
        }
    }

    private void initMenuActions() {
        List list = new ArrayList();
        PopMenuAction deleteAction = new PopMenuAction();
        deleteAction.setActionClickListener(new PopMenuDeleteListener(this));
        deleteAction.setActionName(getResources().getString(R.string.chat_delete));
        list.add(deleteAction);
        // Clearing before addAll means each view creation leaves exactly one delete action instead
        // of stacking duplicates in the shared list.
        menuActions.clear();
        menuActions.addAll(list);
    }

    private void initListeners() {
        // The right icon opens the FriendShip screen through FriendShipClickListener, and the left
        // click further down opens the mark-all-read confirmation.
        conversationLayout.getTitleBar().getRightIcon().setVisibility(View.VISIBLE);
        conversationLayout.getTitleBar().setOnRightClickListener(new FriendShipClickListener(this));
        conversationLayout.getSearchBar().setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ChatSearchActivity.class);
            startActivity(intent);
        });
        conversationLayout.getCloseImage().setOnClickListener(v -> {
            // onResume hides the card whenever this flag is set, so the close persists across
            // resumes.
            this.noticeCanceled = true;
            conversationLayout.getCardNotification().setVisibility(View.GONE);
        });
        conversationLayout.getOpenButton().setOnClickListener(v -> {
            NotificationHelper.INSTANCE.openNotificationSettings();
        });

        conversationLayout.getTitleBar().setOnLeftClickListener(new MarkReadClickListener(this));
    }

    public void scrollToUnread() {
        conversationLayout.scrollToUnread();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; initView reads rootView, so this assignment
        // must come first.
        rootView = inflater.inflate(R.layout.conversation_fragment, container, false);
        initView();
        conversationLayout.addOnItemTouchListenerBySwipe();
        LogUtils.logLong("ConversationFragment", "onCreateView");
        return rootView;
    }

    public ConversationFragment() {
        // menuActions is created here rather than in initView, so initMenuActions always clears
        // and refills the same list object that the menu listeners read.
        menuActions = new ArrayList<>();
        this.noticeCanceled = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initView; the subscription spans the fragment's whole
        // lifetime rather than each created view.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRemarkName(ReMarkNameEventBus data) {
        // Refreshes only the title of the row at selPosition, which is the row last opened through
        // ConversationItemClickListener; before any row is opened this is 0.
        conversationLayout.getConversationList().getAdapter().updateItemTitle(selPosition);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logLong("ConversationFragment", "onResume");
        // Hides the card when notifications are enabled or when the user closed it; this method
        // never makes the card visible again.
        if (NotificationHelper.INSTANCE.isNotificationEnabled() || noticeCanceled) {
            conversationLayout.getCardNotification().setVisibility(View.GONE);
        }
    }

    /**
     * These static bridges let the listener classes call the private startChatActivity and read
     * fields through one place.
     */
    public static void openConversation(ConversationFragment conversationFragment, ConversationInfo conversationInfo) {
        conversationFragment.startChatActivity(conversationInfo);
    }

    /**
     * Returns the stored index so a caller can use it directly.
     */
    public static int setSelectedPosition(ConversationFragment conversationFragment, int i) {
        conversationFragment.selPosition = i;
        return i;
    }

    public static List getMenuActions(ConversationFragment conversationFragment) {
        return conversationFragment.menuActions;
    }

    public static ConversationLayout getConversationLayout(ConversationFragment conversationFragment) {
        return conversationFragment.conversationLayout;
    }

    public static PopupWindow getPopupWindow(ConversationFragment conversationFragment) {
        return conversationFragment.mPopupWindow;
    }

    /**
     * Does nothing when menuActions is empty. The loop swaps each action's label between chat_top
     * and quit_chat_top to match the conversation's pinned state. With only the delete action from
     * initMenuActions present, no label matches and nothing changes.
     */
    private void showPopMenu(int position, ConversationInfo conversation, float xOffset, float yOffset) {
        if (menuActions != null && menuActions.size() != 0) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu_layout, null);
            mPopMenuList = (ListView) view.findViewById(R.id.pop_menu_list);
            // The listener captures this conversation and its list position, so the chosen action
            // receives those values rather than the popup row index.
            mPopMenuList.setOnItemClickListener(new PopMenuItemClickListener(this, position, conversation));
            for (int i = 0; i < menuActions.size(); i++) {
                PopMenuAction action = (PopMenuAction) menuActions.get(i);
                if (conversation.isTop()) {
                    if (action.getActionName().equals(getResources().getString(R.string.chat_top))) {
                        action.setActionName(getResources().getString(R.string.quit_chat_top));
                    }
                } else if (action.getActionName().equals(getResources().getString(R.string.quit_chat_top))) {
                    action.setActionName(getResources().getString(R.string.chat_top));
                }
            }
            mPopMenuAdapter = new PopDialogAdapter();
            mPopMenuList.setAdapter(mPopMenuAdapter);
            mPopMenuAdapter.setDataSource(menuActions);
            // Kept in mPopupWindow so the item listener and the delayed DismissPopupRunnable can
            // close it.
            mPopupWindow = PopWindowUtil.popupWindow(view, rootView, (int) xOffset, (int) yOffset);
            // 10秒后自动关闭弹出菜单
            rootView.postDelayed(new DismissPopupRunnable(this), 10000L);
        }
    }

    private void showPopMenuForView(View view, int position, ConversationInfo conversation) {
        // Anchors the popup at the view's left edge and vertical middle. For example, a row at
        // y=300 with height 120 gives yOffset 360; getHeight()/2 is integer division before it is
        // added to the float y.
        this.showPopMenu(position, conversation, view.getX(), view.getY() + view.getHeight() / 2);
    }

    private void startChatActivity(ConversationInfo conversationInfo) {
        // The nearby conversation id opens its own screen, with no chat extras.
        if (AppConfig.CHAT_NEARBY_UID.equals(conversationInfo.getId())) {
            startActivity(new Intent(getActivity(), NearByChatActivity.class));
        } else {
            ChatInfo chatInfo = new ChatInfo();
            TIMConversationType type = conversationInfo.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C;
            chatInfo.setType(type);
            chatInfo.setId(conversationInfo.getId());
            // The peer id and title are also written to static UikitHttp fields, which any code
            // can read after the chat opens.
            UikitHttp.chatPeerUid = conversationInfo.getId();
            UikitHttp.lastUid = conversationInfo.getTitle();
            chatInfo.setChatName(conversationInfo.getTitle());
            Intent intent = new Intent(YddApp.getInstance(), ChatActivity.class);
            intent.putExtra("chatInfo", chatInfo);
            // The intent is started from the application context, which has no activity task, and
            // Android requires FLAG_ACTIVITY_NEW_TASK for such a start.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            YddApp.getInstance().startActivity(intent);
        }
    }
}
