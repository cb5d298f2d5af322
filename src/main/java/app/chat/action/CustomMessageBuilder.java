/*
 * Builds the bodies of custom chat messages. Each static show method inflates a layout, fills its
 * texts, colors and icons, and hands the view to the ICustomMessageViewGroup through
 * addMessageContentView. The content comes from a message data bean, from the MessageInfo custom
 * string, or from a raw JSON string. Several methods read static state from MessageListAdapter
 * (gift and game invite maps) and from AbsChatLayout and TitleBarLayout. Some write status codes
 * back into the MessageInfo custom string, so that a later rebind draws the settled state. Taps
 * are reported through the listener interfaces declared at the end or through separate click
 * listener classes, and a private CountDownTimer subclass drives the live countdown of pending
 * game invites.
 */
package app.chat.action;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravia.fruit.http.UikitHttp;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.utils.YddUtils;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.CustomStrUtils;
import com.tencent.qcloud.tim.uikit.utils.OrderInfoUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.DemoLog;
import app.common.util.ImageLoader2;

public class CustomMessageBuilder {
    /**
     * Log tag passed to DemoLog when showOrderStatus meets a status code it has no text for.
     */
    public static final String TAG = "Fa";

    /**
     * Renders an order status card: resId selects a fixed title and description. Only for 1007
     * does isSelf choose between two descriptions, one addressed to the ordering side and one to
     * the serving side. Any code outside the listed ones shows a fixed unknown-message title with
     * the raw json as the description and is logged as an error, so an unexpected code still shows
     * up in the chat instead of leaving an empty card.
     */
    public static void showOrderStatus(ICustomMessageViewGroup parent, int resId, CustomMsgStringBean.MessageDataBean data, String json, boolean isSelf) {
        // Layouts are inflated from the application instance with a null parent and not attached,
        // so placing the view in the bubble is left to addMessageContentView.
        View view = LayoutInflater.from(YddApp.getInstance())
                .inflate(R.layout.custom_message_order, null, false);
        parent.addMessageContentView(view);
        TextView tvContent = (TextView) view.findViewById(R.id.custom_order_tv);
        TextView tvDesc = (TextView) view.findViewById(R.id.custom_order_tv_desc);

        switch (resId) {
            case 1007:
                tvContent.setText("订单开始");
                if (isSelf) {
                    tvDesc.setText("订单已开始，大神接单不易，如对服务过程不满，请联系客服进行处理，愿本次体验愉快");
                } else {
                    tvDesc.setText("订单已开始，记得主动询问老板的游戏信息并保留相关服务凭证(游戏记录或连麦记录)");
                }
                break;
            // Codes 1003 and 1006 share the cancel title but explain different outcomes, and 1005
            // and 1006 both say the amount went back the way it was paid.
            case 1003:
                tvContent.setText("订单取消");
                tvDesc.setText("很抱歉，老板取消了你的订单");
                break;
            case 1006:
                tvContent.setText("订单取消");
                tvDesc.setText("订单已取消，订单金额已原路返回");
                break;
            case 1005:
                tvContent.setText("订单已取消");
                tvDesc.setText("用户拒绝立即开始，订单金额已原路返回");
                break;

            case 1000:
                tvContent.setText("有人给你下单了");
                tvDesc.setText("对方给你下单了，请按时提供服务");
                break;
            case 1001:
                tvContent.setText("订单即将开始");
                tvDesc.setText("订单即将开始，请确认是否开始服务");
                break;
            case 1012:
                tvContent.setText("订单即将结束");
                tvDesc.setText("请及时确认订单信息");
                break;
            case 1002:
                tvContent.setText("扣款失败");
                tvDesc.setText("订单扣款失败");
                break;

            case 1011:
                tvContent.setText("订单结束");
                tvDesc.setText("订单已退款");
                break;
            case 1008:
                tvContent.setText("已接单");
                tvDesc.setText("大神已接单，等待订单开始");
                break;
            case 1009:
                tvContent.setText("已拒绝");
                tvDesc.setText("老板不同意立即服务,5分钟后可重新发起");
                break;

            default:
                tvContent.setText("未知消息");
                tvDesc.setText(json);
                DemoLog.error(TAG, "unsupported data: " + json);
                break;
        }


    }

    /**
     * Shows the notice that a gift unlocked the chat, with the icon hidden. The sender is
     * recognised by comparing the current user id from YddUtils with the bean's from_uid and reads
     * that the other side took the gift. The receiver reads the gift's value and that it was
     * credited to the wallet, with the value colored.
     */
    public static void showGiftLock(ICustomMessageViewGroup mParentLayout, CustomMsgStringBean.MessageDataBean data) {
        View view;
        view = LayoutInflater.from(YddApp.getInstance()).inflate(R.layout.custom_message_lock, null, false);
        TextView tvMessageLock = (TextView) view.findViewById(R.id.tvMessageLock);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        ivIcon.setVisibility(View.GONE);
        // The price is divided by ten as a double, so a gift_price of 25 prints as 2.5 and 100
        // prints as 10.0 inside the text.
        double price = data.getGift_price() / 10.0;
        // equals is called on the current user id, so that id must be non-null here. A null
        // from_uid gives false and falls to the receiver branch.
        if (YddUtils.getUserId().equals(data.getFrom_uid())) {
            tvMessageLock.setText("对方领取了你的礼物");
        } else {
            String giftPrice = "价值(￥" + price + "元)";
            String money = "打赏礼物" + giftPrice + "已存入钱包";
            SpannableString spannableStringBuilder = new SpannableString(money);
            // Start index 4 is the length of the four-character prefix before giftPrice, so the
            // red span covers exactly the bracketed value. With price 2.5, giftPrice is 9
            // characters long and the span runs from 4 to 13.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FD5D5B")),
                    4, 4 + giftPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMessageLock.setText(spannableStringBuilder);
        }
        mParentLayout.addMessageContentView(view);
    }

    /**
     * Shows the completed-order card. For isSelf the money row is hidden, and the button offers a
     * rating, labelled by whether CustomStrUtils.isEvaluate finds a rating recorded in the
     * message's custom string. Otherwise the button is hidden and the description states the
     * earnings taken from the extra message. Both click listeners are attached whichever branch
     * ran, so a hidden view simply never gets tapped.
     */
    public static void showOrderFinish(ICustomMessageViewGroup mParentLayout, CustomMsgStringBean.MessageDataBean data,
                                       boolean isSelf, Context context, String custom, MessageInfo messageInfo) {
        View view;
        view = LayoutInflater.from(YddApp.getInstance()).inflate(R.layout.custom_message_order_finish, null, false);
        TextView tvOrderTitle = (TextView) view.findViewById(R.id.custom_order_finish_tv);
        TextView tvOrderDesc = (TextView) view.findViewById(R.id.custom_order_desc_tv);
        TextView tvOrderBtn = (TextView) view.findViewById(R.id.custom_order_btn);
        RelativeLayout rlMoney = (RelativeLayout) view.findViewById(R.id.rlMoney);
        mParentLayout.addMessageContentView(view);

        tvOrderTitle.setText("订单已完成");
        if (isSelf) {
            rlMoney.setVisibility(View.GONE);
            tvOrderBtn.setVisibility(View.VISIBLE);
            if (CustomStrUtils.isEvaluate(messageInfo.getCustomStr())) {
                tvOrderBtn.setText("已评价");
            } else {
                tvOrderBtn.setText("评价");
            }
            tvOrderDesc.setText("喜欢TA就给个评价吧");
        } else {
            rlMoney.setVisibility(View.VISIBLE);
            tvOrderBtn.setVisibility(View.GONE);
            // getExtraMessage is dereferenced directly here, so this branch needs a bean that
            // carries extra message data.
            tvOrderDesc.setText("订单已完成，收益:" + data.getExtraMessage().getGodReceiveBeanNum() + "果粒已到账。接单辛苦了，保持愉快心情，再接再厉，迎接更多的订单吧~");
        }

        // The listener receives the custom string passed in as a parameter, together with the
        // message and the bean, rather than reading messageInfo.getCustomStr() itself.
        tvOrderBtn.setOnClickListener(new OrderFinishClickListener(messageInfo, data, custom));
        rlMoney.setOnClickListener(new MoneyDetailClickListener(context));
    }

    /**
     * Reuses the completed-order layout to announce a new rating. The title and description are
     * fixed and the button is hidden. The money row, relabelled through tvBottom, becomes the tap
     * target, and it hands chatId to UserProfileClickListener.
     */
    public static void showNewEvaluation(ICustomMessageViewGroup mParentLayout,
                                         CustomMsgStringBean.MessageDataBean data, Context context, String chatId) {
        View view;
        view = LayoutInflater.from(YddApp.getInstance())
                .inflate(R.layout.custom_message_order_finish, null, false);
        TextView tvOrderTitle1 = (TextView) view.findViewById(R.id.custom_order_finish_tv);
        TextView tvOrderDesc1 = (TextView) view.findViewById(R.id.custom_order_desc_tv);
        TextView tvOrderBtn1 = (TextView) view.findViewById(R.id.custom_order_btn);
        TextView tvBottom = (TextView) view.findViewById(R.id.tvBottom);
        RelativeLayout rlMoney1 = (RelativeLayout) view.findViewById(R.id.rlMoney);
        mParentLayout.addMessageContentView(view);

        tvOrderTitle1.setText("有新评价");
        rlMoney1.setVisibility(View.VISIBLE);
        tvOrderBtn1.setVisibility(View.GONE);
        tvOrderDesc1.setText("老板对你进行了评价，赶快看看吧~");
        tvBottom.setText("查看评价");
        rlMoney1.setOnClickListener(new UserProfileClickListener(chatId));
    }

    /**
     * Completed-order card offering a repeat order: the money row is hidden, and the visible
     * button hands the listener and the bean to MessageDataClickListener.
     */
    public static void showOrderFinishReorder(ICustomMessageViewGroup mParentLayout, CustomMsgStringBean.MessageDataBean data,
                                              OnReceiveListener listener) {

        View view;
        view = LayoutInflater.from(YddApp.getInstance()).inflate(R.layout.custom_message_order_finish, null, false);
        TextView tvOrderTitle1 = (TextView) view.findViewById(R.id.custom_order_finish_tv);
        TextView tvOrderDesc1 = (TextView) view.findViewById(R.id.custom_order_desc_tv);
        TextView tvOrderBtn1 = (TextView) view.findViewById(R.id.custom_order_btn);
        RelativeLayout rlMoney1 = (RelativeLayout) view.findViewById(R.id.rlMoney);
        mParentLayout.addMessageContentView(view);

        tvOrderTitle1.setText("订单已完成");
        rlMoney1.setVisibility(View.GONE);
        tvOrderBtn1.setVisibility(View.VISIBLE);
        tvOrderBtn1.setText("再来一单");
        tvOrderDesc1.setText("体验不错的话，可以再来一单哦");
        tvOrderBtn1.setOnClickListener(new MessageDataClickListener(listener, data));
    }

    /**
     * Shows a one-line tip chosen by resId. In cases 11, 1022 and 1023, removeListener picks
     * between the wordings for the two sides of the conversation. The view is attached before the
     * switch, and a code with no case leaves the tip text as the layout defines it.
     */
    public static void showOrderTips(boolean removeListener, ICustomMessageViewGroup mParentLayout, int resId, MessageInfo messageInfo, CustomMsgStringBean.MessageDataBean data) {
        View view;
        view = LayoutInflater.from(YddApp.getInstance()).inflate(R.layout.custom_message_order_tips, null, false);
        TextView tvMessage = (TextView) view.findViewById(R.id.custom_order_tips_tv);
        mParentLayout.addMessageContentView(view);
        switch (resId) {
            case 11:
                if (removeListener) {
                    tvMessage.setText("对方已领取你送的礼物");
                } else {
                    // The name in this text is the static UikitHttp.lastUid read at bind time, so
                    // it reflects whatever that field holds when the row is drawn, not a value
                    // stored in the message.
                    tvMessage.setText("你已领取" + UikitHttp.lastUid + "送的礼物");
                }
                break;
            case 24:
                tvMessage.setText("礼物已退回");
                break;
            case 13:
                tvMessage.setText("您领取了红包");
                break;
            case 2013:
                String giftMessage = "小小的打赏也是对大神最大的肯定和支持哦";
                SpannableString spannableMessage = new SpannableString(giftMessage);
                // Indices 3 to 5 cover the fourth and fifth characters of the fixed sentence, so
                // changing the sentence means recomputing them.
                spannableMessage.setSpan(new ForegroundColorSpan(Color.parseColor("#FD5E5C")),
                        3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMessage.setText(spannableMessage);
                // This is the only tip given a click listener, and ShowGiftClickListener is built
                // without arguments.
                tvMessage.setOnClickListener(new ShowGiftClickListener());
                break;
            case 1022:
                if (removeListener) {
                    tvMessage.setText("您已同意游戏邀请");
                } else {
                    tvMessage.setText("对方已同意游戏邀请");
                }
                break;
            case 1023:
                if (removeListener) {
                    tvMessage.setText("您已拒绝游戏邀请");
                } else {
                    tvMessage.setText("您的邀请已被拒绝");
                }
                break;
            case 2019:
                tvMessage.setText("不允许发布不良信息与欺诈他人，否则封号，并追究法律责任");
                break;
            // 2015 and 2020 display the tips text carried by the bean, so for these codes data
            // must be non-null.
            case 2015:
            case 2020:
                tvMessage.setText(data.getTips());
                break;
            // Code 1009 is also handled by showOrderStatus, which draws it as an order card rather
            // than this single line.
            case 1009:
                tvMessage.setText("对方拒绝立即开始服务");
                break;
            case 2022:
                tvMessage.setText("互相关注对方，可成为好友关系，好友之间送礼物 可直接自动获取");
                break;
            case 2023:
                tvMessage.setText("对方关注了你，互相关注可成为好友");
                break;
            case 2024:
                tvMessage.setText("你们已经相互关注，恭喜你们成为好友");
                break;
            case 1024:
                tvMessage.setText("游戏邀请已超时");
                break;
            default:
                break;
        }
    }

    /**
     * Shows the prompt to start a service early, along with any answer already given. The planned
     * start time is shown only when the bean has extra message data.
     * CustomStrUtils.isServiceSoonAgree on the custom string selects the state: 0 shows the choice
     * buttons, 1 a green agreed result, 2 a red refused result, 3 a red expired result, and any
     * other value hides both areas.
     */
    public static void showServiceSoon(ICustomMessageViewGroup mParentLayout, CustomMsgStringBean.MessageDataBean data, MessageInfo messageInfo, ServiceSoonListener listener) {
        View view;
        view = LayoutInflater.from(YddApp.getInstance())
                .inflate(R.layout.custom_message_service_soon, null, false);
        TextView tvDesc = view.findViewById(R.id.tvDesc);
        TextView tvRefuse = view.findViewById(R.id.tvRefuse);
        TextView tvAgree = view.findViewById(R.id.tvAgree);
        LinearLayout llSelect = view.findViewById(R.id.llSelect);
        LinearLayout llResult = view.findViewById(R.id.llResult);
        ImageView ivResult = view.findViewById(R.id.ivResult);
        TextView tvResult = view.findViewById(R.id.tvResult);
        if (data.getExtraMessage() != null) {
            tvDesc.setText("订单原计划于" + data.getExtraMessage().getServiceStartTime() + "开始");
        }

        if (CustomStrUtils.isServiceSoonAgree(messageInfo.getCustomStr()) == 0) {
            llSelect.setVisibility(View.VISIBLE);
            llResult.setVisibility(View.GONE);
        } else if (CustomStrUtils.isServiceSoonAgree(messageInfo.getCustomStr()) == 1) {
            llSelect.setVisibility(View.GONE);
            llResult.setVisibility(View.VISIBLE);
            ivResult.setImageResource(R.drawable.icon_green_right);
            tvResult.setText("已同意");
            tvResult.setTextColor(0xFF61C015);
        } else if (CustomStrUtils.isServiceSoonAgree(messageInfo.getCustomStr()) == 2) {
            llSelect.setVisibility(View.GONE);
            llResult.setVisibility(View.VISIBLE);
            ivResult.setImageResource(R.drawable.icon_red_close);
            tvResult.setText("已拒绝");
            tvResult.setTextColor(0xFFFD5D5B);
        } else if (CustomStrUtils.isServiceSoonAgree(messageInfo.getCustomStr()) == 3) {
            llSelect.setVisibility(View.GONE);
            llResult.setVisibility(View.VISIBLE);
            ivResult.setImageResource(R.drawable.icon_red_close);
            tvResult.setText("已失效");
            tvResult.setTextColor(0xFFFD5D5B);
        } else {
            llSelect.setVisibility(View.GONE);
            llResult.setVisibility(View.GONE);
        }

        // Both buttons get listeners whatever the state. The ServiceSoonListener, message and bean
        // go to ReplyClickListener for agree and to ReportClickListener for refuse, and the view
        // is attached only after this.
        tvAgree.setOnClickListener(new ReplyClickListener(listener, messageInfo, data));
        tvRefuse.setOnClickListener(new ReportClickListener(listener, messageInfo, data));
        mParentLayout.addMessageContentView(view);
    }

    /**
     * Shows a gift card and, for the receiving side, makes it tappable to claim. The views are
     * inflated before the null check, so a null bean returns without adding anything to the
     * parent. The title is the count followed by the gift name, with the name colored, and the
     * resolved state picks the status line.
     */
    public static void showGift(String content, boolean isSelf, ICustomMessageViewGroup mParentLayout, final CustomMsgStringBean.MessageDataBean data, OnReceiveListener listener) {
        View view = LayoutInflater.from(YddApp.getInstance()).inflate(R.layout.custom_gift, null, false);
        TextView tvName = view.findViewById(R.id.giftTvName);
        TextView tvDesc = view.findViewById(R.id.giftTvDesc);
        TextView tvState = view.findViewById(R.id.giftTvState);
        ImageView ivIcon = view.findViewById(R.id.giftIvIcon);
        if (data == null) {
            return;
        }
        String name = "送你" + data.getNumber() + "个";
        String last = data.getGift_name();
        String content2 = name + last;
        SpannableString spannableString = new SpannableString(name + last);
        // The span starts where the count prefix ends and stops at the end of the combined string.
        // With number 3 and a two-character gift name, the prefix is four characters long and the
        // span covers indices 4 to 6.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3633")), name.length(), content2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvName.setText(spannableString);
        tvDesc.setText(data.getGift_text());
        int giftState;
        // a state cached by the adapter takes precedence over the one in the message
        if (MessageListAdapter.mGiftMap.get(String.valueOf(data.getGift_log_id())) != null) {
            giftState = MessageListAdapter.mGiftMap.get(String.valueOf(data.getGift_log_id())).getGift_state();
        } else {
            giftState = data.getGift_state();
        }
        // 1 is waiting, 2 claimed and 3 returned. Any other value shows the sender's waiting text
        // or a play-together hint for the receiver, and can be tapped under the same friend rule
        // as 1.
        switch (giftState) {
            case 1:
                if (isSelf) {
                    tvState.setText("等待对方接收");
                } else {
                    tvState.setTextColor(Color.parseColor("#FF3633"));
                    tvState.setText(content);
                    // Claiming by tap is wired only for a receiver whose if_friend is not 1, so
                    // friends get no click handler here.
                    if (data.getIf_friend() != 1) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Taps are refused with a short toast while
                                // AbsChatLayout.needHideGame is set and TitleBarLayout.LoadMode
                                // equals 2. Both are static and are read at tap time, not at bind
                                // time.
                                if (AbsChatLayout.needHideGame && TitleBarLayout.LoadMode == 2) {
                                    Log.i("tvAccept", "游戏里面点击无效");
                                    ToastUtil.toastShortMessage("请先结束当前游戏，才能邀请游戏领取");
                                    return;
                                }
                                if (listener != null) {
                                    if (!isSelf) {
                                        // The bean goes to onReceive with a null MessageInfo,
                                        // unlike showRedPacket, which passes the message as well.
                                        listener.onReceive(data, null);
                                    }

                                }
                            }
                        });
                    }
                }

                break;
            case 2:
                tvState.setText(isSelf ? "对方已领取" : "已领取");
                break;
            case 3:
                tvState.setText(isSelf ? "对方未领取,已退回" : "未领取,已退回");
                break;
            default:
                tvState.setText(isSelf ? "等待对方接收" : "跟TA玩次游戏,即可领取 ");

                if (data.getIf_friend() != 1) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AbsChatLayout.needHideGame && TitleBarLayout.LoadMode == 2) {
                                Log.i("tvAccept", "游戏里面点击无效");
                                ToastUtil.toastShortMessage("请先结束当前游戏，才能邀请游戏领取");
                                return;
                            }
                            if (listener != null) {
                                // In this branch the handler is attached for the sender too, so
                                // this isSelf check is what keeps the sender's tap from calling
                                // onReceive.
                                if (!isSelf) {
                                    listener.onReceive(data, null);
                                }

                            }
                        }
                    });
                }


                break;
        }
        // The picture loads whichever state branch ran, with goods_item_bg passed for both
        // drawable arguments, and the view is attached last.
        ImageLoader2.loadImage(ivIcon, data.getGift_picture(), R.drawable.goods_item_bg, R.drawable.goods_item_bg, 0);
        mParentLayout.addMessageContentView(view);
    }

    /**
     * Shows a red packet whose state comes from CustomStrUtils.isRedPacketGet on the message's
     * custom string: an unclaimed packet asks to be tapped (in red), a claimed one reads as
     * claimed (in grey). The click handler reads the custom string again at tap time. So once the
     * same MessageInfo is marked claimed, further taps do nothing even before the row is redrawn.
     * nextData is the bean handed to onReceive along with the message.
     */
    public static void showRedPacket(ICustomMessageViewGroup mParentLayout, MessageInfo data, CustomMsgStringBean.MessageDataBean nextData, OnReceiveListener listener) {
        View view = LayoutInflater.from(YddApp.getInstance()).inflate(R.layout.custom_redpacket, null, false);
        TextView tvState = view.findViewById(R.id.redPacketTvState);
        if (!CustomStrUtils.isRedPacketGet(data.getCustomStr())) {
            tvState.setText("点击领取");
            tvState.setTextColor(Color.parseColor("#FD5D5B"));
        } else {
            tvState.setText("已领取");
            tvState.setTextColor(Color.parseColor("#9F9F9F"));
        }
        mParentLayout.addMessageContentView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (!CustomStrUtils.isRedPacketGet(data.getCustomStr())) {
                        listener.onReceive(nextData, data);
                    }
                }
            }
        });
    }

    /**
     * Shows the locked-chat notice; the whole view is the tap target, which passes the listener to
     * MessageMenuClickListener.
     */
    public static void showUnlockChat(ICustomMessageViewGroup mParentLayout, OnReceiveListener listener) {
        View view;
        view = LayoutInflater.from(YddApp.getInstance()).inflate(R.layout.custom_message_lock, null, false);
        TextView tvMessageLock = (TextView) view.findViewById(R.id.tvMessageLock);
        String money = "未建立聊天关系,请点击解锁与TA的聊天关系";
        SpannableString spannableStringBuilder = new SpannableString(money);
        // Indices 8 to 21 skip the opening seven-character clause and its comma, then run to the
        // end of the 21-character sentence, coloring the whole tap instruction.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FD5F5D")),
                8, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMessageLock.setText(spannableStringBuilder);
        mParentLayout.addMessageContentView(view);
        view.setOnClickListener(new MessageMenuClickListener(listener));
    }

    /**
     * isGiftLock picks between two sentences that differ only in the two characters naming the
     * unlock method, so one span range fits both.
     */
    public static void showUnlockSuccess(ICustomMessageViewGroup mParentLayout, boolean isGiftLock) {
        View view;
        view = LayoutInflater.from(YddApp.getInstance()).inflate(R.layout.custom_message_lock, null, false);
        TextView tvMessageLock = (TextView) view.findViewById(R.id.tvMessageLock);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        String giftLock = "恭喜您，礼物解锁成功啦，赶紧聊一下吧!";
        String chatLock = "恭喜您，聊豆解锁成功啦，赶紧聊一下吧!";
        ivIcon.setImageResource(R.drawable.icon_green_right);
        String money = isGiftLock ? giftLock : chatLock;
        SpannableString spannableStringBuilder = new SpannableString(money);
        // 0 to 11 covers the three-character greeting, its comma and the seven characters after
        // it, stopping before the second comma.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9000")),
                0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMessageLock.setText(spannableStringBuilder);
        mParentLayout.addMessageContentView(view);
    }

    public static void showRedPacketTip(ICustomMessageViewGroup mParentLayout) {
        View view;
        view = LayoutInflater.from(YddApp.getInstance()).inflate(R.layout.custom_message_lock, null, false);
        TextView tvMessageLock = view.findViewById(R.id.tvMessageLock);
        ImageView ivIcon = view.findViewById(R.id.ivIcon);

        ivIcon.setImageResource(R.drawable.red_packt);
        String send = "及时回复对方消息，可获得红包或礼物哦!";
        SpannableString spannableStringBuilder = new SpannableString(send);
        // 9 is the length of the first clause including its comma and 19 is the full length, so
        // the second clause and its closing mark are colored.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FD5F5D")),
                9, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMessageLock.setText(spannableStringBuilder);
        mParentLayout.addMessageContentView(view);
    }

    /**
     * Shows a text line followed by a tappable withdraw link. The line is the json's info field
     * followed by a comma, so json {"info":"abc"} gives "abc,". An empty or null json, a json
     * without info, or one that fails to parse all leave the message empty, so only the comma is
     * shown; parse errors are only printed.
     */
    public static void showWithdraw(ICustomMessageViewGroup mParentLayout, String json, OnReceiveListener listener) {
        View view;
        view = LayoutInflater.from(YddApp.getInstance()).inflate(R.layout.custom_message_url, null, false);
        TextView tvMessageContent = (TextView) view.findViewById(R.id.tvMessageContent);
        String message = "";
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject extObject = new JSONObject(json);
                if (extObject.has("info")) {
                    message = extObject.optString("info");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        TextView tvMessageUrl = (TextView) view.findViewById(R.id.tvMessageUrl);
        tvMessageContent.setText(message + ",");
        tvMessageUrl.setText("可提现");
        // Only the link text is clickable, and its listener wraps the OnReceiveListener in a
        // CashWithdrawClickListener.
        tvMessageUrl.setOnClickListener(new CashWithdrawClickListener(listener));
        mParentLayout.addMessageContentView(view);
    }


    /**
     * Shows the system coin gift notice with the red packet icon. The price is printed through an
     * int cast, so when the getter returns a floating type its fraction is dropped (12.9 prints as
     * 12). The span starts after the four-character greeting and its comma and runs to the end.
     */
    public static void showGiftCoins(ICustomMessageViewGroup mParentLayout, CustomMsgStringBean.MessageDataBean data) {
        View view;
        view = LayoutInflater.from(YddApp.getInstance()).inflate(R.layout.custom_message_lock, null, false);
        TextView tvMessageLock = view.findViewById(R.id.tvMessageLock);
        ImageView ivIcon = view.findViewById(R.id.ivIcon);
        String send = "恭喜您，获得系统赠送的" + (int) data.getGift_price() + "金币";
        ivIcon.setImageResource(R.drawable.red_packt);
        SpannableString spannableStringBuilder = new SpannableString(send);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FD5D5B")),
                4, send.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMessageLock.setText(spannableStringBuilder);
        mParentLayout.addMessageContentView(view);
    }


    /**
     * Counts down a pending game invite on the views passed in. Each tick updates both the accept
     * button and the hint, and on finish the card switches to its expired look. showGameInvite
     * creates one per bind of a still-pending invite, sized to the time left before the deadline.
     */
    private static class GameInviteCountDownTimer extends CountDownTimer {
        public RelativeLayout backgroundLayout;
        public TextView hintText;
        public TextView acceptText;
        public MessageInfo messageInfo;
        public LinearLayout inviteStateLayout;
        public LinearLayout acceptLayout;
        /**
         * Selects which of two expiry texts onFinish shows, matching the flag showGameInvite used
         * when it drew the card.
         */
        public boolean removeListener;

        public GameInviteCountDownTimer(boolean removeListener, LinearLayout acceptLayout, LinearLayout inviteStateLayout, RelativeLayout backgroundLayout, TextView acceptText, TextView hintText,
                                        long millisInFuture, long countDownInterval, MessageInfo messageInfo) {
            super(millisInFuture, countDownInterval);
            this.backgroundLayout = backgroundLayout;
            this.acceptText = acceptText;
            this.hintText = hintText;
            this.messageInfo = messageInfo;
            this.inviteStateLayout = inviteStateLayout;
            this.acceptLayout = acceptLayout;
            this.removeListener = removeListener;
        }

        /**
         * Resets the button label, shows the state row, hides the accept row and darkens the icon
         * background. The status is written as 1024 only while the custom string still holds 0, so
         * an accept or refuse recorded in the meantime is not overwritten, and a later bind
         * reaches the 1024 case without starting a timer.
         */
        @Override
        public void onFinish() {
            acceptText.setText("接受");
            hintText.setText(removeListener ? "您的邀请已失效" : "该邀请已失效");
            inviteStateLayout.setVisibility(View.VISIBLE);
            acceptLayout.setVisibility(View.GONE);
            backgroundLayout.setBackgroundResource(R.drawable.icon_game_invite_dark);
            if (CustomStrUtils.getGameInviteStatus(messageInfo.getCustomStr()) == 0) {
                messageInfo.setCustomStr(CustomStrUtils.setGameInvite(messageInfo.getCustomStr(), 1024));
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds come from integer division, so 19,500 ms left shows as 19s.
            acceptText.setText("接受" + "(" + millisUntilFinished / 1000 + "s)");
            hintText.setText("等待对方接受邀请" + "(" + millisUntilFinished / 1000 + "s)");
        }

    }

    /**
     * Shows a game invite card and its state; nothing at all is added when data or its extra
     * message is null. An invite of gameInviteType 2 with non-empty text shows the random invite
     * panel with its text and price, hides the refuse button and icon, and gets a 20 second window
     * instead of 60. The state is read from the custom string, falling back to the adapter's map,
     * and leads to accepted, refused, expired, or a pending invite timed from a start time in the
     * custom string.
     */
    public static void showGameInvite(long currentTime, boolean removeListener, ICustomMessageViewGroup mParentLayout,
                                      final CustomMsgStringBean.MessageDataBean data, final MessageInfo messageInfo,
                                      final GameInviteListener messageChatListener) {
        // In seconds; it is multiplied by 1000 when the deadline is computed.
        int timeout = 60;
        long timeOut;
        final View view = LayoutInflater.from(YddApp.getInstance()).inflate(R.layout.custom_game_invite, null, false);
        TextView tvGameName = (TextView) view.findViewById(com.fruitgarden.v2.ydd.R.id.tvGameName);
        TextView tvRefuse = (TextView) view.findViewById(R.id.tvRefuse);
        TextView tvAccept = (TextView) view.findViewById(R.id.tvAccept);
        TextView tvInviteState = (TextView) view.findViewById(R.id.tvInviteState);
        LinearLayout inviteState = (LinearLayout) view.findViewById(R.id.llInviteState);
        LinearLayout lLAccept = (LinearLayout) view.findViewById(R.id.lLAccept);
        RelativeLayout rlGameIconBg = (RelativeLayout) view.findViewById(R.id.rlGameIconBg);
        RelativeLayout randomInvite = view.findViewById(R.id.randomInvite);
        ImageView ivSymbol = (ImageView) view.findViewById(R.id.ivSymbol);
        ivSymbol.setVisibility(View.GONE);
        if (data != null && data.getExtraMessage() != null) {
            int gameType = data.getExtraMessage().getGameType();
            tvGameName.setText(OrderInfoUtils.getGameType(gameType));
            if (gameType == 1) {
                rlGameIconBg.setBackgroundResource(R.drawable.icon_game_invite);
            }
            rlGameIconBg.setBackgroundResource(R.drawable.icon_game_invite);
            String inviteText = data.getExtraMessage().getText();
            // random invites expire after 20 seconds, all others after 60
            if (data.getExtraMessage().getGameInviteType() == 2 && !TextUtils.isEmpty(inviteText)) {
                randomInvite.setVisibility(View.VISIBLE);
                rlGameIconBg.setVisibility(View.GONE);
                tvRefuse.setVisibility(View.GONE);
                timeout = 20;
                // These views belong to the random invite panel and are looked up only when that
                // panel is shown.
                TextView inviteTextView = (TextView) view.findViewById(R.id.invite_text_tv);
                TextView invitePriceView = (TextView) view.findViewById(R.id.invite_price_tv);
                inviteTextView.setText(inviteText);
                invitePriceView.setText(data.getExtraMessage().getPrice() + "萌币/局");
            } else {
                tvRefuse.setVisibility(View.VISIBLE);
                randomInvite.setVisibility(View.GONE);
                rlGameIconBg.setVisibility(View.VISIBLE);
            }
            // 0 means no answer is recorded yet; 1022, 1023 and 1024 are the accepted, refused and
            // expired codes that showOrderTips also words as tips.
            int inviteState2 = CustomStrUtils.getGameInviteStatus(messageInfo.getCustomStr());
            // take over a status cached by the adapter and store it in the message
            if (inviteState2 == 0) {
                if (MessageListAdapter.mGameInviteMap.get(String.valueOf(data.getExtraMessage().getOrderId())) == null ||
                        MessageListAdapter.mGameInviteMap.get(String.valueOf(data.getExtraMessage().getOrderId())) == 0) {
                    inviteState2 = 0;
                } else {
                    inviteState2 = MessageListAdapter.mGameInviteMap.get(String.valueOf(data.getExtraMessage().getOrderId()));
                    messageInfo.setCustomStr(CustomStrUtils.setGameInvite(messageInfo.getCustomStr(), inviteState2));
                    // Writing 0 back consumes the cached status once it has been copied into the
                    // message, so from then on the custom string alone carries it.
                    MessageListAdapter.mGameInviteMap.put(String.valueOf(data.getExtraMessage().getOrderId()), 0);
                }
            }
            switch (inviteState2) {
                case 1022:
                    lLAccept.setVisibility(View.GONE);
                    inviteState.setVisibility(View.VISIBLE);
                    tvInviteState.setText(removeListener ? "对方已接受您的邀请" : "您已接受对方的邀请");
                    // The code is written into the custom string only if it still reads 0, so an
                    // already stored status is left untouched.
                    if (CustomStrUtils.getGameInviteStatus(messageInfo.getCustomStr()) == 0) {
                        messageInfo.setCustomStr(CustomStrUtils.setGameInvite(messageInfo.getCustomStr(), 1022));
                    }

                    break;
                case 1023:
                    lLAccept.setVisibility(View.GONE);
                    inviteState.setVisibility(View.VISIBLE);
                    tvInviteState.setText(removeListener ? "您的邀请已被拒绝" : "您已拒绝游戏邀请");
                    rlGameIconBg.setBackgroundResource(R.drawable.icon_game_invite_dark);
                    ivSymbol.setVisibility(View.VISIBLE);
                    ivSymbol.setImageResource(R.drawable.icon_symbol_close);
                    if (CustomStrUtils.getGameInviteStatus(messageInfo.getCustomStr()) == 0) {
                        messageInfo.setCustomStr(CustomStrUtils.setGameInvite(messageInfo.getCustomStr(), 1023));
                    }
                    break;
                case 1024:
                    lLAccept.setVisibility(View.GONE);
                    inviteState.setVisibility(View.VISIBLE);
                    tvInviteState.setText(removeListener ? "您的邀请已失效" : "该邀请已失效");
                    rlGameIconBg.setBackgroundResource(R.drawable.icon_game_invite_dark);
                    ivSymbol.setVisibility(View.VISIBLE);

                    if (CustomStrUtils.getGameInviteStatus(messageInfo.getCustomStr()) == 0) {
                        messageInfo.setCustomStr(CustomStrUtils.setGameInvite(messageInfo.getCustomStr(), 1024));
                    }
                    break;
                default:
                    // getCurrentTime yields the invite's start in milliseconds, since it is
                    // compared with System.currentTimeMillis below. A value of 0 means none is
                    // stored, so the invite is drawn as expired and 1024 is recorded.
                    long startTime = CustomStrUtils.getCurrentTime(messageInfo.getCustomStr());
                    if (startTime == 0) {
                        inviteState.setVisibility(View.VISIBLE);
                        tvInviteState.setText(removeListener ? "您的邀请已失效" : "邀请已失效");
                        // The sender's button text is cleared, and the receiver's is reset to the
                        // plain accept label.
                        tvAccept.setText(removeListener ? "" : "接受");
                        rlGameIconBg.setBackgroundResource(R.drawable.icon_game_invite_dark);
                        ivSymbol.setVisibility(View.VISIBLE);
                        if (CustomStrUtils.getGameInviteStatus(messageInfo.getCustomStr()) == 0) {
                            messageInfo.setCustomStr(CustomStrUtils.setGameInvite(messageInfo.getCustomStr(), 1024));
                        }
                        lLAccept.setVisibility(View.GONE);
                        inviteState.setVisibility(View.VISIBLE);
                    } else {
                        // Example: a start of 1,000,000 ms with a 20 second window gives a
                        // deadline of 1,020,000. At 1,005,000 ms now, the timer runs for 15,000 ms
                        // with 1,000 ms ticks.
                        timeOut = startTime + timeout * 1000;
                        if (timeOut - System.currentTimeMillis() > 0) {
                            GameInviteCountDownTimer inviteCountDownTimer =
                                    new GameInviteCountDownTimer(removeListener, lLAccept, inviteState, rlGameIconBg,
                                            tvAccept, tvInviteState, timeOut - System.currentTimeMillis(),
                                            1000, messageInfo);
                            inviteCountDownTimer.start();
                            // While counting, the sender sees the state row with the waiting hint
                            // and the receiver sees the accept row; the timer updates the texts of
                            // both.
                            lLAccept.setVisibility(removeListener ? View.GONE : View.VISIBLE);
                            inviteState.setVisibility(removeListener ? View.VISIBLE : View.GONE);
                        } else {
                            // The deadline has already passed, so the card is drawn and recorded
                            // exactly as in the case with no start time.
                            inviteState.setVisibility(View.VISIBLE);
                            tvInviteState.setText(removeListener ? "您的邀请已失效" : "邀请已失效");
                            tvAccept.setText(removeListener ? "" : "接受");
                            rlGameIconBg.setBackgroundResource(R.drawable.icon_game_invite_dark);
                            ivSymbol.setVisibility(View.VISIBLE);
                            if (CustomStrUtils.getGameInviteStatus(messageInfo.getCustomStr()) == 0) {
                                messageInfo.setCustomStr(CustomStrUtils.setGameInvite(messageInfo.getCustomStr(), 1024));
                            }

                            lLAccept.setVisibility(View.GONE);
                            inviteState.setVisibility(View.VISIBLE);
                        }
                    }

                    break;
            }
            // The view is attached only after its state is drawn, and the listeners below are set
            // whichever state was chosen.
            mParentLayout.addMessageContentView(view);
            tvRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (messageChatListener != null) {
                        messageChatListener.onRefuse(data);
                    }
                }
            });
            tvAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (messageChatListener != null) {
                        // Accept is refused with a toast under the same static game check used for
                        // gift claims, but the check runs only when a listener exists; refuse has
                        // no such check.
                        if (AbsChatLayout.needHideGame && TitleBarLayout.LoadMode == 2) {
                            Log.i("tvAccept", "游戏里面点击无效");
                            ToastUtil.toastShortMessage("请先结束当前游戏");
                            return;
                        }
                        messageChatListener.onAccept(data);
                    }
                }
            });
        }
    }

    /**
     * Called directly by the gift and red packet click handlers, with a null MessageInfo from
     * gifts and the message itself from red packets. It is also handed to several click listener
     * classes.
     */
    public interface OnReceiveListener {
        void onReceive(CustomMsgStringBean.MessageDataBean data, MessageInfo messageInfo);
    }

    /**
     * showServiceSoon passes it to the agree and refuse click listeners together with the message
     * and its bean.
     */
    public interface ServiceSoonListener {
        void onAgree(MessageInfo messageInfo, String custom);

        void onRefuse(MessageInfo messageInfo, String custom);
    }

    /**
     * Receives the refuse and accept taps from showGameInvite, each with the invite's bean.
     */
    public interface GameInviteListener {
        void onRefuse(CustomMsgStringBean.MessageDataBean data);

        void onAccept(CustomMsgStringBean.MessageDataBean data);
    }

    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
}
