/*
 * Cancel button handler. It clears everything queued on the controller's handler and sends call
 * message code 1 with the call info; unlike the timeout and reject paths, it sets no call state.
 */
package app.chat.action;

import android.view.View;

import app.common.DemoLog;

public class VideoCallCancelListener implements View.OnClickListener {
    public final VideoCallController call;

    public VideoCallCancelListener(VideoCallController call) {
        this.call = call;
    }

    @Override
    public void onClick(View v) {
        DemoLog.info(VideoCallController.getTag(), "VIDEO_CALL_ACTION_SPONSOR_CANCEL");
        VideoCallController.getHandler(call).removeCallbacksAndMessages(null);
        call.sendCallMessage(
                1,
                VideoCallController.getCallInfo(call)
        );
    }
}
