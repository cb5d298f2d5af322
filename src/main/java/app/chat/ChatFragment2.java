/*
 * Hosts one chat screen. When a ChatInfo argument is present, each resume sets up the chat layout,
 * binds a fresh ChatPresenter and registers once for EventBus events. Those events reload order
 * data, post tip messages, refresh the list, play gift animations or resend failed messages.
 * Resending walks the layout's message list through the shared messageIndex field, sending one
 * failed message at a time with a callback that holds the list. onDestroy unregisters from
 * EventBus and shuts down the presenter's notice count and the layout.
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
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.bean.ChatLockBean;
import com.tencent.qcloud.tim.uikit.bean.MessageRetryEventBus;
import com.tencent.qcloud.tim.uikit.bean.MsgIllegalEventBus;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.config.CustomMsgConfig;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.CustomStrUtils;

import app.chat.action.ChatPresenter;
import app.game.helper.GiftAnimManager;
import app.log.LogUtils;
import app.common.util.StringUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ChatFragment2 extends BaseFragment {
    public ChatLayout chatLayout;
    public ChatInfo chatInfo;
    public ChatPresenter chatPresenter;
    public LottieAnimationView animationView;
    public View rootView;

    /**
     * Static accessors let code holding only a fragment reference reach its layout and presenter.
     */
    public static ChatLayout getChatLayout(ChatFragment2 fragment) {
        return fragment.chatLayout;
    }

    public static ChatPresenter getChatPresenter(ChatFragment2 fragment) {
        return fragment.chatPresenter;
    }

    /**
     * Stores the position the resend walk continues from and returns the value it was given.
     */
    public static int setMessageIndex(ChatFragment2 fragment, int messageIndex) {
        fragment.messageIndex = messageIndex;
        return messageIndex;
    }

    /**
     * Continues the resend walk from the current messageIndex rather than from the start; the raw
     * list is handed to sendNextMessage, which reads its items as MessageInfo.
     */
    public static void sendMessages(ChatFragment2 fragment, List list) {
        fragment.sendNextMessage(list);
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to container; initView later finds the layout
        // and animation views inside rootView.
        rootView = inflater.inflate(R.layout.chat_fragment, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the one-time register in initView. The null checks are needed because the
        // layout and presenter are never set up when no chatInfo argument was found.
        EventBus.getDefault().unregister(this);
        if (chatPresenter != null) {
            chatPresenter.stopNoticeCount();
        }
        if (chatLayout != null) {
            chatLayout.exitChat();
        }
    }

    @Subscribe
    public void onEvent(UpdateNoticeEventBus eventBus) {
        // With no order id yet, the order is looked up by the chat user; once an id is known, that
        // order is reloaded directly.
        if (StringUtils.isEmpty(chatLayout.getChatInfo().getOrderId())) {//如果当前没有orderId
            chatPresenter.loadOrderByUser(chatLayout);
        } else {                        //如果当前有orderId
            chatPresenter.loadOrderByOrderId(chatLayout);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any playing voice clip stops when the screen leaves the foreground.
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The argument is read on every resume, so the layout is set up again and a new presenter
        // is bound each time the fragment returns.
        chatInfo = (ChatInfo) getArguments().getSerializable("chatInfo");
        if (chatInfo == null) {
            return;
        }
        initView();
        chatPresenter = new ChatPresenter(getActivity());
        chatPresenter.bindChatLayout(chatLayout);
    }

    private void initView() {
        // The guard keeps repeated onResume calls from registering the same subscriber twice,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        chatLayout = (ChatLayout) rootView.findViewById(R.id.chat_layout);
        animationView = rootView.findViewById(R.id.lottieAnimationView);
        chatLayout.initDefault();
        // This writes a static flag, so every reader of CustomMsgConfig sees this chat's value
        // until another chat sets it.
        CustomMsgConfig.mFromNearby = chatInfo.isNearBy();
        chatLayout.setChatInfo(chatInfo);

        chatLayout.getMessageLayout().setOnItemClickListener(new ChatPageItemClickListener(this));

        chatLayout.getMessageLayout().setOnSymbolClickListener(new ChatPageSymbolClickListener(this));

        chatLayout.setShowAloneMoeCoinPayDialog(new ChatPageShowPayDialogListener(this));
    }

    /**
     * Position of the next message the resend walk will examine; a retry event resets it to 0 and
     * sendNextMessage advances it.
     */
    public int messageIndex = 0;

    private void sendNextMessage(List<MessageInfo> list) {
        // The walk stops once the index passes the end; an empty list ends it at once.
        if (messageIndex >= list.size()) {
            return;
        }
        // The index moves past this message before sending. For example, with failed messages at 0
        // and 2, the first call sends item 0, leaves the index at 1 and stops there.
        MessageInfo msg = list.get(messageIndex++);
        if (CustomStrUtils.isMsgFail(msg.getCustomStr())) {
            chatLayout.sendMessage(msg, true, new ChatPageResendCallback(this, list));
        } else {
            // Messages not marked failed are skipped by recursion, one stack frame each, until a
            // failed one or the end is reached.
            sendNextMessage(list);
        }
    }

    @Subscribe
    public void onEvent(OrderUpdateNoticeEventBus eventBus) {
        // The update count restarts at 0. The new orderId, even if empty, is stored when the notice
        // is for this chat's peer; the reload is keyed on the chat's stored order id.
        ChatActivity.orderUpdated = true;
        chatPresenter.setUpdateCount(0);
        String orderId = eventBus.getOrderId();
        if (chatLayout.getChatInfo().getId().equals(eventBus.getUid())) {
            chatLayout.getChatInfo().setOrderId(orderId);
        }
        if (!StringUtils.isEmpty(chatLayout.getChatInfo().getOrderId())) {
            chatPresenter.loadOrderByOrderId(chatLayout);
        } else {
            chatPresenter.loadOrderByUser(chatLayout);
        }
    }

    @Subscribe
    public void onEvent(ChatLockBean chatLockBean) {
        chatPresenter.sendGiftUnlockTip(chatLayout);
    }

    @Subscribe
    public void onEvent(MsgIllegalEventBus msgIllegalEventBus) {
        chatPresenter.sendTipsMessage(chatLayout, "消息发送失败！您发送的内容涉及违规内容！");
    }

    @Subscribe
    public void onEvent(MessageRetryEventBus messageRetryEventBus) {
        List<MessageInfo> list = chatLayout.getDataList();
        if (list != null) {
            // A retry rescans the whole current list from the first message.
            messageIndex = 0;
            sendNextMessage(list);
        }
    }

    @Subscribe
    public void onEvent(UpdateMessageListEventBus eventBus) {
        chatLayout.updateListMessage();
    }

    @Subscribe
    public void onEvent(GiftAnimEventBus eventBus) {
        LogUtils.logLong("GiftAnimEventBus", "giftId = " + eventBus.getGiftId());
        // Only gifts from this chat's peer are animated, on the fragment's Lottie view.
        if (chatLayout.getChatInfo().getId().equals(eventBus.getFromUid())) {
            GiftAnimManager.getInstance().playGiftAnim(animationView, eventBus.getGiftId(), eventBus.getGiftAnim());
        }
    }

    @Subscribe
    public void onEvent(ShowGiftEventBus eventBus) {
        chatPresenter.showGiftSelect2();
    }
}
