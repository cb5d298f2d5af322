/*
 * Receives real-time audio and video room callbacks for a TRTCActivity, logs each one, and drives
 * that activity. An error, exiting the room, or a remote user leaving with reason 1 finishes the
 * activity. When a remote stream becomes available it is bound to the activity's remote view. The
 * first frame from anyone other than the logged-in IM user resizes that view to a fixed width
 * while keeping the frame's aspect ratio.
 */
package app.chat.action;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.draravia.fruit.im.helper.TRTCActivity;
import com.tencent.imsdk.TIMManager;
import com.tencent.trtc.TRTCCloudListener;

import app.common.DemoLog;

public class TRTCListener extends TRTCCloudListener {
    public final TRTCActivity activity;

    public TRTCListener(TRTCActivity activity) {
        this.activity = activity;
    }

    // 错误通知
    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        DemoLog.info(TRTCActivity.getLogTag(), "onError " + errCode + " " + errMsg);
        // Any SDK error ends the call screen straight away; no retry is attempted.
        activity.finish();
    }

    // 退出房间的事件回调
    @Override
    public void onExitRoom(int reason) {
        super.onExitRoom(reason);
        DemoLog.info(TRTCActivity.getLogTag(), "onExitRoom " + reason);
        activity.finish();
    }

    // 第一帧画面绘制
    @Override
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        DemoLog.info(TRTCActivity.getLogTag(), "onFirstVideoFrame " + userId + " " + streamType + " " + width + " " + height);
        super.onFirstVideoFrame(userId, streamType, width, height);
        // Frames from the local login user are skipped, so only remote streams change the remote
        // view's size.
        if (!TextUtils.equals(userId, TIMManager.getInstance().getLoginUser())) {
            ViewGroup.LayoutParams params = TRTCActivity.getRemoteView(activity).getLayoutParams();
            params.width = 480;
            // The height keeps the frame's aspect ratio at width 480 using integer division. For
            // example, a 640x360 frame gives 360*480/640 = 270.
            params.height = height * 480 / width;
            TRTCActivity.getRemoteView(activity).setLayoutParams(params);
        }
    }

    // 远端用户进房通知
    @Override
    public void onRemoteUserEnterRoom(String userId) {
        super.onRemoteUserEnterRoom(userId);
        DemoLog.info(TRTCActivity.getLogTag(), "onRemoteUserEnterRoom " + userId);
    }

    // 退房事件通知，userId 用户离开当前房间
    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        super.onRemoteUserLeaveRoom(userId, reason);
        DemoLog.info(TRTCActivity.getLogTag(), "onRemoteUserLeaveRoom " + userId + " " + reason);
        // Only reason 1 runs the activity's remote-leave handler and then finishes the screen;
        // other reasons are only logged.
        if (reason == 1) {
            TRTCActivity.handleRemoteLeave(activity);
            activity.finish();
        }
    }

    /**
     * 远端用户是否存在可播放的主路画面（一般用于摄像头）
     *
     * @param userId    用户标识
     * @param available 画面是否开启
     */
    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        super.onUserVideoAvailable(userId, available);
        DemoLog.info(TRTCActivity.getLogTag(), "onUserVideoAvailable " + userId + " " + available);
        if (available) {
            // Fill mode 1 is applied before playback starts in the shared remote view. When
            // available is false the stream is only logged and nothing is stopped here.
            TRTCActivity.getTrtcCloud(activity).setRemoteViewFillMode(userId, 1);
            TRTCActivity.getTrtcCloud(activity).startRemoteView(userId, TRTCActivity.getRemoteView(activity));
        }
    }
}
