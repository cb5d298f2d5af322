/*
 * Drives one chat screen. bindChatLayout stores the layout, requests the peer's profile and the
 * current game order, styles the message list, and wires the input buttons and more-panel actions
 * to listener classes in this package. Those listeners are separate classes, so the public static
 * accessors let them read and set presenter state such as the pending message, player detail, game
 * entry and paid flag. updateOrderNotice takes an order and a server time, fills the notice bar
 * and may start a countdown that reloads the order. ChatMessageDrawListener renders each custom
 * message through CustomMessageBuilder, chosen by its type pair. bindChatLayout must run before
 * any method that reads the chatLayout field.
 */
package app.chat.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.draravia.fruit.bean.PlayerDetailBean;
import com.draravia.fruit.flutter.GameWaitPayActivity;
import com.draravia.fruit.http.UikitHttp;
import com.draravia.fruit.im.chat.ChatActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.http.HttpHelper;
import com.draravia.ydd.utils.YddUtils;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgBaseBean;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.bean.YddGameOrderBean;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.BaseInputFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayoutUI;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.service.HttpOrderService;
import com.tencent.qcloud.tim.uikit.service.HttpService;
import com.tencent.qcloud.tim.uikit.utils.OrderInfoUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.common.http.RequestHelper;
import app.common.json.JsonUtils;
import app.common.util.DateUtils;
import app.common.util.StringUtils;
import app.common.DemoLog;
import app.fruit.dialog.GameGiftDialog;
import app.log.LogUtils;
import app.webview.GiftSelectFragment;

import java.util.HashMap;
import java.util.Map;

public class ChatPresenter {

    /**
     * Log tag used by the DemoLog calls in the draw listener and by one LogUtils call; other
     * classes reach it through getTag.
     */
    public static final String TAG = "ba";

    /**
     * Assigned only in bindChatLayout and null before it; showGiftSelect2 and showGiftUnlock2
     * check for that, while stopNoticeCount and the draw listener do not.
     */
    public ChatLayout chatLayout;
    /**
     * Taken from chatLayout during bindChatLayout, so it is null until then.
     */
    public InputLayout inputLayout;
    public Context context;

    /**
     * Filled through setPlayerDetail; launchGameWaitPay reads the service price and nickname from
     * its res part.
     */
    public PlayerDetailBean playerDetail;
    /**
     * Selected game entry, set through setGameBean; launchGameWaitPay shows a toast and stops when
     * it is null.
     */
    public PlayerDetailBean.ResBean.GameListBean gameBean;

    public HttpService httpService;
    public HttpOrderService orderHttp;

    /**
     * Incremented on every updateOrderNotice call and passed to setBtnType, so the first call
     * after construction or a reset to 0 passes 1.
     */
    public int updateCount;

    /**
     * Static, so one value is shared by every presenter; each game invite message is drawn with
     * it.
     */
    public static long gameInviteId;

    /**
     * Holds the message most recently drawn with type pair 1000/2011, for callbacks that read it
     * through getPendingMessage.
     */
    public MessageInfo pendingMessage;

    /**
     * Last order given to updateOrderNotice, kept even when that call returns early.
     */
    public YddGameOrderBean.ResBean currentOrder;

    public long countStartTime;

    public boolean orderPaid = false;

    /**
     * Both services are looked up by route path; the casts throw ClassCastException if a route
     * yields an object of another type.
     */
    public ChatPresenter(Context context) {
        this.context = context;
        this.updateCount = 0;
        orderHttp = (HttpOrderService) ARouter.getInstance().build("/http/UikitOrderHttp").navigation();
        httpService = (HttpService) ARouter.getInstance().build("/http/UikitHttp").navigation();
    }

    // 供同包回调类访问的静态方法
    public static ChatLayout getChatLayout(ChatPresenter presenter) {
        return presenter.chatLayout;
    }

    public static MessageInfo getPendingMessage(ChatPresenter presenter) {
        return presenter.pendingMessage;
    }

    public static HttpService getHttpService(ChatPresenter presenter) {
        return presenter.httpService;
    }

    public static void launchGameWaitPayFrom(ChatPresenter presenter) {
        presenter.launchGameWaitPay();
    }

    public static Context getContext(ChatPresenter presenter) {
        return presenter.context;
    }

    public static HttpOrderService getOrderHttp(ChatPresenter presenter) {
        return presenter.orderHttp;
    }

    public static int getUpdateCount(ChatPresenter presenter) {
        return presenter.updateCount;
    }

    public static PlayerDetailBean.ResBean.GameListBean getGameBean(ChatPresenter presenter) {
        return presenter.gameBean;
    }

    public static PlayerDetailBean getPlayerDetail(ChatPresenter presenter) {
        return presenter.playerDetail;
    }

    public static boolean isOrderPaid(ChatPresenter presenter) {
        return presenter.orderPaid;
    }

    /**
     * Each static setter returns the value it stored, so a caller can assign and use the value in
     * one expression.
     */
    public static long setCountStartTime(ChatPresenter presenter, long time) {
        presenter.countStartTime = time;
        return time;
    }

    public static MessageInfo setPendingMessage(ChatPresenter presenter, MessageInfo message) {
        presenter.pendingMessage = message;
        return message;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * GameInviteActionListener calls this with option 0 for refuse and 1 for accept.
     */
    public static void invokeInviteCallback(ChatPresenter presenter, CustomMsgStringBean.MessageDataBean custom, int option) {
        presenter.inviteGameCallback(custom, option);
    }

    /**
     * OperationActionListener calls this with option 0 for agree and 1 for refuse.
     */
    public static void sendGameOperationFor(ChatPresenter presenter, int option, MessageInfo messageInfo, String orderId) {
        presenter.sendGameOperation(option, messageInfo, orderId);
    }

    public static PlayerDetailBean.ResBean.GameListBean setGameBean(ChatPresenter presenter, PlayerDetailBean.ResBean.GameListBean gameBean) {
        presenter.gameBean = gameBean;
        return gameBean;
    }

    public static PlayerDetailBean setPlayerDetail(ChatPresenter presenter, PlayerDetailBean playerDetail) {
        presenter.playerDetail = playerDetail;
        return playerDetail;
    }

    public static boolean setOrderPaid(ChatPresenter presenter, boolean orderPaid) {
        presenter.orderPaid = orderPaid;
        return orderPaid;
    }

    public static void loadGamePlayerDetailFor(ChatPresenter presenter, String chatUserId, boolean intelligent) {
        presenter.loadGamePlayerDetail(chatUserId, intelligent);
    }

    public static void showGameSelectFragmentFor(ChatPresenter presenter, boolean isCp, InputLayout layout, ChatLayout chatLayout) {
        presenter.showGameSelectFragment(isCp, layout, chatLayout);
    }

    /**
     * Tapping the title's middle area goes to FollowClickListener, and the peer's profile is
     * fetched by the chat id into UserDetailCallback.
     */
    private void initHeader(ChatLayout chatLayout) {
        chatLayout.getTitleBar().setOnMiddleClickListener(new FollowClickListener(this, chatLayout));
        httpService.getOtherDetail(chatLayout.getChatInfo().getId(), new UserDetailCallback(this, chatLayout));
    }

    /**
     * Queries the order by the pair of current user id and peer id; bindChatLayout uses this when
     * the chat info has no order id yet.
     */
    public void loadOrderByUser(ChatLayout chatLayout) {
        orderHttp.gameOrderDetail(YddUtils.getUserId(), chatLayout.getChatInfo().getId(), new GameOrderCallback(this, chatLayout));
    }

    /**
     * Queries by the order id held in the chat info; the notice countdown also calls this when it
     * runs out.
     */
    public void loadOrderByOrderId(ChatLayout chatLayout) {
        orderHttp.gameOrderDetail(chatLayout.getChatInfo().getOrderId(), new OrderQueryCallback(this, chatLayout));
    }

    /**
     * Reads the field chatLayout, not a parameter, so it needs bindChatLayout to have run.
     */
    public void stopNoticeCount() {
        chatLayout.getNoticeLayout().stopCount();
    }
    // 文字
    public void sendTipsMessage(ChatLayout chatLayout, String tips) {
        // Builds the same envelope as the draw listener parses: outer JSON with msg_type and
        // msg_type_desc, whose msg_data is itself a JSON string.
        Gson gson = new Gson();
        CustomMsgStringBean custom = new CustomMsgStringBean();
        custom.setMsg_type(1000);
        custom.setMsg_type_desc(2015);
        Map<String, String> param = new HashMap<>();
        // For tips "hi" the map becomes the JSON text {"tips":"hi"}, which is then stored as a
        // string inside the outer JSON.
        param.put("tips", tips);
        custom.setMsg_data(JsonUtils.toJson(param));
        MessageInfo message = MessageInfoUtil.buildCustomMessage(gson.toJson(custom));
        // The second type mirrors msg_type_desc; when drawn, the pair 1000/2015 falls into the
        // draw listener's showOrderTips branch.
        message.setMsgTypeSecond(2015);
        message.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
        chatLayout.sendMessage(message, false);
    }
    // 价格
    private void sendGiftPriceMessage(ChatLayout chatLayout, String price) {
        Gson gson = new Gson();
        CustomMsgStringBean custom = new CustomMsgStringBean();
        custom.setMsg_type(2);
        custom.setMsg_type_desc(2018);
        Map<String, String> param = new HashMap<>();
        param.put("gift_price", price);
        custom.setMsg_data(JsonUtils.toJson(param));
        MessageInfo message = MessageInfoUtil.buildCustomMessage(gson.toJson(custom));
        message.setMsgTypeSecond(2018);
        message.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
        chatLayout.sendMessage(message, false);
    }

    /**
     * Carries no msg_data; the pair 1000/2016 is drawn by showUnlockChat, whose receive action
     * opens the gift-unlock panel.
     */
    public void sendGiftUnlockTip(ChatLayout chatLayout) {
        Gson gson = new Gson();
        CustomMsgStringBean custom = new CustomMsgStringBean();
        custom.setMsg_type(1000);
        custom.setMsg_type_desc(2016);
        MessageInfo message = MessageInfoUtil.buildCustomMessage(gson.toJson(custom));
        message.setMsgTypeSecond(2016);
        message.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
        chatLayout.sendMessage(message, false);
    }

    /**
     * context must be an Activity, because the cast on the finish line throws ClassCastException
     * otherwise; the chat screen closes right after the wait-pay screen is started.
     */
    private void launchGameWaitPay() {
        if (gameBean == null) {
            ToastUtil.toastShortMessage("陪玩信息获取失败");
            return;
        }
        Intent intent = new Intent(context, GameWaitPayActivity.class);
        intent.putExtra("gameType", gameBean.getGameType());
        intent.putExtra("price", playerDetail.getRes().getServicePrice());
        intent.putExtra("avatar", gameBean.getVerityHeadImage());
        intent.putExtra("name", playerDetail.getRes().getNikeName());
        intent.putExtra("godId", gameBean.getUid());
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * The field is stored first because initHeader, the order callbacks and the listeners created
     * below all go through this presenter.
     */
    public void bindChatLayout(final ChatLayout chatLayout) {
        this.chatLayout = chatLayout;
        initHeader(chatLayout);

        // Chooses the order query: with no order id in the chat info it looks up by user pair,
        // otherwise by order id.
        if (StringUtils.isEmpty(chatLayout.getChatInfo().getOrderId())) {
            loadOrderByUser(chatLayout);
        } else {
            loadOrderByOrderId(chatLayout);
        }

        MessageLayoutUI messageLayout = chatLayout.getMessageLayout();
        // Avatars get corner radius 5 and a size of 42 by 42.
        messageLayout.setAvatarRadius(5);
        messageLayout.setAvatarSize(new int[]{42, 42});

        //修改消息发送者文字颜色
        messageLayout.setRightChatContentFontColor(Color.WHITE);
        //修改消息接收者文字颜色
        messageLayout.setLeftChatContentFontColor(0xff0a0a0a);

        //修改消息时间Bubble的背景
        messageLayout.setChatTimeBubble(context.getResources().getDrawable(R.drawable.im_time_bg));
        //修改消息系统通知以及撤回的文字大小
        messageLayout.setTipsMessageFontSize(12);
        //修改消息系统通知以及撤回的文字颜色
        messageLayout.setTipsMessageFontColor(0xff7e848c);

        // Every custom message in the list is drawn by ChatMessageDrawListener.
        messageLayout.setOnCustomMessageDrawListener(new ChatMessageDrawListener());

        inputLayout = chatLayout.getInputLayout();

        // When the dictionary or its fruit config is missing, "" is used so the equals checks
        // below still run.
        String customerServiceUid = null;
        if (YddUtils.getDictResBean() != null && YddUtils.getDictResBean().getFruitConfig() != null) {
            customerServiceUid = YddUtils.getDictResBean().getFruitConfig().getCustomerServiceUid();
        } else {
            customerServiceUid = "";
        }
        // A chat with the customer-service account gets neither game nor gift entry, and further
        // down no video-call action either.
        if (this.chatLayout.getChatInfo().getId().equals(customerServiceUid)) {
            this.inputLayout.hideGame();
            this.inputLayout.hideGift();
        }
        // 五子棋的隐藏
        if (AbsChatLayout.needHideGame) {
            this.inputLayout.hideGame();
        }

        // 玩五子棋.
        inputLayout.setOnGameClickListener(new GameClickHandler(this, inputLayout, chatLayout));
        // 送礼物
        inputLayout.setOnGiftClickListener(new GiftClickHandler(this, inputLayout, chatLayout));
        // 私信
        httpService.chatLock(UikitHttp.chatPeerUid, new ChatLockCallback(this, inputLayout));
        inputLayout.setOnLockClickListener(new ChatLockClickListener(this, inputLayout, chatLayout));
        // 五字棋
        InputMoreActionUnit boardAction = new InputMoreActionUnit();
        boardAction.setIconResId(R.drawable.five_game);
        boardAction.setTitleId(R.string.five_game);
        boardAction.setOnClickListener(new GiftGameClickListener(this, chatLayout));
        inputLayout.addAction(boardAction);
        // 礼物
        InputMoreActionUnit paintAction = new InputMoreActionUnit();
        paintAction.setIconResId(R.drawable.icon_gift);
        paintAction.setTitleId(R.string.custom_action_gift);
        paintAction.setOnClickListener(new PermissionClickListener(this, chatLayout));
        inputLayout.addAction(paintAction);
        // 视频通话
        if (!this.chatLayout.getChatInfo().getId().equals(customerServiceUid)) {
            InputMoreActionUnit callAction = new InputMoreActionUnit();
            callAction.setIconResId(R.drawable.video_call);
            callAction.setTitleId(R.string.video_call);
            // The chat id is read when the action is tapped, not when it is added.
            callAction.setOnClickListener(v -> VideoCallController.get().startCall(chatLayout.getChatInfo().getId()));
            inputLayout.addAction(callAction);
        }
    }
    // 点击选择礼物
    private void showGameSelectFragment(boolean isCp, InputLayout layout, ChatLayout chatLayout) {
        GiftSelectFragment fragment = GiftSelectFragment.Factory.newInstance(isCp);
        fragment.setRechargeListener(new InputMoreHideCallback(this, layout));
        fragment.setGiftSelectListener(new GiftSelectCallback(this, layout, chatLayout));
        layout.showFragment(fragment);
    }

    public void setUpdateCount(int i) {
        this.updateCount = i;
    }
    /**
     * Increments the counter first, adopts the order's id when the chat info has none so that a
     * later loadOrderByOrderId can find it, and records the order.
     */
    public void updateOrderNotice(ChatLayout chatLayout, YddGameOrderBean.ResBean order, long serverTime) {
        updateCount++;
        if (StringUtils.isEmpty(chatLayout.getChatInfo().getOrderId())) {
            chatLayout.getChatInfo().setOrderId(order.getId());
        }
        currentOrder = order;
        // checkPaidOrder is a static flag on ChatActivity; when it is set and the status is 9,
        // only the player detail is loaded (intelligent false) and the notice stays as it was.
        if (order.getStatus() == 9 && ChatActivity.checkPaidOrder) {
            loadGamePlayerDetail(chatLayout.getChatInfo().getId(), false);
            return;
        }
        // The flag is cleared on every other path, so the early return above happens only once per
        // time the flag is set.
        ChatActivity.checkPaidOrder = false;
        loadGamePlayerDetail(chatLayout.getChatInfo().getId(), true);
        NoticeLayout notice = chatLayout.getNoticeLayout();
        notice.alwaysShow(true);
        notice.setIcon(R.drawable.icon_chat_five_game);
        {
            // For price 30 and num 2 this shows "30萌币/" plus the billing label from
            // OrderInfoUtils, and "2小时".
            notice.setCost(order.getPrice() + "萌币/" + OrderInfoUtils.getBillingType(order.getBillingType()));
            notice.setServiceNum(order.getNum() + "小时");
            notice.setGameDesc("开始时间 " + DateUtils.format(order.getServiceStartTime(), "MM-dd HH:mm"));

            // The user counts as consumer when the current user id equals the order's user id.
            notice.setIsConsumer(YddUtils.getUserId().equals(order.getUserId()));
            // The countdown applies only to the non-consumer side, only when an alert time exists,
            // and only within 300000 ms (five minutes) of it by server time.
            if (!notice.isConsumer()
                    && order.getStartNowAlertTime() != null
                    && (serverTime - order.getStartNowAlertTime()) < 300000L) {
                // With status 7, 4 or 3 the button becomes type 21 and counts down the rest of the
                // window: an alert at 1,000,000 and a server time of 1,120,000 give 1,000,000 +
                // 300,000 - 1,120,000 = 180,000 ms.
                if (7 == order.getStatus() || 4 == order.getStatus()
                        || 3 == order.getStatus()) {
                    notice.setBtnType(21, updateCount);
                    notice.startCount(order.getStartNowAlertTime() + 300000L - serverTime);
                    // When the countdown ends the order is fetched again by its id.
                    notice.setOnCountFinishListener(() -> loadOrderByOrderId(chatLayout));
                } else {
                    // Outside those statuses any running countdown is stopped and the button
                    // follows the raw status.
                    stopNoticeCount();
                    notice.setBtnType(order.getStatus(), updateCount);
                }
            } else {
                // The consumer side, a missing alert time or an expired window all land here.
                stopNoticeCount();
                notice.setBtnType(order.getStatus(), updateCount);
            }
        }
        // The click listener is set again on each update so it holds the latest order.
        notice.setOnNoticeClickListener(new NoticeClickListener(this, notice, order, chatLayout));
    }
    private void loadGamePlayerDetail(String chatUserId, boolean intelligent) {
        // The intelligent flag is passed on to PlayerDetailCallback unchanged.
        orderHttp.gamePlayerDetail(chatUserId, new PlayerDetailCallback(this, intelligent));
    }

    /**
     * Inner class, so it reads the presenter's chatLayout, context and pendingMessage directly;
     * outer gives the same presenter to listeners in this package.
     */
    public class ChatMessageDrawListener implements IOnCustomMessageDrawListener {

        // 供同包的监听器访问外部实例
        public final ChatPresenter outer = ChatPresenter.this;

        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo info) {
            // Only custom elements are drawn here; other elements are left to the UI kit.
            if (!(info.getElement() instanceof TIMCustomElem)) {
                return;
            }
            TIMCustomElem e = (TIMCustomElem) info.getElement();
            DemoLog.error(TAG, "MessageInfo json: " + new String(e.getData()));
            CustomMsgBaseBean customor = null;
            CustomMsgStringBean tmpCustomString = null;
            CustomMsgStringBean.MessageDataBean custom = null;
            // The same bytes are parsed twice, as the base bean for the type pair and as the
            // string bean for msg_data, which is then parsed into the data bean.
            try {
                Gson gson = new Gson();
                customor = gson.fromJson(new String(e.getData()), CustomMsgBaseBean.class);
                tmpCustomString = JsonUtils.fromJson(new String(e.getData()), CustomMsgStringBean.class);
                custom = JsonUtils.fromJson(tmpCustomString.getMsg_data(), CustomMsgStringBean.MessageDataBean.class);
                // When msg_data yields nothing an empty data bean is used, so later branches still
                // get an object with fromUid set to the peer id.
                if (custom == null) {
                    custom = new CustomMsgStringBean.MessageDataBean();
                }
                custom.setFromUid(chatLayout.getChatInfo().getId());
            } catch (Exception e1) {
                DemoLog.error(TAG, "invalid json: " + new String(e.getData()) + " " + e1.getMessage());
            }

            // Without the base bean there is no type pair to dispatch on, so nothing is drawn.
            if (customor == null) {
                DemoLog.error(TAG, "No Custom Data: " + new String(e.getData()));
                return;
            }
            DemoLog.error(TAG, "getMsg_type: " + customor.getMsg_type() + "--- second = " + customor.getMsg_type_desc());

            // Dispatch is by msg_type, then msg_type_desc; a pair matched by no branch goes to
            // showOrderStatus with the raw JSON, except msg_type 40, which draws nothing.
            if (customor.getMsg_type() == 1000) {
                int type = customor.getMsg_type_desc();
                // Agree and refuse on this message go through OperationActionListener to
                // sendGameOperation.
                if (type == 1004) {
                    CustomMessageBuilder.showServiceSoon(parent, custom, info, new OperationActionListener(ChatMessageDrawListener.this));
                } else if (type == 1010) {
                    LogUtils.logLong("IM_ORDER_SURE_FINISH", new String(e.getData()));
                    if (custom == null) {
                        return;
                    }
                    // The order id comes from the data bean, then from its extra message, else "".
                    String orderId = custom.getOrderId();
                    if (StringUtils.isEmpty(orderId)) {
                        orderId = custom.getExtraMessage() != null ? custom.getExtraMessage().getOrderId() : "";
                    }
                    // The consumer flag comes from the notice bar, so it reflects the last
                    // updateOrderNotice call.
                    CustomMessageBuilder.showOrderFinish(parent, custom, chatLayout.getNoticeLayout().isConsumer(), context, orderId, info);
                } else if (type == 1026) {
                    // Here the order id is read only from the extra message, and custom may still
                    // be null when passed on.
                    String orderId = "";
                    if (custom != null && custom.getExtraMessage() != null) {
                        orderId = custom.getExtraMessage().getOrderId();
                    }
                    CustomMessageBuilder.showNewEvaluation(parent, custom, context, orderId);
                } else if (type == 2011) {
                    LogUtils.logLong("IM_ORDER_SURE_FINISH", new String(e.getData()));
                    if (custom == null) {
                        return;
                    }
                    // Stored before rendering so callbacks can reach this message; unlike the 1010
                    // case the consumer flag is always true.
                    pendingMessage = info;
                    String orderId = custom.getOrderId();
                    if (StringUtils.isEmpty(orderId)) {
                        orderId = custom.getExtraMessage() != null ? custom.getExtraMessage().getOrderId() : "";
                    }
                    CustomMessageBuilder.showOrderFinish(parent, custom, true, context, orderId, info);
                } else if (type == 1021) {
                    LogUtils.logLong(TAG, "IM_MSG_GAME_INVITE Data: " + new String(e.getData()));
                    // isSelf tells whether the current user sent the invite; accept and refuse go
                    // to inviteGameCallback with options 1 and 0.
                    CustomMessageBuilder.showGameInvite(gameInviteId, info.isSelf(), parent, custom, info, new GameInviteActionListener(ChatMessageDrawListener.this));
                } else if (type == 2014) {
                    // The reorder action opens the wait-pay screen through launchGameWaitPay.
                    CustomMessageBuilder.showOrderFinishReorder(parent, custom, new NoticeStopListener(ChatMessageDrawListener.this));
                } else if (type == 2016) {
                    // The pair 1000/2016 is the one sent by sendGiftUnlockTip.
                    CustomMessageBuilder.showUnlockChat(parent, new GiftUnlockListener(ChatMessageDrawListener.this));
                } else if (type == 2020 || type == 1022 || type == 1023 || type == 1024
                        || type == 2013 || type == 2015) {
                    // 2015 among these descs is the pair that sendTipsMessage produces.
                    CustomMessageBuilder.showOrderTips(info.isSelf(), parent, customor.getMsg_type_desc(), info, custom);
                } else {
                    CustomMessageBuilder.showOrderStatus(parent, customor.getMsg_type_desc(), custom, new String(e.getData()), chatLayout.getNoticeLayout().isConsumer());
                }
            } else if (customor.getMsg_type() == 2) {// 礼物
                int type = customor.getMsg_type_desc();
                if (type == 1) { // IM_MSG_GIFT_CHAT
                    DemoLog.error(TAG, "IM_MSG_GIFT_CHAT Data: " + new String(e.getData()));
                    String content = customor.getText();
                    // Tapping the gift passes its data and message to handleGiftGame on this
                    // presenter.
                    CustomMessageBuilder.showGift(content, info.isSelf(), parent, custom, (custom2/*礼物信息*/, info2) -> handleGiftGame(ChatPresenter.this, custom2, info2));
                } else if (type == 11) { // IM_MSG_GIFT_RECEIPT_CHAT
                    LogUtils.logLong("IM_MSG_GIFT_RECEIPT_CHAT", "data = " + new String(e.getData()));
                    CustomMessageBuilder.showGiftLock(parent, custom);
                } else if (type == 13 || type == 24) {
                    CustomMessageBuilder.showOrderTips(info.isSelf(), parent, customor.getMsg_type_desc(), info, custom);
                } else if (type == 2018) {
                    // Matches the pair produced by sendGiftPriceMessage.
                    CustomMessageBuilder.showGiftCoins(parent, custom);
                } else {
                    CustomMessageBuilder.showOrderStatus(parent, customor.getMsg_type_desc(), custom, new String(e.getData()), chatLayout.getNoticeLayout().isConsumer());
                }
            } else if (customor.getMsg_type() == 3) {
                if (customor.getMsg_type_desc() == 32) { // IM_MSG_RED_PACKET_MSG
                    LogUtils.logLong("IM_MSG_RED_PACKET_MSG", "data = " + new String(e.getData()));
                    // Actions on the red packet are handled by GiftMessageHandler.
                    CustomMessageBuilder.showRedPacket(parent, info, custom, new GiftMessageHandler(ChatMessageDrawListener.this));
                } else {
                    CustomMessageBuilder.showOrderStatus(parent, customor.getMsg_type_desc(), custom, new String(e.getData()), chatLayout.getNoticeLayout().isConsumer());
                }
            } else if (customor.getMsg_type() == 4) {
                if (customor.getMsg_type_desc() == 1) {
                    // Desc 1 and desc 2 differ only in the flag passed to showUnlockSuccess.
                    CustomMessageBuilder.showUnlockSuccess(parent, true);
                } else if (customor.getMsg_type_desc() == 2) {
                    CustomMessageBuilder.showUnlockSuccess(parent, false);
                } else {
                    CustomMessageBuilder.showOrderStatus(parent, customor.getMsg_type_desc(), custom, new String(e.getData()), chatLayout.getNoticeLayout().isConsumer());
                }
            } else if (customor.getMsg_type() == 8) {
                int type = customor.getMsg_type_desc();
                if (type == 80) {
                    CustomMessageBuilder.showRedPacketTip(parent);
                } else if (type == 81) {
                    // The withdraw view gets the raw msg_data string rather than the parsed data
                    // bean.
                    CustomMessageBuilder.showWithdraw(parent, tmpCustomString.getMsg_data(), new CashIncomeHandler(ChatMessageDrawListener.this));
                } else {
                    CustomMessageBuilder.showOrderStatus(parent, customor.getMsg_type_desc(), custom, new String(e.getData()), chatLayout.getNoticeLayout().isConsumer());
                }
            } else if (customor.getMsg_type() == 10000) {
                int type = customor.getMsg_type_desc();
                if (type == 2019
                        || type == 2022
                        || type == 2023
                        || type == 2024
                ) {
                    // These descs are always drawn as sent by the current user, whatever
                    // info.isSelf says.
                    CustomMessageBuilder.showOrderTips(true, parent, customor.getMsg_type_desc(), info, custom);
                } else {
                    CustomMessageBuilder.showOrderStatus(parent, customor.getMsg_type_desc(), custom, new String(e.getData()), chatLayout.getNoticeLayout().isConsumer());
                }
            } else if (customor.getMsg_type() != 40) { // 类型 40 不在此绘制
                CustomMessageBuilder.showOrderStatus(parent, customor.getMsg_type_desc(), custom, new String(e.getData()), chatLayout.getNoticeLayout().isConsumer());
            }
        }
    }
    /**
     * The id received is sent under the key messageId together with the option, as a JSON body to
     * GAME_MESSAGE_CALLBACK; the reply goes to GameInviteCallback with the option and message.
     */
    private void sendGameOperation(int option, MessageInfo messageInfo, String orderId) {
        Map<String, Object> param = new HashMap<>();
        param.put("operation", option);
        param.put("messageId", orderId);
        String paramsStr = JsonUtils.toJson(param);
        RequestHelper.request(HttpHelper.service().baseJava(AppConfig.GAME_MESSAGE_CALLBACK, HttpHelper.getRequestBody(paramsStr)),
                new GameInviteCallback(ChatPresenter.this, option, messageInfo));
    }
    /**
     * The option is passed to the order service and to GameInviteResponseCallback so the reply can
     * be matched to accept or refuse.
     */
    private void inviteGameCallback(CustomMsgStringBean.MessageDataBean custom, final int option) {
        orderHttp.inviteGameCallback(custom, option, new GameInviteResponseCallback(ChatPresenter.this, option));
    }
    // 点击礼物时.
    public static void handleGiftGame(ChatPresenter presenter, CustomMsgStringBean.MessageDataBean custom, MessageInfo item) {
        presenter.inviteGiftGame(custom, item);
    }
    /**
     * Gifts with free type 1 do nothing on tap; other gifts open a dialog whose confirm sends the
     * gift log id, as a string, with the static peer uid, and the reply goes to
     * InviteGameCallback.
     */
    private void inviteGiftGame(CustomMsgStringBean.MessageDataBean custom, MessageInfo item) {
        if (custom.getGift_free_type() == 1) {
            return;
        }
        GameGiftDialog.Launcher.show13(context, chatLayout.getChatInfo().getId(), custom.getGift_type(), () -> orderHttp.inviteGiftGame(UikitHttp.chatPeerUid, String.valueOf(custom.getGift_log_id()), new InviteGameCallback(ChatPresenter.this)));
    }

    /**
     * Input fragment whose two buttons go to CustomButtonOneListener and CustomButtonTwoListener.
     */
    public static class TestChatInputFragment extends BaseInputFragment {

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.test_chat_input_custom_fragment, container, false);
            Button chatCustomAction = view.findViewById(R.id.test_send_message_btn1);
            chatCustomAction.setOnClickListener(new CustomButtonOneListener(TestChatInputFragment.this));
            Button chatCustomAction2 = view.findViewById(R.id.test_send_message_btn2);
            chatCustomAction2.setOnClickListener(new CustomButtonTwoListener(TestChatInputFragment.this));
            return view;
        }
    }

    /**
     * Does nothing before bindChatLayout has stored a layout.
     */
    public void showGiftSelect2() {
        if (chatLayout != null) {
            chatLayout.getInputLayout().showGiftSelect();
        }
    }
    /**
     * Same null guard as showGiftSelect2; GiftUnlockListener calls this.
     */
    public void showGiftUnlock2() {
        if (chatLayout != null) {
            chatLayout.getInputLayout().showGiftUnlock();
        }
    }
}
