/*
 * Hosts one chat conversation screen. onResume reads the ChatInfo argument, wires the ChatLayout
 * and its listeners, and binds a fresh ChatPresenter. After that, the default EventBus drives
 * order reloads, gift animations, tip messages and resend passes. The listener and callback
 * classes in this package reach the fragment's fields through its static accessors. chatLayout,
 * presenter and chatInfo are shared by every event handler and are assigned in onResume once it
 * finds a non-null chatInfo; onDestroy unregisters from the bus, stops the presenter's notice
 * counting and exits the chat.
 */
package app.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.draravia.fruit.eventbus.GiftAnimEventBus;
import com.draravia.fruit.eventbus.OrderUpdateNoticeEventBus;
import com.draravia.fruit.eventbus.ShowGiftEventBus;
import com.draravia.fruit.eventbus.UpdateMessageListEventBus;
import com.draravia.fruit.eventbus.UpdateNoticeEventBus;
import com.draravia.fruit.im.chat.ChatActivity;
import com.draravia.ydd.R;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.bean.ChatLockBean;
import com.tencent.qcloud.tim.uikit.bean.MessageRetryEventBus;
import com.tencent.qcloud.tim.uikit.bean.MsgIllegalEventBus;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.config.CustomMsgConfig;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.CustomStrUtils;

import app.common.util.StringUtils;
import app.chat.action.ChatPresenter;
import app.game.helper.GiftAnimManager;
import app.log.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatFragment extends BaseFragment {

    public View rootView;
    public ChatLayout chatLayout;
    public TitleBarLayout titleBar;
    public ChatPresenter presenter;

    /**
     * Cursor for resendFailedMessages: it points at the next message to check, and is reset to 0
     * before each full pass and after each successful resend.
     */
    public int messageIndex = 0;


    /**
     * Target view for gift animations played by the GiftAnimEventBus handler.
     */
    public LottieAnimationView animationView;

    public ChatInfo chatInfo;

    /**
     * These static accessors let the listener and callback classes read or drive the fragment
     * while holding only a reference to it.
     */
    public static ChatInfo getChatInfo(ChatFragment fragment) {
        return fragment.chatInfo;
    }

    public static ChatLayout getChatLayout(ChatFragment fragment) {
        return fragment.chatLayout;
    }

    public static ChatPresenter getPresenter(ChatFragment fragment) {
        return fragment.presenter;
    }

    /**
     * Used by ChatFragmentResendCallback to restart the scan from the first message after a
     * successful send; returns the index it was given.
     */
    public static int setMessageIndex(ChatFragment fragment, int index) {
        fragment.messageIndex = index;
        return index;
    }

    /**
     * Lets ChatFragmentResendCallback continue the resend pass from the current cursor.
     */
    public static void resendFailedMessagesFor(ChatFragment fragment, List<MessageInfo> list) {
        fragment.resendFailedMessages(list);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, because the fragment framework adds the
        // returned view itself; initView looks up its children on this rootView, so it must run
        // after this.
        rootView = inflater.inflate(R.layout.chat_fragment, container, false);
        return rootView;
    }

    /**
     * Needs rootView from onCreateView and a non-null chatInfo. onResume calls it on every resume,
     * so the isRegistered check keeps the fragment from registering on the bus twice, which
     * EventBus rejects with an exception.
     */
    private void initView() {

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        chatLayout = rootView.findViewById(R.id.chat_layout);
        animationView = rootView.findViewById(R.id.lottieAnimationView);

        chatLayout.initDefault();
        // Copies the nearby flag into a static config field shared with the chat UI kit, so the
        // value follows whichever chat last ran initView.
        CustomMsgConfig.mFromNearby = chatInfo.isNearBy();
        chatLayout.setChatInfo(chatInfo);
        titleBar = chatLayout.getTitleBar();
        titleBar.setOnLeftClickListener(new ChatFragmentBackClickListener(this));

        // 单聊才显示设置入口
        if (chatInfo.getType() == TIMConversationType.C2C) {
            titleBar.setOnRightClickListener(new ChatFragmentSettingClickListener(this));
        }

        chatLayout.getMessageLayout().setOnItemClickListener(new ChatFragmentItemClickListener(this));

        chatLayout.getMessageLayout().setOnSymbolClickListener(new ChatFragmentSymbolClickListener(this));

        chatLayout.setShowAloneMoeCoinPayDialog(new ChatFragmentShowPayDialogListener(this));
    }


    @Override
    public void onResume() {
        super.onResume();

        // Reads the chat passed in the fragment arguments under the chatInfo key; without it, no
        // view, listener or presenter is set up.
        chatInfo = (ChatInfo) getArguments().getSerializable("chatInfo");
        if (chatInfo == null)
            return;
        initView();

        // A new presenter is built on each resume and bound after initView, so it receives the
        // already configured layout.
        presenter = new ChatPresenter(getActivity());
        presenter.bindChatLayout(chatLayout);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice message still playing when the screen leaves the foreground.
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first keeps event handlers from running while the layout is exited below.
        EventBus.getDefault().unregister(this);

        // Both checks cover a fragment whose onResume never found a chatInfo.
        if (presenter != null) {
            presenter.stopNoticeCount();
        }
        if (chatLayout != null) {
            chatLayout.exitChat();
        }
    }

    @Subscribe
    public void onEvent(UpdateNoticeEventBus eventBus) {
        // Chooses the order lookup: with no order id stored on the chat, orders load by user,
        // otherwise by that id; an empty order id, for example, leads to loadOrderByUser.
        if (StringUtils.isEmpty(chatLayout.getChatInfo().getOrderId())) {
            presenter.loadOrderByUser(chatLayout);
        } else {
            presenter.loadOrderByOrderId(chatLayout);
        }
    }

    @Subscribe
    public void onEvent(OrderUpdateNoticeEventBus eventBus) {
        // Sets the static orderUpdated flag on ChatActivity and zeroes the presenter's update
        // count before the reload.
        ChatActivity.orderUpdated = true;
        presenter.setUpdateCount(0);
        final String orderId = eventBus.getOrderId();
        String uid = eventBus.getUid();
        // The order id is stored only when the event is for this chat's peer. The reload below
        // runs either way, keyed on the chat's stored order id.
        if (chatInfo.getId().equals(uid)) {
            chatLayout.getChatInfo().setOrderId(orderId);
        }
        if (StringUtils.isEmpty(chatLayout.getChatInfo().getOrderId())) {
            presenter.loadOrderByUser(chatLayout);
        } else {
            presenter.loadOrderByOrderId(chatLayout);
        }
    }

    @Subscribe
    public void onEvent(ChatLockBean event) {
        presenter.sendGiftUnlockTip(chatLayout);
    }

    @Subscribe
    public void onEvent(MsgIllegalEventBus event) {
        // Posts a fixed local tip into the chat when a message was rejected for illegal content.
        presenter.sendTipsMessage(chatLayout, "消息发送失败！您发送的内容涉及违规内容！");
    }

    @Subscribe
    public void onEvent(MessageRetryEventBus event) {
        if (chatLayout.getDataList() != null) {
            // Resets the cursor so the pass scans the whole current message list from the first
            // item.
            messageIndex = 0;
            resendFailedMessages(chatLayout.getDataList());
        }
    }

    @Subscribe
    public void onEvent(UpdateMessageListEventBus event) {
        chatLayout.updateListMessage();
    }

    @Subscribe
    public void onEvent(GiftAnimEventBus event) {
        LogUtils.logLong("GiftAnimEventBus", "giftId = " + event.getGiftId());
        // Plays the animation only when the gift came from this chat's peer; gifts from other
        // users are logged but not shown.
        if (chatLayout.getChatInfo().getId().equals(event.getFromUid())) {
            GiftAnimManager.getInstance().playGiftAnim(animationView, event.getGiftId(), event.getGiftAnim());
        }
    }

    @Subscribe
    public void onEvent(ShowGiftEventBus event) {
        presenter.showGiftSelect2();
    }

    // 从 messageIndex 开始依次重发发送失败的消息
    private void resendFailedMessages(List<MessageInfo> list) {
        // Ends the pass once the cursor passes the last message. Each call checks one message and
        // advances the cursor first, so after a failed resend the pass goes on from the next
        // message. Example with three messages where only the second failed: index 0 is skipped,
        // index 1 is sent with the cursor at 2; on failure index 2 is checked and the pass ends,
        // on success the scan restarts at 0.
        if (messageIndex >= list.size()) return;
        MessageInfo messageInfo = list.get(messageIndex++);
        if (CustomStrUtils.isMsgFail(messageInfo.getCustomStr())) {
            chatLayout.sendMessage(messageInfo, true, new ChatFragmentResendCallback(this, list));
        } else {
            // Messages that are not failed are skipped by recursing directly, one nested call per
            // message.
            resendFailedMessages(list);
        }

    }
}
