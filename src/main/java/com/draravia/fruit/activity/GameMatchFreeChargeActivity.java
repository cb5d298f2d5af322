/*
 * Shows a matching screen that waits for an opponent, then hands off to FiveGameActivity once both
 * players are known. On start it registers for EventBus events, records a start time and posts a
 * MatchTimeoutRunnable one second later. It fills the match from one of three sources: an order id
 * in the intent (looked up through OrderApi), a serialized message bean in the intent, or a later
 * quick-start or auto-start event. Each source ends in showMatch, which hides the waiting UI,
 * shows both players and launches the game after three seconds. onDestroy cancels matching through
 * GameHelper and unregisters from EventBus.
 */
package com.draravia.fruit.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.fruit.eventbus.GameAutoStartEventBus;
import com.draravia.fruit.eventbus.GameQuickStartEventBus;
import com.draravia.fruit.http.UikitHttp;
import com.draravia.ydd.R;
import com.draravia.ydd.utils.YddUtils;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;

import app.common.toast.ToastHelper;
import app.common.util.ImageLoader2;
import app.common.util.StringUtils;
import app.chat.setting.MatchInviteListener;
import app.chat.setting.MatchTimeoutRunnable;
import app.game.helper.GameHelper;
import app.game.helper.OrderApi;
import app.game.helper.UiHelper;
import app.log.LogUtils;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class GameMatchFreeChargeActivity extends BaseActivity {

    public static final String TAG = "GameMatchFreeChargeActivity";

    public static final String EXTRA_ORDER_ID = "extra_order_id";

    public static final String EXTRA_BEAN_DATA = "extra_bean_data";

    public String orderId;

    /**
     * The handler is static, so every instance of this screen shares it. The no-argument Handler
     * binds to the looper of the thread that loads the class. Both the one-second timeout runnable
     * and the three-second game launch are posted here.
     */
    public static Handler mHandler = new Handler();

    public ImageView avatarMeView;
    public ImageView avatarGuestView;
    public ImageView avatarView;
    public TextView nicknameMeView;
    public TextView nicknameGuestView;
    public View animationView;
    public TextView timerView;
    public View closeView;

    /**
     * Kept as a plain Serializable from the intent; it is used only when it turns out to be a
     * MessageDataBean.
     */
    public Serializable messageBean;

    /**
     * Set to true both when a match is shown and when the activity is destroyed.
     */
    public boolean finished;
    public long startTime;

    @Override
    public int getLayoutId() {
        return R.layout.act_game_match_free_charge;
    }

    @Override
    public void init() {
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated init from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mTitleBarView.setVisibility(View.GONE);
        mLyRoot.setBackgroundColor(Color.parseColor("#FEBCBB"));

        avatarMeView = (ImageView) findViewById(R.id.iv_avatar_me);
        avatarGuestView = (ImageView) findViewById(R.id.iv_avatar_guest);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nicknameMeView = (TextView) findViewById(R.id.tv_nickname_me);
        nicknameGuestView = (TextView) findViewById(R.id.tv_nickname_guest);
        animationView = findViewById(R.id.ly_animation);
        timerView = (TextView) findViewById(R.id.tv_timer);
        closeView = findViewById(R.id.iv_game_match_close);

        ImageLoader2.load(YddUtils.getUserAvatar(), avatarView, R.drawable.head_portrait, R.drawable.head_portrait);

        // elapsedRealtime counts milliseconds since boot and is not affected by wall-clock
        // changes. It is taken just before the timeout runnable is posted.
        startTime = SystemClock.elapsedRealtime();
        // The runnable receives this activity and first runs one second from now.
        mHandler.postDelayed(new MatchTimeoutRunnable(this), 1000);

        Intent intent = getIntent();
        orderId = intent.getStringExtra(EXTRA_ORDER_ID);
        messageBean = intent.getSerializableExtra(EXTRA_BEAN_DATA);

        // An order id wins over a bean: if both extras are present, only the order lookup runs. If
        // neither is present, the screen keeps waiting for a GameQuickStartEventBus or
        // GameAutoStartEventBus event.
        if (!StringUtils.isEmpty(orderId)) {
            fetchOrderInfo(orderId, UikitHttp.chatPeerUid);
        } else if (messageBean != null && messageBean instanceof CustomMsgStringBean.MessageDataBean) {
            showMatchFromMessage((CustomMsgStringBean.MessageDataBean) messageBean);
        }
    }

    @Override
    public void setListeners() {
        // Finishing leads to onDestroy, which cancels the match and unregisters from EventBus.
        closeView.setOnClickListener(v -> finish());
    }

    @Override
    public void onDestroy() {
        finished = true;
        // Runs on every destroy, including after the game has been launched and when the order id
        // was empty.
        GameHelper.cancelMatch(this);

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * User 1 from the message always fills the "me" slots and user 2 the guest slots, whichever of
     * them is the local user.
     */
    private void showMatchFromMessage(CustomMsgStringBean.MessageDataBean messageDataBean) {
        LogUtils.logLong(TAG, String.format("OrderId:%s", messageDataBean.getExtraMessage().getOrderId()));

        showMatch(messageDataBean.getExtraMessage().getUserAvatar1(),
                messageDataBean.getExtraMessage().getUserNickName1(),
                messageDataBean.getExtraMessage().getUserAvatar2(),
                messageDataBean.getExtraMessage().getUserNickName2(),
                messageDataBean.getExtraMessage().getOrderId());
    }


    /**
     * Opens the screen with no extras, so init starts neither lookup and the match arrives only
     * through an event.
     */
    public static void launch(Context activity) {
        Intent intent = new Intent();
        intent.setClass(activity, GameMatchFreeChargeActivity.class);
        activity.startActivity(intent);
    }

    public static void start(Context activity) {
        Intent intent = new Intent();
        intent.setClass(activity, GameMatchFreeChargeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The order id goes under EXTRA_ORDER_ID, which init checks first.
     */
    public static void startWithOrderId(Context activity, String orderId) {
        Intent intent = new Intent(activity, GameMatchFreeChargeActivity.class);
        intent.putExtra(GameMatchFreeChargeActivity.EXTRA_ORDER_ID, orderId);
        activity.startActivity(intent);
    }

    /**
     * The bean travels as a Serializable extra and is cast back in init.
     */
    public static void startWithBean(Context activity, CustomMsgStringBean.MessageDataBean bean) {
        Intent intent = new Intent(activity, GameMatchFreeChargeActivity.class);
        intent.putExtra(GameMatchFreeChargeActivity.EXTRA_BEAN_DATA, bean);
        activity.startActivity(intent);
    }

    /**
     * The request is for the given user id; the response goes to a MatchInviteListener that holds
     * this activity and the order id.
     */
    private void fetchOrderInfo(String orderId, String userId) {
        OrderApi.requestUserDto(userId, new MatchInviteListener(this, orderId));
    }

    /**
     * The waiting animation, timer and close button are hidden before any check. So even when the
     * order id is empty, the user sees a bare screen for the moment before the toast and finish.
     */
    public void showMatch(String myAvatar, String myNickname, String guestAvatar, String guestNickname, String orderId) {
        finished = true;

        animationView.setVisibility(View.GONE);
        timerView.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);

        if (TextUtils.isEmpty(orderId)) {
            ToastHelper.show("订单号不能为空！");
            finish();
            return;
        }

        UiHelper.setTextOrEmpty(nicknameMeView, myNickname);
        // A null or empty guest nickname is replaced by a fixed robot label. A real nickname such
        // as "Lily" is shown unchanged.
        UiHelper.setTextOrEmpty(nicknameGuestView, TextUtils.isEmpty(guestNickname) ? "智能机器人" : guestNickname);
        ImageLoader2.load(myAvatar, avatarMeView, R.drawable.head_portrait, R.drawable.head_portrait);
        ImageLoader2.load(guestAvatar, avatarGuestView, R.drawable.head_portrait, R.drawable.head_portrait);

        // After three seconds the order id is passed to FiveGameActivity as the game id, and this
        // screen then finishes.
        mHandler.postDelayed(() -> {
            String gameId = orderId;
            FiveGameActivity.start(GameMatchFreeChargeActivity.this, gameId);
            finish();
        }, 3000);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(GameQuickStartEventBus event) {
        // A quick-start event carries the same message bean as the intent extra and takes the same
        // path.
        CustomMsgStringBean.MessageDataBean messageDataBean = event.getData();

        showMatchFromMessage(messageDataBean);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(GameAutoStartEventBus event) {
        LogUtils.logLong(TAG, String.format("OrderId:%s", event.getData().getOrderId()));

        // An auto-start event takes the local user's avatar and name from YddUtils for the "me"
        // side and the event's user for the guest side.
        showMatch(YddUtils.getUserAvatar(),
                YddUtils.getUserName(),
                event.getData().getUserHeadImage(),
                event.getData().getUserName(),
                event.getData().getOrderId());
    }
}
