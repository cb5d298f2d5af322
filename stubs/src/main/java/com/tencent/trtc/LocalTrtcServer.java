// The in-process media server behind the TRTC stand-in (not an SDK class): rooms by id and the
// endpoints (TRTCCloud) in them. createCloud() makes another endpoint, as another phone in the
// same room would be; the backend replacement and tests use it.
package com.tencent.trtc;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.liteav.TXLiteAVCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocalTrtcServer {
    private static final LocalTrtcServer INSTANCE = new LocalTrtcServer();

    private final Map<Integer, List<TRTCCloud>> rooms = new HashMap<>();

    public static LocalTrtcServer get() {
        return INSTANCE;
    }

    /** A new endpoint, apart from the shared instance. */
    public TRTCCloud createCloud() {
        return new TRTCCloud();
    }

    /** Empties every room and drops the shared instance (for tests). */
    public void reset() {
        TRTCCloud.destroySharedInstance();
        synchronized (this) {
            for (List<TRTCCloud> room : rooms.values()) {
                for (TRTCCloud c : room) {
                    c.roomId = 0;
                }
            }
            rooms.clear();
        }
    }

    /** The user ids in the room. */
    public synchronized List<String> members(int roomId) {
        List<String> ids = new ArrayList<>();
        List<TRTCCloud> room = rooms.get(roomId);
        if (room != null) {
            for (TRTCCloud c : room) {
                ids.add(c.userId);
            }
        }
        return ids;
    }

    synchronized void enter(TRTCCloud cloud, TRTCCloudDef.TRTCParams params, long start) {
        if (params == null || TextUtils.isEmpty(params.userId) || params.roomId <= 0) {
            String msg = params == null ? "no params" : TextUtils.isEmpty(params.userId) ? "empty userId" : "invalid roomId " + params.roomId;
            // Entry failure is reported here only through onError; the TRTC SDK also reports a
            // failed entry as onEnterRoom with a negative error code, which this server never
            // sends.
            tell(cloud, l -> l.onError(TXLiteAVCode.ERR_ROOM_ENTER_FAIL, msg, null));
            return;
        }
        if (cloud.roomId != 0) {
            leave(cloud, 0);
        }
        List<TRTCCloud> room = rooms.get(params.roomId);
        if (room == null) {
            room = new ArrayList<>();
            rooms.put(params.roomId, room);
        }
        cloud.userId = params.userId;
        cloud.roomId = params.roomId;
        final long elapsed = Math.max(1, SystemClock.elapsedRealtime() - start);
        tell(cloud, l -> l.onEnterRoom(elapsed));
        for (TRTCCloud other : room) {
            final String otherId = other.userId;
            final boolean otherAudio = other.localAudio;
            tell(cloud, l -> l.onRemoteUserEnterRoom(otherId));
            if (otherAudio) {
                tell(cloud, l -> l.onUserAudioAvailable(otherId, true));
            }
            final String id = cloud.userId;
            final boolean audio = cloud.localAudio;
            tell(other, l -> l.onRemoteUserEnterRoom(id));
            if (audio) {
                tell(other, l -> l.onUserAudioAvailable(id, true));
            }
        }
        room.add(cloud);
    }

    synchronized void leave(TRTCCloud cloud, int reason) {
        List<TRTCCloud> room = rooms.get(cloud.roomId);
        if (room == null || !room.remove(cloud)) {
            return;
        }
        final String id = cloud.userId;
        for (TRTCCloud other : room) {
            tell(other, l -> l.onRemoteUserLeaveRoom(id, reason));
        }
        if (room.isEmpty()) {
            rooms.remove(cloud.roomId);
        }
        cloud.roomId = 0;
        tell(cloud, l -> l.onExitRoom(reason));
    }

    synchronized void setAudio(TRTCCloud cloud, boolean on) {
        if (cloud.localAudio == on) {
            return;
        }
        cloud.localAudio = on;
        List<TRTCCloud> room = rooms.get(cloud.roomId);
        if (room == null) {
            return;
        }
        final String id = cloud.userId;
        for (TRTCCloud other : room) {
            if (other != cloud) {
                tell(other, l -> l.onUserAudioAvailable(id, on));
            }
        }
    }

    private interface Call {
        void on(TRTCCloudListener listener);
    }

    private static void tell(TRTCCloud cloud, Call call) {
        cloud.post(() -> {
            TRTCCloudListener l = cloud.listener;
            if (l != null) {
                call.on(l);
            }
        });
    }
}
