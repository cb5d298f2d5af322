/*
 * Holds the integer codes that tag custom chat messages, their secondary and third-level subtypes,
 * server error statuses and one mutable flag, all as static members of one class. The chat
 * repository builds its top tip messages with TX_MSG_COMMON_TIPS as msg_type and IM_MSG_TIPS or a
 * flow code as msg_type_desc. It also compares secondary types against the values of
 * IM_FOLLOW_TIPS1 to IM_FOLLOW_TIPS3, written there as literals.
 */
package com.tencent.qcloud.tim.uikit.config;

public class CustomMsgConfig {

    //自定义消息
    //具体类型（包括本地推送）
    public static final int IM_PLACE_ORDER = 1000;//下单
    public static final int IM_CANCEL_ORDER = 1006;//取消订单
    public static final int IM_START_ORDER = 1007;//开单
    public static final int IM_GOD_SERVICE_SOON = 1001;//神敖即将开工
    public static final int IM_ORDER_CHARGE_FAIL = 1002;//扣款失败
    public static final int IM_REFUSE_ORDER = 1003;//拒接订单
    public static final int IM_SERVICE_SOON = 1004;//即将上门服务
    public static final int IM_REFUSE_SERVICE_SOON = 1005;//上门服务中
    public static final int IM_AGREE_ORDER = 1008;//同意接单
    public static final int IM_DISAGREE_SERVICE_SOON = 1009;//拒绝即将上门服务
    public static final int IM_ORDER_FINISH = 1010;//完单
    public static final int IM_ORDER_REFUND = 1011;//退款
    public static final int IM_ORDER_WILL_REFUND = 1012;//即将退款
    public static final int IM_QUICK_START_ORDER = 1013;//立即来订
    public static final int IM_REGRET_REQUEST = 1014;//后悔药请求
    public static final int IM_REGRET_REJECT = 1015;//神女拒绝后悔药请求
    public static final int IM_MSG_GAME_INVITE = 1021;//一起嗨，传奇结婚之前，判断是否被邀请拜堂
    public static final int IM_MSG_GAME_INVITE_ACCEPT = 1022;//接受邀请
    public static final int IM_MSG_GAME_INVITE_REFUSE = 1023;//拒绝邀请
    public static final int IM_MSG_GAME_INVITE_REFUSE_TIME_OUT = 1024;//超时不回复拒绝逻辑
    public static final int IM_MSG_GAME_INVITE_ORDER_COMMENTED = 1026;//已被评论
    public static final int IM_ORDER_SURE_FINISH = 2011;//神女确认完单
    public static final int IM_ORDER_EVALUATE_FINISH = 2012;//点赞用户完单
    public static final int IM_MSG_GAME_ORDER_REWARD = 2013;//打赏订单
    public static final int IM_MSG_GAME_ORDER_REPLACE = 2014;//改单
    public static final int IM_MSG_GAME_COMMON_TIPS = 2015;//通用Tips


    //自定义消息
    //次要类型
    public static final int IM_MSG_GAME = 1000;//游戏
    public static final int IM_MSG_CHAT = 1;//普通消息
    public static final int IM_MSG_CHAT_LOCK = 2016;//锁频消息
    public static final int IM_MSG_CHAT_LOCK_SUC = 2017;//解锁成功
    public static final int IM_MSG_GAME_REFUSE_TIPS = 2020;//游戏拒绝提示
    /**
     * ChatMsgRepository.addOrUpdateFlow tests for 2022, 2023 and 2024 by value. These three follow
     * tips replace each other in the second top slot instead of stacking, so renumbering them here
     * means changing that check too.
     */
    public static final int IM_FOLLOW_TIPS1 = 2022;//跟进提示
    public static final int IM_FOLLOW_TIPS2 = 2023;//跟进提示1
    public static final int IM_FOLLOW_TIPS3 = 2024;//跟进提示2
    public static final int IM_MSG_GOBANG_START_GAME = 1034; //五子棋开始游戏




    public static final int ERR_CHAT_TXMSG_MENG_INSUFFICIENY = 6103; //蒙的不足时

    /**
     * Used as the secondary type of the fixed tip that ChatMsgRepository puts at index 0 of the
     * conversation list when it is created.
     */
    public static final int IM_MSG_TIPS = 2019;

    //腾讯自定义消息
    public static final int TX_MSG_UNLOCK_LIAO = 2;
    public static final int TX_MSG_CHAT_NOTICE = 8;
    public static final int TX_MSG_CHAT_SO_HI = 80;
    public static final int TX_MSG_CHAT_FEMALE = 40;
    /**
     * Outer msg_type of each tip message the repository builds; the inner msg_type_desc then tells
     * which tip it is.
     */
    public static final int TX_MSG_COMMON_TIPS = 10000;
    public static final int TX_SUB_NOTIFY_URL = 81; //智能bot小子使用的链接
    public static final int TX_MSG_GAME_CHAT_TEXT = 1000;//游戏聊天

    //聊天消息类型(消息内容)
    public static final int IM_MSG_PIC = 1;
    public static final int IM_MSG_VIDEO = 2;
    public static final int IM_MSG_VOICE = 3;

    //自定义直播消息
    //次要类型 IM_MSG_CHAT
    public static final int IM_MSG_NEARBY = 1;//从附近的人进直播
    //第三层类型
    public static final int IM_MSG_UNLOCK = 4;
    public static final int IM_MSG_GREET = 5;//打招呼


    //红包
    public static final int IM_MSG_RED_PACKET = 3;
    public static final int IM_MSG_RED_PACKET_GET = 2018;
    public static final int IM_MSG_RED_PACKET_MSG = 32;

    public static final int STATUS_ERR_CHAT_TXMSG_LOCK = 6005;



    //自定已消息之礼物
    //次要类型
    public static final int IM_MSG_GIFT = 2;
    //第三层类型，分类说明聊天、直播、游戏中
    public static final int IM_MSG_GIFT_CHAT = 1;
    public static final int IM_MSG_GIFT_LIVE = 2;
    public static final int IM_MSG_GIFT_GAME = 3;

    public static final int IM_MSG_GIFT_RECEIPT_CHAT = 11;
    public static final int IM_MSG_GIFT_RECEIPT_LIVE = 12;
    public static final int IM_MSG_GIFT_RECEIPT_RED = 13;

    public static final int IM_MSG_GIFT_RECEIPT_BACK = 24;


    /**
     * A mutable static shared by every caller in the process; unlike the codes around it, it is
     * not final, and it starts false.
     */
    public static boolean mFromNearby = false;

    public static final int STATUS_ERR_MSG_IMAGE_ILLEGAL = 6010;
    public static final int STATUS_ERR_MSG_TEXT_ILLEGAL = 6011;
}
