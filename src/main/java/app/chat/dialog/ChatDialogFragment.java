/*
 * Shows an IM conversation as a full-screen dialog with no title. The conversation info arrives in
 * the arguments, the views are wired in onViewCreated, and a ChatPresenter is then bound to the
 * chat layout for order, gift and tip work. The fragment registers on the default EventBus and
 * reacts to app events by reloading order notices, redrawing messages, playing gift animations,
 * opening gift dialogs and resending failed messages one at a time. onDestroy unregisters it and
 * stops the presenter and the layout.
 */
package app.chat.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.airbnb.lottie.LottieAnimationView;
import com.draravia.fruit.eventbus.GiftAnimEventBus;
import com.draravia.fruit.eventbus.OrderUpdateNoticeEventBus;
import com.draravia.fruit.eventbus.ShowGiftEventBus;
import com.draravia.fruit.eventbus.UpdateMessageListEventBus;
import com.draravia.fruit.eventbus.UpdateNoticeEventBus;
import com.draravia.fruit.im.chat.DialogChatActivity;
import com.draravia.ydd.R;
import com.tencent.imsdk.TIMConversationType;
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

import app.chat.action.ChatPresenter;
import app.game.helper.GiftAnimManager;
import app.log.LogUtils;
import app.common.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

public class ChatDialogFragment extends DialogFragment {
    /**
     * Read from the arguments under the key chatInfo. When it is absent, initView and presenter
     * creation are skipped, so the layout and presenter stay null.
     */
    public ChatInfo chatInfo;
    public ChatLayout chatLayout;
    public TitleBarLayout titleBar;
    public View rootView;
    public LottieAnimationView lottieView;
    public ChatPresenter chatHelper;//聊天页内容帮助类

    /**
     * These static accessors are how the listener classes in this package read the fragment's
     * state.
     */
    public static ChatInfo getChatInfo(ChatDialogFragment owner) {
        return owner.chatInfo;
    }

    public static ChatLayout getChatLayout(ChatDialogFragment owner) {
        return owner.chatLayout;
    }

    public static ChatPresenter getChatHelper(ChatDialogFragment owner) {
        return owner.chatHelper;
    }

    private void initView() {
        // The guard prevents a second registration, which the EventBus library rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        chatLayout = rootView.findViewById(R.id.chat_layout);
        lottieView = rootView.findViewById(R.id.lottieAnimationView);
        chatLayout.initDefault();
        // Sets a global static flag, so the nearby state of the most recently opened chat applies
        // to the shared message config.
        CustomMsgConfig.mFromNearby = chatInfo.isNearBy();
        chatLayout.setChatInfo(chatInfo);

        titleBar = chatLayout.getTitleBar();
        titleBar.setOnLeftClickListener(new BackClickListener(this));
        // The settings button is wired only for one-to-one chats; other conversation types get no
        // right-click handler.
        if (chatInfo.getType() == TIMConversationType.C2C) {
            titleBar.setOnRightClickListener(new SettingClickListener(this));
        }
        chatLayout.getMessageLayout().setOnItemClickListener(new MessageItemClickListener(this));
        chatLayout.getMessageLayout().setOnSymbolClickListener(new SymbolClickListener(this));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // requestFeature must run before the dialog's content is set, and super.onActivityCreated
        // sets that content, which is why this call comes first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // A transparent background and a window sized to match its parent make the dialog fill the
        // screen like a page.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.chat_fragment, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The presenter and layout can be null when chatInfo was missing, because setup is then
        // skipped.
        if (chatHelper != null) {
            chatHelper.stopNoticeCount();
        }
        if (chatLayout != null) {
            chatLayout.exitChat();
        }
    }

    /**
     * 刷新聊天列表中的自定义订单消息
     */
    @Subscribe
    public void onEvent(UpdateNoticeEventBus event) {
        //通知变更
        if (StringUtils.isEmpty(chatLayout.getChatInfo().getOrderId())) {
            //orderId为空
            chatHelper.loadOrderByUser(chatLayout);
        } else {
            // A non-empty order id on the chat info selects the reload by order id; otherwise
            // orders are looked up by user.
            chatHelper.loadOrderByOrderId(chatLayout);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //退出的时候释放一下语音播放
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If chatInfo is missing, the fragment remains an empty dialog with nothing registered or
        // bound.
        chatInfo = (ChatInfo) getArguments().getSerializable("chatInfo");
        if (chatInfo == null) {
            return;
        }
        initView();

        // The presenter is created after initView so that bindChatLayout receives the initialized
        // layout. The event handlers that use chatHelper rely on this having run.
        chatHelper = new ChatPresenter(getActivity());
        chatHelper.bindChatLayout(chatLayout);
    }

    //***************************************************************************************************

    /**
     * 下一条待检查消息的下标
     */
    public int retryIndex = 0;

    /**
     * SendRetryCallback calls this to reset the scan to the top after a successful resend.
     */
    public static int setRetryIndex(ChatDialogFragment owner, int index) {
        owner.retryIndex = index;
        return index;
    }

    /**
     * The raw List is passed straight to sendNext, so its elements must be MessageInfo.
     */
    public static void retrySend(ChatDialogFragment owner, List data) {
        owner.sendNext(data);
    }

    /**
     * Walks data from retryIndex, resends the first message marked as failed, and then stops until
     * that send's callback continues the scan; messages that did not fail are skipped by
     * recursion. Example: with [ok, failed, ok] and retryIndex 0, index 0 is skipped and index 1
     * is resent, leaving retryIndex at 2. On success the scan restarts at 0; on failure it
     * continues at 2.
     */
    private void sendNext(List<MessageInfo> data) {
        //发送完毕
        if (retryIndex >= data.size()) {
            return;
        }
        //取出待发送消息
        MessageInfo info = data.get(retryIndex);
        // The index advances before the send, so a failed resend moves on to the next message
        // instead of retrying the same one without end.
        retryIndex++;
        //如果是发送失败
        if (CustomStrUtils.isMsgFail(info.getCustomStr())) {
            // Only one resend is in progress at a time; SendRetryCallback calls back into sendNext
            // with the same list.
            chatLayout.sendMessage(info, true, new SendRetryCallback(this, data));
        } else {
            // Recursion depth grows with the number of consecutive messages that did not fail.
            sendNext(data);
        }
    }

    /**
     * 收到刷新取消息标记通知
     */
    @Subscribe
    public void onEvent(OrderUpdateNoticeEventBus event) {
        // Sets a static flag on DialogChatActivity and resets the presenter's update count to 0.
        // The event's order id is stored on the chat info before the branch, so the reload below
        // uses the new id.
        DialogChatActivity.orderNoticeReceived = true;
        chatHelper.setUpdateCount(0);
        String orderId = event.getOrderId();
        chatLayout.getChatInfo().setOrderId(orderId);
        if (StringUtils.isEmpty(orderId)) {
            //orderId为空
            chatHelper.loadOrderByUser(chatLayout);
        } else {
            chatHelper.loadOrderByOrderId(chatLayout);
        }
    }

    @Subscribe
    public void onEvent(ChatLockBean bean) {
        // A ChatLockBean event makes the presenter add a gift-unlock tip to this layout.
        chatHelper.sendGiftUnlockTip(chatLayout);
    }

    /**
     * 非法消息取消上屏
     */
    @Subscribe
    public void onEvent(MsgIllegalEventBus event) {
        chatHelper.sendTipsMessage(chatLayout, "消息发送失败！您发送的内容涉及违规内容！");
    }

    @Subscribe
    public void onEvent(MessageRetryEventBus event) {
        // Restarts the failed-message scan from index 0 over the layout's current list; a null
        // list does nothing.
        if (chatLayout.getDataList() != null) {
            retryIndex = 0;
            sendNext(chatLayout.getDataList());
        }
    }

    @Subscribe
    public void onEvent(UpdateMessageListEventBus event) {
        chatLayout.updateListMessage();
    }

    /**
     * 收到礼物效果的通知
     */
    @Subscribe
    public void onEvent(GiftAnimEventBus msg) {
        LogUtils.logLong("GiftAnimEventBus", "giftId = " + msg.getGiftId());
        // The animation plays only when the event's sender id equals this chat's id, so an
        // animation posted for another conversation is ignored.
        if (chatLayout.getChatInfo().getId().equals(msg.getFromUid())) {
            GiftAnimManager.getInstance().playGiftAnim(lottieView, msg.getGiftId(), msg.getGiftAnim());
        }
    }

    @Subscribe
    public void onEvent(ShowGiftEventBus event) {
        // This event is posted by ShowGiftClickListener.
        chatHelper.showGiftSelect2();
    }

}
