/*
 * Runs a match inside a WebView and adds an optional voice channel through TRTC. init loads the
 * page built from the dictionary's gobang page path plus the order id. It exposes a WebViewScheme
 * bridge to the page under the names "external" and "yddJs". EventBus events then drive the
 * screen: socket messages are forwarded into the page, voice events switch the microphone and
 * remote audio, and an enter-room event joins a TRTC room once runtime permissions are granted. An
 * exit-voice event or onDestroy releases TRTC, and roomJoined tracks the joined state between
 * these calls.
 */
package com.draravia.fruit.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.commlib.widget.LoadingLayout;
import com.draravia.fruit.bean.DictBean;
import com.draravia.fruit.eventbus.EnterRoomEventBus;
import com.draravia.fruit.eventbus.ExitVoiceEventBus;
import com.draravia.fruit.eventbus.GameCloseEventBus;
import com.draravia.fruit.eventbus.GameEventBus;
import com.draravia.fruit.eventbus.GameOtherVoiceEventBus;
import com.draravia.fruit.eventbus.GameVoiceEventBus;
import com.draravia.fruit.widget.base.CommonWebView;
import com.draravia.ydd.R;
import com.draravia.ydd.utils.YddUtils;
import com.draravia.ydd.webview.WebViewScheme;
import com.tencent.liteav.TXLiteAVCode;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import app.common.util.NumberUtils;
import app.chat.setting.GamePlayChromeClient;
import app.chat.setting.GamePlayWebViewClient;
import app.core.game.trtc.config.UserSigConfig;
import app.log.LogUtils;
import timber.log.Timber;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GamePlayActivity extends BaseActivity {

    public static final String TAG = "GamePlayActivity";

    public static final String EXTRAS_ORDER_ID = "extras_order_id";
    public static final int REQUEST_PERMISSION_CODE = 4096;
    public String orderId;

    public CommonWebView webView;
    public WebViewScheme jsBridge;
    public ProgressBar progressBar;
    public LoadingLayout loadingLayout;

    /**
     * Stays null until enterTrtcRoom runs and is set back to null by releaseTrtc. Voice events
     * check it first so they do nothing while no room is joined.
     */
    public TRTCCloud trtcCloud;// 腾讯云的实时音视频对象

    public WebChromeClient webChromeClient = new GamePlayChromeClient(this);

    public WebViewClient webViewClient = new GamePlayWebViewClient(this);

    @Override
    public int getLayoutId() {
        return R.layout.act_game_play;
    }

    @Override
    public void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        hideTitleBarView();

        orderId = getIntent().getStringExtra(EXTRAS_ORDER_ID);

        webView = (CommonWebView) findView(R.id.webview);
        progressBar = (ProgressBar) findView(R.id.webView_loading_progress_bar);

        loadingLayout = (LoadingLayout) findView(R.id.loading_frame);
        loadingLayout.startLoading();

        webView.setWebViewClient(webViewClient);

        webView.setWebChromeClient(webChromeClient);

        jsBridge = new WebViewScheme(this, webView);
        // The same bridge object is registered under two names, so the page can call it as either
        // window.external or window.yddJs.
        webView.addJavascriptInterface(jsBridge, "external");
        webView.addJavascriptInterface(jsBridge, "yddJs");

        loadGameUrl();
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        releaseTrtc();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽手机返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key means it never closes the game. The screen closes on a
            // GameCloseEventBus event instead.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(GameCloseEventBus event) {
        finish();
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(GameEventBus event) {

        LogUtils.logLong(TAG, event.getData());
        // The event data is pasted unquoted as the JavaScript argument, so it must already be a
        // valid JS expression. For example, data {"t":1} becomes
        // javascript:yddSocketMsg({"t":1});.
        webView.loadUrl("javascript:yddSocketMsg(" + event.getData() + ");");
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(GameVoiceEventBus event) {

        LogUtils.logLong(TAG, "GameVoiceEventBus" + event.getFlag());
        if (trtcCloud == null) {
            return;
        }

        // Flag 1 turns the local microphone on; any other value turns it off.
        if (event.getFlag() == 1) {
            trtcCloud.startLocalAudio();
        } else {
            trtcCloud.stopLocalAudio();
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(GameOtherVoiceEventBus event) {

        LogUtils.logLong(TAG, "GameOtherVoiceEventBus" + event.getFlag());
        if (trtcCloud == null) {
            return;
        }

        // Flag 1 unmutes all remote players; any other value mutes them.
        if (event.getFlag() == 1) {
            trtcCloud.muteAllRemoteAudio(false);
        } else {
            trtcCloud.muteAllRemoteAudio(true);
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(EnterRoomEventBus event) {

        // If permissions are missing, checkPermissions requests them and returns false. The join
        // then happens in onRequestPermissionsResult. roomJoined makes repeated enter events join
        // only once until releaseTrtc clears it.
        if (checkPermissions()) {
            if (!roomJoined) {
                roomJoined = true;

                enterTrtcRoom();
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(ExitVoiceEventBus event) {

        releaseTrtc();
    }

    private void enterTrtcRoom() {
        // The shared instance is destroyed in releaseTrtc, so each join after a release gets a
        // fresh instance and needs its listener set again.
        trtcCloud = TRTCCloud.sharedInstance(getApplicationContext());
        trtcCloud.setListener(new GamePlayActivity.TrtcListener(this));

        // 创建 TRTCParams
        TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
        trtcParams.sdkAppId = 0; // 应用的 SDKAppID
        trtcParams.userId = YddUtils.getUserId();
        // Both players of an order derive the same room id from the same order id, which puts them
        // in one room.
        trtcParams.roomId = NumberUtils.toInt(orderId);
        trtcParams.userSig = UserSigConfig.userSig;

        // The anchor role lets this user publish audio, which startLocalAudio below needs.
        trtcParams.role = TRTCCloudDef.TRTCRoleAnchor;

        // 进入房间
        trtcCloud.enterRoom(trtcParams, 0);

        // 开启本地音频
        trtcCloud.startLocalAudio();
    }

    /**
     * Static nested class holding only a weak reference, so the listener held by the shared TRTC
     * instance does not keep a destroyed activity alive.
     */
    private static class TrtcListener extends TRTCCloudListener {

        private WeakReference<GamePlayActivity> activityRef;

        public TrtcListener(GamePlayActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            super.onUserAudioAvailable(userId, available);
            LogUtils.logLong(TAG, "onUserAudioAvailable = " + userId);
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            LogUtils.logLong(TAG, "sdk callback onError");
            GamePlayActivity activity = activityRef.get();
            if (activity != null) {
                Toast.makeText(activity, "onError: " + errMsg + "[" + errCode + "]", Toast.LENGTH_SHORT).show();
                // Only a failed room entry releases TRTC; any other error is just shown as a
                // toast. Releasing also clears roomJoined, so a later enter event can try again.
                if (errCode == TXLiteAVCode.ERR_ROOM_ENTER_FAIL) {
                    GamePlayActivity.releaseTrtcFrom(activity);
                }
            }
        }
    }

    private void loadGameUrl() {
        final DictBean.ResBean dictResBean = YddUtils.getDictResBean();
        // The URL is null when the dictionary or its gobang page entry is missing, and the else
        // branch then shows a toast instead of loading.
        final String rootUrl = dictResBean != null && dictResBean.getGobangPage() != null ? dictResBean.getGobangPage().getPath() : null;

        if (!TextUtils.isEmpty(rootUrl)) {
            Timber.d("url=%s", YddUtils.getPramsH5Url(rootUrl, orderId, -1));
            // The order id and -1 are added to the page path by YddUtils.getPramsH5Url.
            webView.loadUrl(YddUtils.getPramsH5Url(rootUrl, orderId, -1));
        } else {
            toastShort("未知错误");
        }
    }

    public static void start(Context context, String orderId) {

        Intent intent = new Intent(context, GamePlayActivity.class);
        intent.putExtra(GamePlayActivity.EXTRAS_ORDER_ID, orderId);
        context.startActivity(intent);

        LogUtils.logLong(TAG, "orderId = " + orderId);
    }

    /**
     * True from the moment a join is started until releaseTrtc runs.
     */
    public boolean roomJoined;

    /**
     * Counts the granted results of a single permission callback and is reset to 0 at the end of
     * it.
     */
    public int permissionGrantedCount = 0;

    /**
     * Below Android 6.0 permissions are granted at install, so the method returns true there
     * without asking. Otherwise it asks only for the permissions not yet granted and returns false
     * whenever it had to ask.
     */
    private boolean checkPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.CAMERA);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (!(permissionList.size() == 0)) {
                String[] permissions = permissionList.toArray(new String[0]);
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    permissionGrantedCount++;
                }
            }
            // A cancelled request delivers empty arrays, hence the length check. The join happens
            // only when every requested permission was granted. For example, if camera and audio
            // were requested and only audio was allowed, the count is 1 against 2 and the failure
            // toast is shown.
            if (grantResults.length > 0 && permissionGrantedCount == permissions.length) {
                roomJoined = true;
                enterTrtcRoom();
            } else {
                Toast.makeText(this, "用户没有允许需要的权限，加入通话失败", Toast.LENGTH_SHORT).show();
            }
            permissionGrantedCount = 0;
        }
    }

    /**
     * roomJoined is cleared before the null check, so a release with no room still lets the next
     * enter event join. The order is: stop audio and preview, leave the room, detach the listener,
     * then drop and destroy the shared instance.
     */
    private void releaseTrtc() {
        roomJoined = false;
        if (trtcCloud == null) {
            return;
        }
        trtcCloud.stopLocalAudio();
        //挂断时，主动关闭本地视频预览显示
        trtcCloud.stopLocalPreview();
        trtcCloud.exitRoom();
        if (trtcCloud != null) {
            trtcCloud.setListener(null);
        }
        trtcCloud = null;
        TRTCCloud.destroySharedInstance();
    }

    /**
     * Gives the static listener a way to release TRTC through the activity it references.
     */
    private static void releaseTrtcFrom(GamePlayActivity activity) {
        activity.releaseTrtc();
    }
}
