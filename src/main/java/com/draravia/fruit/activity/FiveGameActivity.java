/*
 * Hosts the game web page for one order and joins a real-time audio room for it through the TRTC
 * SDK. start passes the order id in the intent. init registers for EventBus events, reads the id
 * and adds the web fragment with the game URL and the id. An enter-room event checks runtime
 * permissions and joins, either at once or after the permission result. Other events toggle the
 * local microphone, mute or unmute all remote audio, leave the room or close the screen. The
 * inRoom, localAudioOn and remoteAudioMuted flags mirror the SDK state so repeated events cause no
 * duplicate SDK calls, and onDestroy leaves the room and unregisters.
 */
package com.draravia.fruit.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.fruit.eventbus.EnterRoomEventBus;
import com.draravia.fruit.eventbus.ExitVoiceEventBus;
import com.draravia.fruit.eventbus.GameCloseEventBus;
import com.draravia.fruit.eventbus.GameOtherVoiceEventBus;
import com.draravia.fruit.eventbus.GameVoiceEventBus;
import com.draravia.ydd.R;
import com.draravia.ydd.utils.YddUtils;
import com.tencent.liteav.TXLiteAVCode;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import app.common.util.MoneyFormatter;
import app.common.util.NumberUtils;
import app.log.LogUtils;
import app.core.game.trtc.config.UserSigConfig;
import app.webview.FiveGameFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

public class FiveGameActivity extends BaseActivity {

    public static final int PERMISSION_REQUEST_CODE = 0x1000;
    /**
     * Reset to an empty string in onDestroy.
     */
    public static String currentOrderId;
    public String TAG = "FiveGameActivity";
    public TRTCCloud trtcCloud;// 腾讯云服务器
    public String orderId;// 订单id
    public FiveGameFragment fragment;
    public boolean inRoom;     // 进房判断
    public boolean localAudioOn;   // 本地语音状态
    public boolean remoteAudioMuted;   // 远端语音状态
    /**
     * Counts granted entries in one permission result; it is reset to 0 after each result so
     * counts never add up across requests.
     */
    public int grantedPermissionCount = 0;

    @Override
    public void init() {
        // Guarded because EventBus throws when an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mTitleBarView.setVisibility(View.GONE);
        orderId = getIntent().getStringExtra("extras_order_id");
        initFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_fruit_garden;
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the room here releases the shared SDK instance even when the screen closes
        // without an exit event; leaveRoom returns at once if the room was already left.
        currentOrderId = "";
        leaveRoom();
        EventBus.getDefault().unregister(this);
    }

    private boolean checkPermissions() {
        boolean result = true;
        // Before API 23 permissions are granted at install time, so the method returns true
        // without asking.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            // Any missing permission starts a request and returns false, and the room is then
            // joined from onRequestPermissionsResult rather than here; for example, if only
            // RECORD_AUDIO is denied, just that one is requested.
            if (permissions.size() != 0) {
                result = false;
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        PERMISSION_REQUEST_CODE);
            }
        }
        return result;
    }

    private void enterRoom() {
        // A second enter event while in the room only logs, so the SDK is not entered twice.
        if (inRoom) {
            LogUtils.logLong("GamePlayActivity", "isEnterRoom");
        } else {
            // inRoom is set before the SDK calls; an enter failure reported to the listener resets
            // it through leaveRoom.
            inRoom = true;
            trtcCloud = TRTCCloud.sharedInstance(getApplicationContext());
            remoteAudioMuted = false;
            trtcCloud.setListener(new TrtcEventListener(this));

            TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
            trtcParams.sdkAppId = 1400360385;
            trtcParams.userId = YddUtils.getUserId();
            // The room id is the order id parsed as an int, so screens opened for the same order
            // join the same room.
            trtcParams.roomId = NumberUtils.toInt(orderId);
            trtcParams.userSig = UserSigConfig.userSig;
            // The anchor role lets this user send audio, which startLocalAudio below relies on.
            trtcParams.role = TRTCCloudDef.TRTCRoleAnchor;
            trtcCloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
            // Set to match startLocalAudio so a later flag-1 voice event does not start audio
            // again.
            localAudioOn = true;
            trtcCloud.startLocalAudio();
        }
    }

    @Subscribe
    public void onEvent(EnterRoomEventBus eb) {
        // When permissions are missing, the request result decides whether the room is joined.
        if (checkPermissions()) {
            enterRoom();
        }
    }

    @Subscribe
    public void onEvent(ExitVoiceEventBus eb) {
        leaveRoom();
    }

    @Subscribe
    public void onEvent(GameCloseEventBus eb) {
        // Since onKeyDown swallows the back key, this event is what finishes the screen.
        finish();
    }

    @Subscribe
    public void onEvent(GameVoiceEventBus event) {
        LogUtils.logLong("GamePlayActivity", "GameVoiceEventBus" + event.getFlag());
        // Flag 1 turns the microphone on and any other value turns it off; localAudioOn skips
        // calls that would not change state, and nothing happens outside a room because trtcCloud
        // is null then.
        if (event.getFlag() == 1) {
            LogUtils.logLong("GamePlayActivity", "222");
            if (trtcCloud != null && !localAudioOn) {
                localAudioOn = true;
                LogUtils.logLong("GamePlayActivity", "333");
                trtcCloud.startLocalAudio();
            }
        } else {
            if (trtcCloud != null && localAudioOn) {
                localAudioOn = false;
                trtcCloud.stopLocalAudio();
            }
        }
    }

    @Subscribe
    public void onEvent(GameOtherVoiceEventBus event) {
        LogUtils.logLong("GamePlayActivity", "GameOtherVoiceEventBus" + event.getFlag());
        // Flag 1 unmutes all remote users and any other value mutes them; remoteAudioMuted keeps
        // each call from repeating.
        if (event.getFlag() == 1) {
            LogUtils.logLong("GamePlayActivity", "444");
            if (trtcCloud != null && remoteAudioMuted) {
                remoteAudioMuted = false;
                LogUtils.logLong("GamePlayActivity", "555");
                trtcCloud.muteAllRemoteAudio(false);
            }
        } else {
            if (trtcCloud != null && !remoteAudioMuted) {
                remoteAudioMuted = true;
                trtcCloud.muteAllRemoteAudio(true);
            }
        }
    }

    private void initFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("extras.url", YddUtils.getFiveGameUrl());
        bundle.putString("extras_order_id", orderId);
        fragment = FiveGameFragment.newInstance(bundle);
        MoneyFormatter.addFragment(fragment, R.id.frameLayout, getSupportFragmentManager());
    }

    public void leaveRoom() {
        // Returns early when not in a room, so repeated exit events, or onDestroy after an exit,
        // do no work.
        if (!inRoom) return;
        inRoom = false;
        if (trtcCloud != null) {
            trtcCloud.stopLocalAudio();
            trtcCloud.stopLocalPreview();
            trtcCloud.exitRoom();
            // The listener is cleared before the shared instance is destroyed, so the SDK holds no
            // listener for this screen.
            trtcCloud.setListener(null);
        }
        trtcCloud = null;
        // Destroying the shared instance means the next enterRoom gets a new one from
        // sharedInstance.
        TRTCCloud.destroySharedInstance();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Example: with three permissions requested and two granted, the count is 2, not 3, so
            // a toast is shown instead of joining.
            for (int ret : grantResults) {
                if (ret == PackageManager.PERMISSION_GRANTED)
                    grantedPermissionCount++;
            }
            // An empty grantResults, as when the request is interrupted, also counts as refused.
            if (grantResults.length > 0 && grantedPermissionCount == permissions.length) {
                enterRoom();
            } else {
                Toast.makeText(this, "用户没有允许需要的权限，加入通话失败", Toast.LENGTH_SHORT).show();
            }
            grantedPermissionCount = 0;
        }
    }

    /**
     * The order id travels as the extras_order_id extra that init reads back.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, FiveGameActivity.class);
        intent.putExtra("extras_order_id", orderId);
        context.startActivity(intent);

        LogUtils.logLong("GamePlayActivity", "orderId = " + orderId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user in the game.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives SDK callbacks and reaches the activity through a WeakReference, doing nothing once
     * that reference is cleared.
     */
    private class TrtcEventListener extends TRTCCloudListener {
        public WeakReference<FiveGameActivity> mContext;

        public TrtcEventListener(FiveGameActivity playGroundActivity) {
            super();
            mContext = new WeakReference<FiveGameActivity>(playGroundActivity);
        }

        @Override
        public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
            LogUtils.logLong(TAG, "sdk callback onError");
            FiveGameActivity activity = mContext.get();
            if (activity != null) {
                Toast.makeText(activity, "onError: " + errorMsg + "[" + errorCode + "]", Toast.LENGTH_SHORT).show();
                // A failed room entry calls leaveRoom so that inRoom is reset and a later enter
                // event can try again.
                if (errorCode == TXLiteAVCode.ERR_ROOM_ENTER_FAIL) {
                    activity.leaveRoom();
                }
            }
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {     //远端成员声音上下麦
            super.onUserAudioAvailable(userId, available);
            LogUtils.logLong(TAG, "onUserAudioAvailable = " + userId);
        }

    }
}
