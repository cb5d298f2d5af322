/*
 * Bottom-anchored, non-cancelable dialog showing incoming order invitations. It shows either a
 * single order, filled from arguments, a chat message payload or a limit-state order bean, or a
 * list of orders in a RecyclerView. Accepting opens a ConfirmDialog. Rejecting goes through
 * checkAndConfirm, which asks for a reason via CancelOrderDialog first; any other operation goes
 * straight to sendOperationRequest. That request's reply reaches OrderActionCallback, which reads
 * this dialog's getters to notify the listener, navigate, and dismiss or trim the list. Views are
 * bound in onCreateView, so showOrderInfo and setMessageList need the dialog shown first.
 */
package app.fruit.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.draravia.fruit.bean.LimitStateOrderBean;
import com.draravia.fruit.eventbus.UpdateNoticeEventBus;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.dialog.LoadingDialog;
import com.draravia.ydd.http.HttpHelper;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.utils.OrderInfoUtils;

import app.common.http.RequestHelper;
import app.common.manager.AppContextHolder;
import app.common.util.ImageLoader2;
import app.common.util.DateUtils;
import app.log.LogUtils;
import app.adapter.MatchOrderAdapter;
import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class GameInvitationDialog extends BaseDialog<GameInvitationDialog> {
    private ImageView avatarView;
    private TextView nicknameView;
    private TextView gameNameView;
    private TextView gameTimeView;
    private TextView gameFeeView;
    private TextView gameNumView;
    private View okButton;
    private View cancelButton;
    /**
     * Orders for list mode; null in single-order mode. OrderActionCallback removes entries from it
     * by position after a rejection.
     */
    private List<CustomMsgStringBean.MessageDataBean.ExtraMessageBean.MessageListBean> messageList;
    private RecyclerView recyclerView;
    private ImageView closeView;
    /**
     * Created in initRecyclerView; null until then.
     */
    private MatchOrderAdapter adapter;
    /**
     * The single-order section; OrderActionCallback checks its visibility to tell whether a single
     * order is still on screen.
     */
    private RelativeLayout commonOrderLayout;

    //头像地址
    private String avatarUrl;
    //昵称
    private String nickName;
    //城市
    private String city;
    //棋类
    private String gameType;
    //开始时间
    private String serviceTime;
    //价格
    private String price;
    //订单号
    private String orderId;
    //下单者Id
    private String customerUserId;
    //数量
    private String num;
    //messageId
    private String messageId;

    //订单类型
    private int orderType;
    //弹窗的时候的服务器当前时间
    private long serverCurrentTime;
    //服务开始时间（毫秒）
    private long serviceStartMillis;


    public OrderActionListener getOrderInfo() {
        return orderInfo;
    }

    /**
     * Optional listener; only the long constructor sets it, and bindExtraMessage clears it to
     * null.
     */
    private OrderActionListener orderInfo;

    public GameInvitationDialog(Context context, String messageId, String avatarUrl, String nickName, String city, String gameType,
                                String serviceTime, String price, String orderId, String customerUserId,
                                String num, int orderType, OrderActionListener orderInfo) {
        super(context);

        this.messageId = messageId;
        this.avatarUrl = avatarUrl;
        this.nickName = nickName;
        this.city = city;
        this.gameType = gameType;
        this.serviceTime = serviceTime;
        this.price = price;
        this.orderId = orderId;
        this.customerUserId = customerUserId;
        this.num = num;
        this.orderType = orderType;
        this.orderInfo = orderInfo;
    }

    /**
     * Posts UpdateNoticeEventBus to subscribers before copying the payload fields.
     */
    public GameInvitationDialog(Context context, CustomMsgStringBean.MessageDataBean messageDataBean) {
        super(context);
        EventBus.getDefault().post(new UpdateNoticeEventBus());
        //从消息中取出数据
        bindExtraMessage(messageDataBean, messageDataBean.getExtraMessage());
    }

    /**
     * Overwrites every order field, including both time fields, and clears orderInfo, so a rebound
     * dialog reports to no listener.
     */
    private void bindExtraMessage(CustomMsgStringBean.MessageDataBean messageDataBean, CustomMsgStringBean.MessageDataBean.ExtraMessageBean extraMessageBean){
        this.messageId = messageDataBean.getMessageId();
        this.avatarUrl = extraMessageBean.getAvatar();
        this.nickName = extraMessageBean.getUserName();
        this.city = extraMessageBean.getCity();
        this.gameType =  OrderInfoUtils.getGameType(extraMessageBean.getGameType());
        this.serviceTime = extraMessageBean.getServiceTime();
        this.price = extraMessageBean.getPrice();
        this.orderId = extraMessageBean.getOrderId();
        this.customerUserId = extraMessageBean.getCustomerUserId();
        this.num = extraMessageBean.getNum();
        this.orderType = extraMessageBean.getOrderType();
        this.serverCurrentTime = extraMessageBean.getServerCurrentTime();
        this.serviceStartMillis = extraMessageBean.getServiceStartTimeMillis();
        this.orderInfo = null;

    }

    /**
     * List mode: only messageList is set, and nothing is drawn until initRecyclerView runs.
     */
    public GameInvitationDialog(Context context,List<CustomMsgStringBean.MessageDataBean.ExtraMessageBean.MessageListBean> messageDataBean) {
        super(context);
        this.messageList = messageDataBean;
    }

    /**
     * Leaves serverCurrentTime and serviceStartMillis at 0, so showOrderInfo falls back to the
     * serviceTime string.
     */
    public GameInvitationDialog(Context context, LimitStateOrderBean.ResBean messageDataBean) {
        super(context);
        this.messageId = messageDataBean.getMessageId();
        this.avatarUrl = messageDataBean.getMavatar();
        this.nickName = messageDataBean.getMnickName();
        this.city = messageDataBean.getMcity();
        this.gameType =  OrderInfoUtils.getGameType(messageDataBean.getGameType());
        this.serviceTime =messageDataBean.getServiceStartTime();
        this.price = messageDataBean.getPrice();
        this.orderId =messageDataBean.getId();
        this.customerUserId = messageDataBean.getUserId();
        this.num = messageDataBean.getNum();
        this.orderType = messageDataBean.getOrderType();

    }

    public List<CustomMsgStringBean.MessageDataBean.ExtraMessageBean.MessageListBean> getMessageList() {
        return messageList;
    }

    public String getOrderId() {
        return orderId;
    }


    public int getOrderType() {
        return orderType;
    }

    public String getCustomerUserId() {
        return customerUserId;
    }

    public Context getAppContext() {
        return mContext;
    }

    public String getNickName() {
        return nickName;
    }

    public RelativeLayout getCommonOrderLayout() {
        return commonOrderLayout;
    }

    public MatchOrderAdapter getAdapter() {
        return adapter;
    }

    public String getMessageId() {
        return messageId;
    }

    @Override
    public View onCreateView() {
        // Anchors the content to the bottom both inside BaseDialog's containers and in the window
        // itself.
        mLlTop.setGravity(Gravity.BOTTOM);
        mLlControlHeight.setGravity(Gravity.BOTTOM);
        Objects.requireNonNull(getWindow()).setGravity(Gravity.BOTTOM);

        View inflate = View.inflate(mContext, R.layout.dialog_game_invitation, null);
        avatarView = inflate.findViewById(R.id.iv_avatar);
        nicknameView = inflate.findViewById(R.id.tv_nickname);
        gameNameView = inflate.findViewById(R.id.tv_game_name);
        gameTimeView = inflate.findViewById(R.id.tv_game_time);
        gameFeeView = inflate.findViewById(R.id.tv_game_fee);
        gameNumView = inflate.findViewById(R.id.tv_game_num);
        okButton = inflate.findViewById(com.fruitgarden.v2.ydd.R.id.btn_ok);
        cancelButton = inflate.findViewById(R.id.btn_cancel);
        recyclerView = inflate.findViewById(com.fruitgarden.v2.ydd.R.id.recyclerView);
        closeView = inflate.findViewById(com.fruitgarden.v2.ydd.R.id.ivClose);
        commonOrderLayout = inflate.findViewById(R.id.rlCommonOrder);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // Back press and outside taps do nothing, so the user must accept, reject or use the close
        // icon.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        closeView.setOnClickListener(new DismissClickListener(this));
        okButton.setOnClickListener(v -> {
            // 确认
            String tips = "确定要接单吗?";
            String content = "";
            new ConfirmDialog(getContext(), tips, content, new DialogConfirmCallback(GameInvitationDialog.this)).show();
        });

        cancelButton.setOnClickListener(v -> {
            // 取消
            checkAndConfirm(messageId, 0, orderId, orderType, -1);
        });
    }

    public void initRecyclerView() {
        // The close icon is made visible only here, in list mode.
        closeView.setVisibility(View.VISIBLE);
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        adapter = new MatchOrderAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(messageList);
        adapter.setOnItemChildClickListener(new ChildClickListener(this));

    }

    public void setCustomerUserId(String customerUserId) {
        this.customerUserId = customerUserId;
    }

    @SuppressLint("SetTextI18n")
    public void showOrderInfo() {
        commonOrderLayout.setVisibility(View.VISIBLE);
        // Only the image load is posted to the UI thread; the texts below are set on the calling
        // thread.
        YddApp.runOnUiThread(() -> {
            ImageLoader2.load(avatarView, avatarUrl, R.drawable.head_portrait,
                    R.drawable.head_portrait, 5);
        });
        nicknameView.setText(nickName + "给你下了订单");
        gameNameView.setText(gameType + " | 服务费");

        // 判断服务时间是否是今天
        String serviceDay = DateUtils.format(serverCurrentTime, "MM-dd");
        String serviceDayFormat = DateUtils.format(serviceStartMillis, "MM-dd");
        if (serviceStartMillis == 0) {
            gameTimeView.setText(serviceTime);
        } else if (serviceDay.equals(serviceDayFormat)) {
            String hmTime = DateUtils.format(serviceStartMillis, "HH:mm");
            gameTimeView.setText("今天" + hmTime);
        } else {
            String timeFormat = DateUtils.format(serviceStartMillis, "MM-dd HH:mm");
            gameTimeView.setText(timeFormat);
        }
        // Fee is price times hours; for example, 10 and 2 give 20, and a null or non-integer value
        // leaves 0.
        int money = 0;
        try {
            int single = Integer.valueOf(price);
            int count = Integer.valueOf(num);
            money = single * count;
        } catch (Exception e) {
            LogUtils.logLong("Exception", e.getMessage());
        }
        gameFeeView.setText(String.valueOf(money));
        gameNumView.setText("服务" + num + "小时");

    }

    /**
     * Builds a demo invitation from fixed values on the application context. show runs before
     * showOrderInfo because the views exist only after onCreateView.
     */
    public static void showSample(Context context) {
        GameInvitationDialog invitationDialog = new GameInvitationDialog(AppContextHolder.getInstance().getContext(),
                "1L", "http://img.sample.example/uploads/oss/assets/201909181809774256.png",
                "aaa", "北京", "五子棋", "12:00", "10", "",
                "", "2", 1, null
        );
        invitationDialog.show();
        invitationDialog.showOrderInfo();
    }

    /**
     * Replaces the list and rebuilds the adapter, so the views must already be bound.
     */
    public void setMessageList(List<CustomMsgStringBean.MessageDataBean.ExtraMessageBean.MessageListBean> messageList) {
        this.messageList = messageList;
        initRecyclerView();
    }

    /**
     * Reuses an open dialog for a new payload: it rebinds every field and redraws the single-order
     * section.
     */
    public void bindMessage(CustomMsgStringBean.MessageDataBean messageDataBean) {
        //更新通知
        EventBus.getDefault().post(new UpdateNoticeEventBus());
        bindExtraMessage(messageDataBean, messageDataBean.getExtraMessage());
        showOrderInfo();
    }

    /**
     * position is the order's index in messageList, or -1 for the single order;
     * OrderActionCallback uses it to decide between dismissing and removing a row.
     */
    void checkAndConfirm(String messageId, int operation, String orderId, int orderType, int position) {
        // 取消需要原因
        if (operation == 0) {
            final CancelOrderDialog dialog = new CancelOrderDialog(mContext, 2);
            dialog.setListener(new ActionDialogListener(this, dialog, messageId, operation, orderId, orderType, position));
            dialog.show();
        } else {
            sendOperationRequest(messageId, operation, orderId, orderType, position);
        }

    }

    void sendOperationRequest(String messageId, int operation, String orderId, int orderType, int position) {
        //创建加载弹框
        final LoadingDialog loadingDialog = new LoadingDialog(getContext());
        // OrderActionCallback dismisses this loader on both success and failure.
        loadingDialog.showDialog("请求中...");

        JSONObject requestJOb = new JSONObject();
        try {
            requestJOb.put("messageId", messageId);
            requestJOb.put("operation", operation);
        } catch (JSONException e) {
            e.printStackTrace();
            loadingDialog.dismissDialog();
        }
        // Only messageId and operation go to the server; orderId, orderType and position stay
        // local for the callback.
        RequestHelper.request(HttpHelper.service().baseJava(AppConfig.GAME_MESSAGE_CALLBACK,
                HttpHelper.getRequestBody(requestJOb.toString())),
                new OrderActionCallback(this,loadingDialog,orderId,operation,orderType,position), 0);

    }

}
