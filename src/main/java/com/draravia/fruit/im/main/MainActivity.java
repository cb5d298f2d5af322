/*
 * The app's main tabbed screen: it keeps one fragment per bottom tab in a single container, swaps
 * them on tab taps and on event-bus requests, and shows a conversation unread badge through the
 * MessageUnreadWatcher callback. It subscribes to EventBus for logout and login, sharing,
 * location, image saving, gift and text sending, and every incoming IM MessageInfo. Each message
 * becomes a system notification while the app is in the background, or a top popup otherwise.
 * Custom JSON messages are then parsed and routed by msg_type and msg_type_desc into an invitation
 * dialog, screen launches and further bus events. The public static helpers let the listener
 * classes, which are given this activity, reach its private methods and fields. State shared
 * across these paths includes currentTabView and currentFragment, orderDialog, stationTipsPopup
 * with tipsHandler, and the static cachedUserIds and hasDialog.
 */
package com.draravia.fruit.im.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.msp.push.HeytapPushManager;
import com.draravia.commlib.base.BaseActivity;
import com.draravia.fruit.activity.FiveGameActivity;
import com.draravia.fruit.activity.FruitGardenActivity;
import com.draravia.fruit.activity.GameMatchFreeChargeActivity;
import com.draravia.fruit.activity.LoginTypeActivity;
import com.draravia.fruit.eventbus.ExitLoginEventBus;
import com.draravia.fruit.eventbus.GameEventBus;
import com.draravia.fruit.eventbus.GameOrderEventBus;
import com.draravia.fruit.eventbus.GameQuickStartEventBus;
import com.draravia.fruit.eventbus.GiftAnimEventBus;
import com.draravia.fruit.eventbus.HideTabEventBus;
import com.draravia.fruit.eventbus.ImReLoginEventBus;
import com.draravia.fruit.eventbus.LocationEventBus;
import com.draravia.fruit.eventbus.SaveImgEventBus;
import com.draravia.fruit.eventbus.SendGiftEventBus;
import com.draravia.fruit.eventbus.SendTextEventBus;
import com.draravia.fruit.eventbus.ShareQQEventBus;
import com.draravia.fruit.eventbus.SwitchMainTabEventBus;
import com.draravia.fruit.eventbus.SwitchTabEventBus;
import com.draravia.fruit.eventbus.UpdateMessageListEventBus;
import com.draravia.fruit.eventbus.UpdateNoticeEventBus;
import com.draravia.fruit.flutter.NearbyActivity;
import com.draravia.fruit.http.UikitHttp;
import com.draravia.fruit.im.chat.ChatActivity;
import com.draravia.fruit.im.chat.DialogChatActivity;
import com.draravia.fruit.iterface.ShareQQCallBack;
import com.draravia.fruit.socket.StatusClient;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.evenbus.LoginEventBus;
import com.draravia.ydd.evenbus.UpUserEvenBus;
import com.draravia.ydd.http.HttpHelper;
import com.draravia.ydd.utils.FileDownload;
import com.draravia.ydd.utils.PermissionUtils;
import com.draravia.ydd.utils.ShareUtils;
import com.draravia.ydd.utils.UIShow;
import com.draravia.ydd.utils.YddUtils;
import com.draravia.ydd.widget.AdsBannerWidget;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.utils.IMFunc;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.bean.MessageRetryEventBus;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.CustomStrUtils;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import app.core.common.event.LogoutEventBus;
import app.common.json.JsonUtils;
import app.common.manager.AppContextHolder;
import app.common.http.RequestHelper;
import app.common.permission.PermissionCallback;
import app.common.toast.ToastHelper;
import app.common.util.ImageLoader2;
import app.common.util.StringUtils;
import app.log.LogUtils;
import app.fruit.dialog.GameInvitationDialog;
import app.fruit.dialog.NotificationEnableDialog;
import app.flutter.bridge.HomePageFragment;
import app.webview.MainTabsFragment;
import app.webview.SquareFragment;
import app.game.helper.GameHelper;
import app.game.helper.GiftAnimManager;
import app.game.helper.ImLoginHelper;
import app.game.helper.OrderApi;
import app.game.helper.UpdateChecker;
import app.game.helper.UserInfoFetcher;
import app.chat.send.AliOssManager;
import conversation.ui.ConversationFragment;
import app.chat.action.ChatPresenter;
import app.main.listener.ChatOpenClickListener;
import app.main.listener.DialogDismissListener;
import app.main.listener.FriendNotifyCallback;
import app.main.listener.FromUserProfileCallback;
import app.main.listener.GpsReportCallback;
import app.main.listener.HmsTokenThread;
import app.main.listener.ImLoginStatusListener;
import app.main.listener.LocationCallback;
import app.main.listener.MainHandler;
import app.main.listener.MainTouchListener;
import app.main.listener.OppoRegisterCallback;
import app.main.listener.PopupDismissListener;
import app.main.listener.PushActionListener;
import app.main.listener.ReadMessageCallback;
import app.main.listener.ReportStatusRunnable;
import app.main.listener.ResetDialogDismissListener;
import app.main.listener.SwitchTabRunnable;
import app.main.listener.UserCheckCallback;
import app.common.DemoLog;
import app.core.fruit.im.mine.MineFragment;
import app.chat2.ChatManager;
import app.chat2.LocationManager;
import app.chat2.NotificationHelper;
import ui.helper.server.LocalWebServer;
import com.yanzhenjie.permission.AndPermission;
import com.idlefish.flutterboost.FlutterBoost;
import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements ConversationManagerKit.MessageUnreadWatcher {
    public static final String TAG = "MainActivity";
    /**
     * Tab labels, found in initView; resetTabColors and tabClick restyle their text colour and top
     * icon.
     */
    public TextView mainTab;
    public TextView liveTab;
    public TextView squareTab;
    public TextView conversationTab;
    public TextView mineTab;
    public LinearLayout tabLayout;

    /**
     * Group view of the selected tab; tabClick compares ids against it to ignore repeat taps, and
     * onDestroy clears it.
     */
    public View currentTabView;

    /**
     * One instance per tab, created together in initFragment; each stays referenced so switching
     * tabs reuses it rather than rebuilding it.
     */
    public HomePageFragment homeFragment;
    public MainTabsFragment liveFragment;
    public SquareFragment squareFragment;
    public ConversationFragment conversationFragment;
    public MineFragment mineFragment;

    /**
     * Fragment now shown in R.id.empty_view, null until the first tabClick; it is passed to
     * switchFragment as the outgoing fragment on the next switch.
     */
    public Fragment currentFragment = null;
    /**
     * Game invitation dialog created on the first order message and reused by later ones while
     * non-null; setOrderDialog lets outside listener classes replace or clear it.
     */
    public GameInvitationDialog orderDialog;
    /**
     * Replaced with a new empty list on every init call.
     */
    public static List<String> cachedUserIds;
    /** Whether a web-game dialog (receive, basket) is open; the web pages skip onShowPage while it is. */
    public static boolean hasDialog;



    /**
     * Set by the first logout event with retcode -100 so repeats are ignored; onLoginSuccess
     * clears it.
     */
    public boolean isLoggingOut;
    /**
     * Popup for a new message shown at the top of whatever activity is in front; rebuilt when that
     * activity changes.
     */
    public PopupWindow stationTipsPopup = null;
    /**
     * Starts true and is written only through setActivityVisible.
     */
    public boolean isActivityVisible = true;
    /**
     * Activity the popup was last shown over, held weakly so a closed screen can still be
     * collected.
     */
    public WeakReference<Activity> lastActivityRef;

    /**
     * Total unread count badge, updated by updateUnread.
     */
    public TextView unreadBadge;

    // 供外部回调类访问
    public static GameInvitationDialog setOrderDialog(MainActivity activity, GameInvitationDialog orderDialog) {
        activity.orderDialog = orderDialog;
        return orderDialog;
    }

    public static void uploadGps(MainActivity activity) {
        activity.uploadGps();
    }

    public static boolean isActivityVisible(MainActivity activity) {
        return activity.isActivityVisible;
    }

    /**
     * Returns the stored value, not the window's live alpha; it is Float.MIN_VALUE until
     * saveWindowAlpha runs.
     */
    public static float getWindowAlpha(MainActivity activity) {
        return activity.windowAlpha;
    }

    /**
     * Creates the MainHandler on first use, the same instance scheduleTipsDismiss posts to.
     */
    public static Handler getHandler(MainActivity activity) {
        return activity.getHandler();
    }

    public static void registerVendorPush(MainActivity activity) {
        activity.registerVendorPush();
    }

    public static void updateTabVisibility(MainActivity activity) {
        activity.updateTabVisibility();
    }

    public static UikitHttp getUikitHttp(MainActivity activity) {
        return activity.uikitHttp;
    }

    public static void jumpActivity(MainActivity activity, Class c) {
        activity.jumpActivity(c);
    }

    /**
     * Same behaviour as jumpActivity above.
     */
    public static void openActivity(MainActivity activity, Class c) {
        activity.jumpActivity(c);
    }

    public static void showStationTips(MainActivity activity, String userName, String avatarUrl, String msgType, String tips, String fromUser) {
        activity.showStationTips(userName, avatarUrl, msgType, tips, fromUser);
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setActivityVisible(MainActivity activity, boolean isActivityVisible) {
        activity.isActivityVisible = isActivityVisible;
        return isActivityVisible;
    }

    /**
     * Only records the value; the window itself changes only through setWindowAlpha.
     */
    public static float saveWindowAlpha(MainActivity activity, float windowAlpha) {
        activity.windowAlpha = windowAlpha;
        return windowAlpha;
    }


    /**
     * Creates fresh fragments for all five tabs; the square tab's comes from newInstance with a
     * null argument.
     */
    private void initFragment() {
        liveFragment = new MainTabsFragment();
        conversationFragment = new ConversationFragment();
        mineFragment = new MineFragment();
        squareFragment = SquareFragment.newInstance(null);
        homeFragment = new HomePageFragment();
    }

    /**
     * Looked up through ARouter in onCreate and exposed through getUikitHttp; null before that.
     */
    public UikitHttp uikitHttp;


    /**
     * Time in ms of the back press that showed the exit toast.
     */
    public long lastBackPressTime;

    /**
     * Order matters: fragments must exist before the first tabClick, and tab visibility is set
     * before the default tab is chosen.
     */
    private void initView() {
        // EventBus rejects registering the same subscriber twice, so this guard keeps a second
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // refreshUserData(false) runs just below, so the coming onStart skips its own refresh;
        // onStart then clears the flag, and later starts refresh again.
        skipNextStart = true;

        refreshUserData(false);

        tabLayout = findView(R.id.llTab);
        mainTab = findViewById(R.id.main);
        liveTab = findViewById(R.id.live);
        squareTab = findViewById(R.id.square);
        conversationTab = findViewById(R.id.conversation);
        mineTab = findViewById(R.id.mine);
        unreadBadge = findViewById(R.id.msg_total_unread);

        initFragment();

        // Under_stat 1 hides the home and conversation tab groups before a default tab is picked.
        updateTabVisibility();

        // Default tab: square when under_stat is 1, home otherwise.
        if (currentTabView == null) {
            if (YddUtils.getUserInfo().getUnder_stat() == 1) { // 跳转发现
                currentTabView = findViewById(R.id.square_btn_group);
            } else { // 跳转首页
                currentTabView = findViewById(R.id.main_btn_group);

            }
        }

        // The conversation fragment is added first so it exists in the container before any
        // switch; commitAllowingStateLoss does not throw if the state has already been saved.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // 先加入会话页
        transaction.add(R.id.empty_view, conversationFragment, conversationFragment.getClass().getName());
        transaction.commitAllowingStateLoss();

        tabClick(currentTabView);

        FileUtil.initPath();

        // Registers this activity so the conversation manager calls updateUnread as counts change.
        ConversationManagerKit.getInstance().addUnreadWatcher(this);

        // init the chat manager, so chat events are handled anywhere
        C2CChatManagerKit.getInstance();

        // After tabClick, currentTabView is null only when the default group view was not found;
        // then the conversation group is recorded. Otherwise it is cleared so tabClick's same-tab
        // early return cannot fire, the switch runs a second time for that tab, and the value is
        // restored.
        if (currentTabView == null) {
            currentTabView = findViewById(R.id.conversation_btn_group);
        } else {
            View tem = currentTabView;
            currentTabView = null;
            tabClick(tem);
            currentTabView = tem;
        }



        OrderApi.requestLimitStateOrder(this);

        // 开启青少年模式
        if (YddUtils.getUserInfo().getUnder_stat() == 1) {
            UIShow.showYoungerDialog(this);
        }
    }

    /**
     * False when a chat screen or this activity is on top, so no popup is shown. As a side effect
     * it sets the static AbsChatLayout.needHideGame to true only when a game activity is on top.
     */
    private boolean isOutsideChat() {
        // has chatting, no show
        Activity currentActivity = AppContextHolder.getInstance().currentActivity();
        if(currentActivity instanceof ChatActivity
                || currentActivity instanceof DialogChatActivity
                || currentActivity instanceof MainActivity){
            return false;
        } else {
            if(currentActivity instanceof FiveGameActivity
                    || currentActivity instanceof FruitGardenActivity){
                AbsChatLayout.needHideGame = true;
            } else {
                AbsChatLayout.needHideGame = false;
            }
            return true;
        }
    }

    /**
     * Float.MIN_VALUE is the smallest positive float, not a negative one; it stays until
     * saveWindowAlpha stores a value.
     */
    public float windowAlpha = Float.MIN_VALUE;




    /**
     * 注册厂商推送
     */
    private void registerVendorPush() {
        if (IMFunc.isBrandXiaoMi()) { // 小米离线推送

            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");

        } else if (IMFunc.isBrandHuawei()) { // 华为离线推送
            registerHuaweiPush();
        } else if (IMFunc.isBrandOppo() || "OnePlus".equalsIgnoreCase(Build.BRAND)) { // OPPO 或一加离线推送
            registerOppoPush();
        } else if (IMFunc.isBrandVivo()) { // VIVO离线推送
            registerVivoPush();
        }
    }


    @Override
    public void init() {
        hideTitleBarView();
        initView();
        UpdateChecker.checkUpdate2(this, false);
        AliOssManager.getInstance().fetchStsToken();

        GiftAnimManager.getInstance().requestGiftList();

        cachedUserIds = new ArrayList<>();

        LocalWebServer.getInstance().restart();
    }

    /**
     * Request code 0; any result returned with it, whatever the result code, makes
     * onActivityResult request location again.
     */
    public int REQUEST_CODE_SETTING = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK so its callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SETTING) {
            requestLocation(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        DemoLog.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        StatusClient.getInstance().start(YddUtils.getIntUserId(), YddUtils.getToken());



        if(!NotificationHelper.INSTANCE.isNotificationEnabled()){
            NotificationEnableDialog dialog = new NotificationEnableDialog(this);
            dialog.show();
        }

        uikitHttp = (UikitHttp) ARouter.getInstance().build("/http/UikitHttp").navigation();
    }


    @Override
    public void onDestroy() {
        DemoLog.info(TAG, "onDestroy");
        currentTabView = null;

        AdsBannerWidget.Companion.releaseContext();

        EventBus.getDefault().unregister(this);

        ConversationManagerKit.getInstance().destroyConversation();
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(LogoutEventBus event) {
        if (event.retcode == -100) {
            if (isLoggingOut)
                return;
            isLoggingOut = true;
            dismissDialog();
            YddUtils.exitLogin(this);
            StatusClient.getInstance().stop();
        }
    }

    @Subscribe
    public void onLoginSuccess(LoginEventBus event) {
        isLoggingOut = false;
        if (!TextUtils.isEmpty(YddUtils.getToken())) {
            refreshUserData(false);
            Map map = new HashMap<>();
            map.put("token", YddUtils.getToken());
            map.put("user_type", YddUtils.getLoginInfo().getUser_type());
            FlutterBoost.instance().channel().sendEvent("refresh", map);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }



    /**
     * Logs the current user into IM; ImLoginStatusListener receives the result. Triggered by
     * ImReLoginEventBus.
     */
    private void bindImUser() {
        ImLoginHelper imLoginHelper = new ImLoginHelper();
        imLoginHelper.setListener(new ImLoginStatusListener(this));
        imLoginHelper.login(YddUtils.getUserId());
    }





    @Override
    public int getLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    public void setListeners() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime > 2000) {
                ToastHelper.show("再按一次退出程序");
                lastBackPressTime = currentTime;
            } else {
                if(currentTime - lastBackPressTime < 500)return false;
                ChatManager.getInstance().destroyChat();
                AppContextHolder.getInstance().exitApp(this);
            }
            return false;
        }
        return false;
    }


    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent != null && intent.getBooleanExtra("intent_key_finish_main_act", false)) {
            Bundle one = new Bundle();
            one.putBoolean("bundle_key_start_main_act", true);
            jumpActivity(LoginTypeActivity.class, one);
            finish();
        }
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // 两次位置上报时间间隔必须大于5分钟
        if (System.currentTimeMillis() - lastLocationTime >= 5 * 60 * 1000) {
            refreshLocation();
        }

        NotificationHelper.INSTANCE.cancelNotification();

        if(System.currentTimeMillis() - AdsBannerWidget.Companion.getMUpdateTime() >= 1*60*60*1000){
            AdsBannerWidget.Companion.getInstance(this).reLoading();
        }

        boolean isFromNotify = getIntent().getBooleanExtra("fromNotify", false);
        LogUtils.logLong("isFromNotify","isFromNotify = " + isFromNotify);
        if(isFromNotify){
            // Clears the flag in the held intent so later resumes do not switch to conversations
            // again.
            getIntent().putExtra("fromNotify", false);
            tabClick(findViewById(R.id.conversation_btn_group));
        }
    }

    /**
     * Set when the request is made, not when a location arrives.
     */
    public long lastLocationTime;

    private void refreshLocation() {
        requestLocation(false);
        lastLocationTime = System.currentTimeMillis();
    }

    /**
     * Set in initView so the following onStart does not refresh user data a second time.
     */
    public boolean skipNextStart = false;

    @Override
    public void onStart() {
        DemoLog.info(TAG, "onStart");
        if (!skipNextStart) {
            refreshUserData(true);
        }
        skipNextStart = false;
        super.onStart();
    }

    @Override
    public void onStop() {
        DemoLog.info(TAG, "onStop");
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTabEvent(SwitchTabEventBus mBusEntity) {
        View tabbarGroup = findViewById(mBusEntity.getTabId());
        tabClick(tabbarGroup);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTabEvent(HideTabEventBus mBusEntity) {
        tabLayout.setVisibility(mBusEntity.getHide() ? View.GONE : View.VISIBLE);
    }

    /**
     * A tap on the selected tab changes nothing, except on conversations: two taps within 1000 ms,
     * for example at 5000 and 5600, scroll to the first unread. A negative gap, from a clock moved
     * back, is ignored. The time is only recorded on repeat taps of that tab.
     */
    public void tabClick(View view) {
        if(view == null)return;
        DemoLog.info(TAG, "tabClick last: " + currentTabView + " current: " + view);
        if (currentTabView != null && currentTabView.getId() == view.getId()) {
            if (currentTabView.getId() == R.id.conversation_btn_group) {
                long currentTime = System.currentTimeMillis();
                long timeSpan = currentTime - lastConversationClickTime;
                if (timeSpan >= 0 && timeSpan <= 1000) {
                    conversationFragment.scrollToUnread();
                }
                lastConversationClickTime = currentTime;
                return;
            }
            return;
        }

        // Recorded before the switch, so an event arriving mid-switch sees the new tab as
        // selected.
        currentTabView = view;

        Fragment willToShowFragment = null;
        // All tabs return to normal style first; the case below gives only the chosen one its
        // selected icon.
        resetTabColors();
        TextView tab = null;
        switch (view.getId()) {
            case R.id.main_btn_group:
                willToShowFragment = homeFragment;
                tab = mainTab;
                mainTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_mengdian_selected), null, null);
                break;
            case R.id.live_btn_group:
                willToShowFragment = liveFragment;
                tab = liveTab;
                liveTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_family_selected), null, null);
                break;
            case R.id.conversation_btn_group:
                willToShowFragment = conversationFragment;
                tab = conversationTab;
                conversationTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_message_selected), null, null);
                break;
            case R.id.myself_btn_group:
                tab = mineTab;
                willToShowFragment = mineFragment;
                mineTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_mine_selected), null, null);
                break;
            case R.id.square_btn_group:
                squareTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_find_selected), null, null);
                willToShowFragment = squareFragment;
                tab = squareTab;
                break;
            default:
                break;
        }

        // switchFragment goes from the fragment shown now to the chosen one, which then becomes
        // currentFragment for the next switch.
        tab.setTextColor(getResources().getColor(R.color.tab_text_selected_color));
        switchFragment(R.id.empty_view, currentFragment, willToShowFragment);
        currentFragment = willToShowFragment;
    }

    /**
     * Time of the last repeat tap on the conversation tab.
     */
    public long lastConversationClickTime;


    /**
     * Gives all five tabs the normal text colour and normal icon.
     */
    private void resetTabColors() {
        mainTab.setTextColor(getResources().getColor(R.color.tab_text_normal_color));
        mainTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_mengdian_normal), null, null);
        liveTab.setTextColor(getResources().getColor(R.color.tab_text_normal_color));
        liveTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_family_normal), null, null);
        squareTab.setTextColor(getResources().getColor(R.color.tab_text_normal_color));
        squareTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_find_normal), null, null);
        conversationTab.setTextColor(getResources().getColor(R.color.tab_text_normal_color));
        conversationTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_message_normal), null, null);
        mineTab.setTextColor(getResources().getColor(R.color.tab_text_normal_color));
        mineTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_mine_normal), null, null);
    }

    /**
     * 上报GPS
     */
    private void uploadGps() {
        Map<String, Object> map = new HashMap<>();
        map.put("latitude", YddApp.mBdLocation.getLatitude());
        map.put("longitude", YddApp.mBdLocation.getLongitude());
        String json = JsonUtils.toJson(map);
        RequestHelper.request(HttpHelper.service().setUserGps(HttpHelper.getRequestBody(json)), new GpsReportCallback(this));
    }

    @Override
    public void updateUnread(int count) {
        // 设置未读总数
        if (count > 0) {
            unreadBadge.setVisibility(View.VISIBLE);
        } else {
            unreadBadge.setVisibility(View.GONE);
        }
        String unreadStr = count > 99 ? "99+" : String.valueOf(count);
        unreadBadge.setText(unreadStr);
    }


    /**
     * Token work runs on HmsTokenThread, off the main thread.
     */
    public void registerHuaweiPush() {
        new HmsTokenThread(this).start();
    }

    /**
     * Registers only when the device reports push support; OppoRegisterCallback receives the
     * result.
     */
    public void registerOppoPush() {

        HeytapPushManager.init(this, false);
        boolean isSupport = HeytapPushManager.isSupportPush();
        if (isSupport) {
            // 注册接口
            HeytapPushManager.register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", new OppoRegisterCallback(this));
        }
    }

    /**
     * Initializes the client before turning push on; PushActionListener receives the result.
     */
    public void registerVivoPush() {
        PushClient.getInstance(this.getApplicationContext()).initialize();
        PushClient.getInstance(getApplicationContext()).turnOnPush(new PushActionListener(this));
    }



    /**
     * Shared by getHandler and scheduleTipsDismiss; whichever runs first creates it.
     */
    public Handler tipsHandler;

    /** The screen's handler (MainHandler), made on first use. */
    private Handler getHandler() {
        if (tipsHandler == null) {
            tipsHandler = new MainHandler(this);
        }
        return tipsHandler;
    }

    @SuppressLint("HandlerLeak")
    private void scheduleTipsDismiss(int delayMs) {
        if (tipsHandler == null) {
            tipsHandler = new MainHandler(this);
        }
        tipsHandler.removeMessages(1010);
        tipsHandler.sendEmptyMessageDelayed(1010, delayMs);
    }

    /**
     * The popup is tied to the front activity: if the remembered activity is still alive and still
     * in front, its content view is reused; otherwise the old popup is dismissed and a view is
     * inflated from the new front activity.
     */
    private void showStationTips(String userName, String avatarUrl, String msgType, String tips, String fromUser) {

        boolean sameActivity = false;
        if (lastActivityRef != null && lastActivityRef.get() != null) {
            if ((lastActivityRef.get()) == AppContextHolder.getInstance().currentActivity()) {
                sameActivity = true;
            } else {
                lastActivityRef = new WeakReference<>(AppContextHolder.getInstance().currentActivity());
                if (stationTipsPopup != null && stationTipsPopup.getContentView() != null) {
                    stationTipsPopup.dismiss();
                }
            }
        } else {
            lastActivityRef = new WeakReference<>(AppContextHolder.getInstance().currentActivity());
        }

        View view;
        if (!sameActivity || stationTipsPopup == null || stationTipsPopup.getContentView() == null) {
            view = LayoutInflater.from(AppContextHolder.getInstance().currentActivity()).inflate(R.layout.popup_station_tips, null);
        } else {
            view = stationTipsPopup.getContentView();
        }

        // Touch handling is set on every call, including on a reused view.
        view.setOnTouchListener(new MainTouchListener(this));

        ImageView avatar = view.findViewById(R.id.user_head_portrait);
        TextView user = view.findViewById(R.id.user_name_tv);
        TextView msg = view.findViewById(R.id.msg_type_tv);
        TextView content = view.findViewById(R.id.msg_content_tv);
        TextView time = view.findViewById(R.id.time_tips_tv);
        TextView chat = view.findViewById(R.id.go_chat_tv);
        ImageLoader2.loadImage(avatar, avatarUrl, R.drawable.head_portrait, R.drawable.head_portrait, 0);
        user.setText(userName);
        msg.setText(msgType);
        content.setText(tips);
        chat.setOnClickListener(new ChatOpenClickListener(this, fromUser, userName));
        time.setText("1分钟前");

        // Every new tip restarts the 20 s timer, even when the popup is already open.
        scheduleTipsDismiss(20000);

        // When the popup is already showing, the fields above have updated its reused view in
        // place, so no new window is made.
        if (stationTipsPopup != null && stationTipsPopup.isShowing())return;

        View root = AppContextHolder.getInstance().currentActivity().getWindow().getDecorView();
        // Full width, content height, shown at the top of the front activity's decor view;
        // PopupDismissListener is told when it closes.
        stationTipsPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        stationTipsPopup.setBackgroundDrawable(new ColorDrawable());
        stationTipsPopup.setOutsideTouchable(false);
        stationTipsPopup.setAnimationStyle(R.style.anim_pop_bottombar);
        stationTipsPopup.showAtLocation(root, Gravity.TOP, 0, 0);
        stationTipsPopup.setOnDismissListener(new PopupDismissListener(this));
    }

    private void doNothing(){

    }


    /**
     * Only fine location is requested.
     */
    public final String[] locationPermissions  = {Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * With openSystemSetting true a loading dialog is shown while locating, and the flag is passed
     * on to LocationCallback. Denial opens the settings dialog only when the permission is
     * permanently denied; otherwise nothing happens.
     */
    private void requestLocation(boolean openSystemSetting) {
        AndPermission.with(this).runtime()
                .permission(locationPermissions)
                .rationale(new PermissionCallback()).onGranted(permissions -> {
            if (openSystemSetting) {
                showLoadingDialog("定位中...");
            }
            LocationManager.INSTANCE.requestLocation(new LocationCallback(this, openSystemSetting));
        }).onDenied(permissions -> {
            if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                PermissionUtils.showSettingDialog(this, permissions);
            }
        }).start();
    }


    @Subscribe
    public void onEvent(ShareQQEventBus event) {
        AndPermission.with(AppContextHolder.getInstance().currentActivity()).runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(new PermissionCallback()).onGranted(permissions -> {

            SHARE_MEDIA shareType = SHARE_MEDIA.QQ;
            if (event.getShareType() == 1) {
                shareType = SHARE_MEDIA.QQ;
            } else if (event.getShareType() == 2) {
                shareType = SHARE_MEDIA.QZONE;
            }

            if (TextUtils.isEmpty(event.getUrl())) {
                // 图片分享
                ShareUtils.shareImageNet(MainActivity.this, event.getImg(), shareType, new ShareQQCallBack());
            } else {
                // 链接分享
                ShareUtils.shareUrl(MainActivity.this, event.getTitle(), event.getMsg(), event.getImg(), event.getUrl(), shareType, new ShareQQCallBack());
            }

        }).onDenied(permissions -> toastShort("分享失败")).start();
    }



    @Subscribe
    public void onEvent(LocationEventBus event) {
        if(YddApp.mBdLocation == null){
            requestLocation(true);
        } else {
            startActivity(new Intent(this, NearbyActivity.class));
        }
    }



    @Subscribe
    public void onEvent(SaveImgEventBus event) {
        AndPermission.with(this).runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(new PermissionCallback()).onGranted(permissions -> {
            FileDownload.saveImgTogallery(MainActivity.this, event.getUrl(), true);
        }).onDenied(permissions -> toastShort("图片保存失败")).start();
    }

    @Subscribe
    public void onEvent(SendGiftEventBus event) {
        ChatManager.getInstance().setCurrentUser(event.getToUid());
        YddApp.runOnUiThread(new ReportStatusRunnable(this));
    }

    @Subscribe
    public void onEvent(SendTextEventBus event) {
        ChatManager.getInstance().setCurrentUser(event.getToUid());
        ChatManager.getInstance().sendGameChatMessage(event.getText());
    }

    @Subscribe
    public void onEvent(MessageInfo info) {
        if (YddApp.isBackground()) {
            showNotification(info);
        } else {
            handleIncomingMessage(info);
        }
        if (!(info.getElement() instanceof TIMCustomElem)) {
            return;
        }
        TIMCustomElem elem = (TIMCustomElem) info.getElement();
        try {
            String json = new String(elem.getData());
            LogUtils.logLong(TAG, "MessageInfo json: " + json);
            if (!dispatchCustomMessage(parseCustomMsg(json), info)) {
                EventBus.getDefault().post(new GameEventBus(json));
                LogUtils.logLong("TIMConversation134", "setReadMessage");
                if (!StringUtils.isEmpty(FiveGameActivity.currentOrderId)) {
                    TIMManager.getInstance().getConversation(TIMConversationType.C2C, FiveGameActivity.currentOrderId)
                            .setReadMessage(null, new ReadMessageCallback(this));
                    info.remove();
                }
            }
        } catch (Exception e) {
            DemoLog.error(TAG, "invalid json: " + new String(elem.getData()) + " " + e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchMainTabEventBus event) {
        tabClick(findViewById(event.getTabId()));
        new Handler().postDelayed(new SwitchTabRunnable(this, event), 500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTabEvent(ImReLoginEventBus event) {
        // im用户登录
        bindImUser();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTabEvent(ExitLoginEventBus event) {
        YddUtils.exitLogin(MainActivity.this);
    }

    @Subscribe
    public void onEvent(UpUserEvenBus event) {
        Log.i("UpUserEvenBus","UpUserEvenBus");
        refreshUserData(true);
    }

    /**
     * Returns false only for msg_type 1 and for msg_type 1000 with desc 1013, 1034 or an unlisted
     * desc; the caller then also posts GameEventBus. Every other type, including unknown ones,
     * returns true. ChatPresenter.gameInviteId is reset for every message, before any check.
     */
    private boolean dispatchCustomMessage(CustomMsgStringBean msg, MessageInfo info) {

        // 重置状态
        ChatPresenter.gameInviteId = 0;

        // Only logged.
        String messageFlag = String.valueOf(msg.getMsg_type()) + msg.getMsg_type_desc() + msg.getMsg_id();
        LogUtils.logLong("DispatchMessage", "message = " + messageFlag);
        if (msg.getMsg_type() == 1) {
            return false;
        }

        if (msg.getMsg_type() == 1000) {
            // 游戏消息
            switch (msg.getMsg_type_desc()) {
                case 1000: {
                    // The dialog attaches to the front activity, except when that is the game
                    // screen (matched by simple class name); then it attaches to this activity.
                    Activity topActivity = AppContextHolder.getInstance().currentActivity();
                    if (topActivity.getClass().getSimpleName().equals(FiveGameActivity.class.getSimpleName())) {
                        topActivity = this;
                    }
                    // Order type 2 carries a list of invitations. If an entry can be accepted
                    // directly, no dialog is shown; otherwise the list goes into a new or reused
                    // dialog.
                    if (msg.getMessageDataBean().getExtraMessage().getOrderType() == 2) {
                        // 邀请列表
                        if (handleOrderCreate(topActivity, msg)) {
                            return true;
                        }

                        if (orderDialog == null) {
                            orderDialog = new GameInvitationDialog(topActivity, msg.getMessageDataBean().getExtraMessage().getOrderCreateMessageList());
                            orderDialog.setOnDismissListener(new ResetDialogDismissListener(this));
                            orderDialog.show();
                            orderDialog.initRecyclerView();
                        } else {
                            if (!orderDialog.isShowing()) {
                                orderDialog.show();
                            }
                            orderDialog.setMessageList(msg.getMessageDataBean().getExtraMessage().getOrderCreateMessageList());
                        }
                    } else {
                        // Other order types show one order; this dialog gets
                        // DialogDismissListener, while the list form gets
                        // ResetDialogDismissListener.
                        if (orderDialog == null) {
                            orderDialog = new GameInvitationDialog(topActivity, msg.getMessageDataBean());
                            orderDialog.setOnDismissListener(new DialogDismissListener(this));
                            orderDialog.show();
                            orderDialog.showOrderInfo();
                        } else {
                            if (!orderDialog.isShowing()) {
                                orderDialog.show();
                            }
                            orderDialog.bindMessage(msg.getMessageDataBean());
                        }
                    }
                    break;
                }
                case 1001:
                case 1002:
                case 1003:
                case 1004:
                case 1005:
                case 1009:
                case 1010:
                case 1011:
                case 1012:
                case 1026:
                case 2013:
                case 2014:
                    EventBus.getDefault().post(new UpdateNoticeEventBus());
                    break;
                case 1006:
                case 1008:
                    EventBus.getDefault().post(new UpdateNoticeEventBus());
                    // The flag passed is true only for desc 1008.
                    EventBus.getDefault().post(new GameOrderEventBus(msg.getMsg_type_desc() == 1008, msg.getMessageDataBean()));
                    break;
                case 1007:
                    EventBus.getDefault().post(new UpdateNoticeEventBus());
                    if (msg.getMessageDataBean().getExtraMessage().getOrderType() == 2) {
                        // The opponent is the id that is not the current user: own id "42",
                        // userId1 "42", userId2 "7" gives "7"; any non-matching own id gives
                        // userId1.
                        FiveGameActivity.start(this, msg.getMessageDataBean().getExtraMessage().getOrderId());
                        String userId1 = msg.getMessageDataBean().getExtraMessage().getUserId1();
                        String userId2 = msg.getMessageDataBean().getExtraMessage().getUserId2();
                        FiveGameActivity.currentOrderId = YddUtils.getUserId().equals(userId1) ? userId2 : userId1;
                    }
                    break;
                case 1013:
                    EventBus.getDefault().post(new UpdateNoticeEventBus());
                    EventBus.getDefault().post(new GameQuickStartEventBus(msg.getMessageDataBean()));

                    // The opponent is chosen as in 1007: userId1 unless it equals the user's own
                    // id. Returning false lets onEvent also post GameEventBus.
                    if (msg.getMessageDataBean().getExtraMessage() != null) {
                        String userId1 = msg.getMessageDataBean().getExtraMessage().getUserId1();
                        String userId2 = msg.getMessageDataBean().getExtraMessage().getUserId2();
                        FiveGameActivity.currentOrderId = !YddUtils.getUserId().equals(userId1) ? userId1 : userId2;
                        LogUtils.logLong("FiveGameActivity", "mOpponentId = " + FiveGameActivity.currentOrderId);
                    }
                    return false;
                case 1021:
                    // Stamps the current time into the message's custom string.
                    info.setCustomStr(CustomStrUtils.setCurrentTime(info.getCustomStr(), System.currentTimeMillis()));
                    break;
                case 1022:
                    // The match screen opens, and the order's state (1022, 1023 or 1024) is stored
                    // under its id as a string; a later state for the same order replaces the
                    // earlier one before the list refreshes.
                    GameMatchFreeChargeActivity.startWithOrderId(this, msg.getMessageDataBean().getExtraMessage().getOrderId());
                    MessageListAdapter.mGameInviteMap.put(String.valueOf(msg.getMessageDataBean().getExtraMessage().getOrderId()), 1022);
                    EventBus.getDefault().post(new UpdateMessageListEventBus());
                    break;
                case 1023:
                    MessageListAdapter.mGameInviteMap.put(String.valueOf(msg.getMessageDataBean().getExtraMessage().getOrderId()), 1023);
                    EventBus.getDefault().post(new UpdateMessageListEventBus());
                    break;
                case 1024:
                    MessageListAdapter.mGameInviteMap.put(String.valueOf(msg.getMessageDataBean().getExtraMessage().getOrderId()), 1024);
                    EventBus.getDefault().post(new UpdateMessageListEventBus());
                    break;
                case 1034:
                    // An open match screen gets the event; otherwise the screen is started with
                    // the data.
                    if (AppContextHolder.getInstance().getActivity(GameMatchFreeChargeActivity.class) != null) {
                        EventBus.getDefault().post(new GameQuickStartEventBus(msg.getMessageDataBean()));
                    } else {
                        GameMatchFreeChargeActivity.startWithBean(this, msg.getMessageDataBean());
                    }
                    return false;
                default:
                    return false;
            }
        }

        // Desc 1 plays a gift animation with gift id, animation and sender; desc 11 stores the
        // data under its gift log id and refreshes the list; other descs do nothing.
        if (msg.getMsg_type() == 2) {
            // 礼物
            switch (msg.getMsg_type_desc()) {
                case 1:
                    LogUtils.logLong("GiftAnimEventBus", "IM_MSG_GIFT_CHAT");
                    EventBus.getDefault().post(new GiftAnimEventBus(msg.getMessageDataBean().getGift_id(), msg.getMessageDataBean().getGift_animation(), msg.getMessageDataBean().getFrom_uid()));
                    break;
                case 11:
                    MessageListAdapter.mGiftMap.put(String.valueOf(msg.getMessageDataBean().getGift_log_id()), msg.getMessageDataBean());
                    EventBus.getDefault().post(new UpdateMessageListEventBus());
                    break;
            }
        }

        // Desc 1 or 2 asks the message list to retry.
        if (msg.getMsg_type() == 4) {
            int msgTypeDesc = msg.getMsg_type_desc();
            if (msgTypeDesc == 1 || msgTypeDesc == 2) {
                EventBus.getDefault().post(new MessageRetryEventBus());
            }
        }
        return true;
    }

    /**
     * Stops at the first entry with godFrom 2 and accepts it; an empty list or no match returns
     * false.
     */
    private boolean handleOrderCreate(Context context, CustomMsgStringBean msg) {
        List<CustomMsgStringBean.MessageDataBean.ExtraMessageBean.MessageListBean> list = msg.getMessageDataBean().getExtraMessage().getOrderCreateMessageList();
        for (CustomMsgStringBean.MessageDataBean.ExtraMessageBean.MessageListBean bean : list) {
            if (bean.getGodFrom() == 2) {
                GameHelper.acceptGameMessage(context, bean);
                return true;
            }
        }
        return false;
    }

    /**
     * Two passes: the outer JSON, then its msg_data string parsed again into MessageDataBean and
     * attached. The outer parse must succeed, as its result is used at once.
     */
    private CustomMsgStringBean parseCustomMsg(String customStr) {
        CustomMsgStringBean msg = JsonUtils.fromJson(customStr, CustomMsgStringBean.class);
        CustomMsgStringBean.MessageDataBean messageDataBean = JsonUtils.fromJson(msg.getMsg_data(), CustomMsgStringBean.MessageDataBean.class);
        msg.setMessageDataBean(messageDataBean);
        return msg;
    }



    /**
     * Skips own messages. Plain messages use their extra text; custom ones get a label by type: 1
     * with desc 1, 2 or 3 is picture, video or voice, other type 1 descs keep the default, 1000 is
     * a game order, 2 is a gift. Element type 128 with msg_type 1 and desc 1000 shows nothing. The
     * sender's profile is fetched and handed, with the text, to FromUserProfileCallback.
     */
    private void showNotification(MessageInfo info){
        if (info.isSelf()) {
            return;
        }

        String tips = "收到一条消息";
        if (!(info.getElement() instanceof TIMCustomElem)) {
            tips = (String) info.getExtra();
        } else {
            TIMCustomElem elem = (TIMCustomElem) info.getElement();
            CustomMsgStringBean msg = parseCustomMsg(new String(elem.getData()));
            if (info.getMsgType() == 128
                    && msg.getMsg_type() == 1
                    && msg.getMsg_type_desc() == 1000) {
                return;
            } else {
                if(msg.getMsg_type() == 1){
                    switch (msg.getMsg_type_desc()){
                        case 1:
                            tips = "图片";
                            break;
                        case 2:
                            tips = "视频";
                            break;
                        case 3:
                            tips = "语音";
                            break;
                    }
                } else if(msg.getMsg_type() == 1000){
                    tips = "游戏订单消息";
                } else if(msg.getMsg_type() == 2){
                    tips = "收到礼物";
                }
            }
        }

        List<String> identifiers = new ArrayList<>();
        identifiers.add(info.getFromUser());

        TIMFriendshipManager.getInstance().getUsersProfile(identifiers, false, new FromUserProfileCallback(this, tips, info));
    }

    /**
     * Skips the configured customer service user, any message while a chat or this screen is in
     * front, and own messages. isOutsideChat runs before the own-message check, so its game flag
     * is set even for own messages.
     */
    private void handleIncomingMessage(MessageInfo info) {
        if(YddUtils.getDictResBean() != null
                && YddUtils.getDictResBean().getFruitConfig() != null
                && YddUtils.getDictResBean().getFruitConfig().getCustomerServiceUid().equals(info.getFromUser())){
            return;
        }

        // has chatting, no show
        if(!isOutsideChat())return;
        if (info.isSelf()) return;



        //弹窗
        String tips = "你有1个游戏邀请待处理";
        String msgType = "[游戏]";

        // A plain message uses its extra text with no label; an empty extra means no popup.
        if (!(info.getElement() instanceof TIMCustomElem)) {
            tips = (String) info.getExtra();
            msgType = "";
        } else {
            TIMCustomElem elem = (TIMCustomElem) info.getElement();
            CustomMsgStringBean msg = parseCustomMsg(new String(elem.getData()));
            if (info.getMsgType() == 128
                    && msg.getMsg_type() == 1
                    && msg.getMsg_type_desc() == 1000) {
                return;
            } else {
                // Type 1 always gives the new-message tip; descs 1, 2 and 3 add a picture, video
                // or voice label, others none.
                if(msg.getMsg_type() == 1){
                    switch (msg.getMsg_type_desc()){
                        case 1:
                            msgType = "[图片]";
                            break;
                        case 2:
                            msgType = "[视频]";
                            break;
                        case 3:
                            msgType = "[语音]";
                            break;
                        default:
                            msgType = "";
                            break;
                    }
                    tips = "你有一条新的消息";
                } else if(msg.getMsg_type() == 1000){
                    // Game messages keep the default invitation tip only for desc 1021, or desc
                    // 1000 with order type 1; the rest are cleared and produce no popup.
                    if(msg.getMsg_type_desc() != 1021
                            && (msg.getMsg_type_desc() != 1000 || msg.getMessageDataBean().getExtraMessage().getOrderType() != 1)){
                        tips = "";
                        msgType = "";
                    }
                } else if(msg.getMsg_type() == 2){
                    // Gift descs 11, 12, 13 and 24 are silent; other gift descs show the
                    // unclaimed-gift tip.
                    if(msg.getMsg_type_desc() == 11
                            || msg.getMsg_type_desc() == 12
                            || msg.getMsg_type_desc() == 13
                            || msg.getMsg_type_desc() == 24){
                        tips = "";
                        msgType = "";
                    } else {
                        tips = "你有1个礼物待领取 ";
                        msgType = "[礼物]";
                    }
                } else {
                    tips = "";
                    msgType = "";
                }
            }
        }

        // An empty tip from any branch above means no popup.
        if (TextUtils.isEmpty(tips)) return;

        List<String> identifiers = new ArrayList<>();
        identifiers.add(info.getFromUser());

        // The sender's profile is fetched and FriendNotifyCallback receives it together with the
        // tip and label.
        TIMFriendshipManager.getInstance().getUsersProfile(identifiers, false, new FriendNotifyCallback(this, tips, info, msgType));

    }

    /**
     * 0 makes the whole window transparent and 1 opaque.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Fetches IM profiles and user info; bindUser goes to UserCheckCallback, true from onStart and
     * UpUserEvenBus, false from initView and login.
     */
    private void refreshUserData(boolean bindUser) {
        ImLoginHelper.fetchUserProfiles();

        UserInfoFetcher.fetchUserInfo(new UserCheckCallback(this, bindUser));
    }

    /**
     * Also called from outside through the static helper, so a change of under_stat can show or
     * hide the home and conversation tabs again.
     */
    private void updateTabVisibility() {
        // 青少年模式下隐藏首页和消息入口
        if (YddUtils.getUserInfo().getUnder_stat() == 1) {
            findViewById(R.id.main_btn_group).setVisibility(View.GONE);
            findViewById(R.id.conversation_btn_group).setVisibility(View.GONE);
        } else {
            findViewById(R.id.main_btn_group).setVisibility(View.VISIBLE);
            findViewById(R.id.conversation_btn_group).setVisibility(View.VISIBLE);
        }
    }


}
