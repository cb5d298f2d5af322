// Stand-in for Tencent TRTC (com.tencent.trtc.TRTCCloud): one endpoint of the in-process media
// server LocalTrtcServer. Rooms and who is in them with audio on are real; there is no microphone,
// camera or sound (as on a phone with none). Listener calls run on the main looper.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

public class TRTCCloud {
    private static TRTCCloud shared;

    volatile TRTCCloudListener listener;
    String userId;
    int roomId;
    boolean localAudio;
    boolean remoteAudioMuted;
    private boolean localPreview;
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private final Map<String, Integer> remoteFillModes = new HashMap<>();

    TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (shared == null) {
            shared = new TRTCCloud();
        }
        return shared;
    }

    /** Leaves the room without telling this endpoint's listener, and drops the instance. */
    public static synchronized void destroySharedInstance() {
        if (shared != null) {
            shared.listener = null;
            LocalTrtcServer.get().leave(shared, 0);
            shared = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /**
     * Enters params' room: onEnterRoom(elapsed ms), and the members already there are announced
     * (onRemoteUserEnterRoom, onUserAudioAvailable); they are told of this user. A missing user id
     * or a room id that is not positive gives onError(ERR_ROOM_ENTER_FAIL).
     */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        long start = SystemClock.elapsedRealtime();
        LocalTrtcServer.get().enter(this, params, start);
    }

    /** Leaves the room: the others get onRemoteUserLeaveRoom, this listener onExitRoom(0). */
    public void exitRoom() {
        LocalTrtcServer.get().leave(this, 0);
    }

    /** Local audio on: the others in the room get onUserAudioAvailable(this user, true). */
    public void startLocalAudio() {
        LocalTrtcServer.get().setAudio(this, true);
    }

    public void stopLocalAudio() {
        LocalTrtcServer.get().setAudio(this, false);
    }

    /** There is no camera here, so no preview runs; this records that none is wanted. */
    public void stopLocalPreview() {
        localPreview = false;
    }

    /** Remote sound is not played either way; the choice is kept. */
    public void muteAllRemoteAudio(boolean mute) {
        remoteAudioMuted = mute;
    }

    public void setRemoteViewFillMode(String userId, int mode) {
        remoteFillModes.put(userId, mode);
    }

    /** Binds userId's video to view; with no remote video no frame is drawn into it. */
    public void startRemoteView(String userId, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
