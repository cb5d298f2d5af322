package com.draravia.fruit.im.helper;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.draravia.fruit.im.BaseActivity;
import com.draravia.ydd.R;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import app.chat.action.HangupClickListener;
import app.chat.action.TRTCListener;
import app.core.game.trtc.config.UserSigConfig;

/**
 * The room of a one-to-one video call, started by VideoCallController once the call is accepted:
 * enters the TRTC room of the call (extra "room_id") with the microphone on, shows the peer's
 * video in the remote view, and leaves on hang-up, on an error or when the peer leaves
 * (TRTCListener).
 */
public class TRTCActivity extends BaseActivity {
    public static final String TAG = TRTCActivity.class.getSimpleName();
    public static final String KEY_ROOM_ID = "room_id";
    /** The app's TRTC application, as FiveGameActivity enters its voice rooms. */
    private static final int SDK_APP_ID = 1400360385;

    private TRTCCloud trtcCloud;
    private TXCloudVideoView remoteView;
    private boolean inRoom;

    public static String getLogTag() {
        return TAG;
    }

    public static TXCloudVideoView getRemoteView(TRTCActivity activity) {
        return activity.remoteView;
    }

    public static TRTCCloud getTrtcCloud(TRTCActivity activity) {
        return activity.trtcCloud;
    }

    /** The user hung up: leaves the room. */
    public static void hangup(TRTCActivity activity) {
        activity.exitRoom();
    }

    /** The peer left the room: the call is over. */
    public static void handleRemoteLeave(TRTCActivity activity) {
        ToastUtil.toastShortMessage("对方已挂断");
        activity.exitRoom();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trtc);
        remoteView = findViewById(R.id.trtc_remote_view);
        findViewById(R.id.trtc_hangup).setOnClickListener(new HangupClickListener(this));
        enterRoom(getIntent().getIntExtra(KEY_ROOM_ID, 0));
    }

    private void enterRoom(int roomId) {
        trtcCloud = TRTCCloud.sharedInstance(getApplicationContext());
        trtcCloud.setListener(new TRTCListener(this));
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = SDK_APP_ID;
        params.userId = TIMManager.getInstance().getLoginUser();
        params.userSig = UserSigConfig.userSig;
        params.roomId = roomId;
        params.role = TRTCCloudDef.TRTCRoleAnchor;
        inRoom = true;
        trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        trtcCloud.startLocalAudio();
    }

    private void exitRoom() {
        if (!inRoom) {
            return;
        }
        inRoom = false;
        trtcCloud.stopLocalAudio();
        trtcCloud.stopLocalPreview();
        trtcCloud.exitRoom();
    }

    @Override
    public void onDestroy() {
        // Closed by the back key: the room is left here.
        exitRoom();
        TRTCCloud.destroySharedInstance();
        super.onDestroy();
    }
}
