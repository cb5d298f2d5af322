/*
 * Reject button handler. It clears everything queued on the controller's handler, sets call state
 * 1, then sends call message code 2 with the current call info; it does not dismiss the dialog.
 */
package app.chat.action;

import android.view.View;

import app.common.DemoLog;

public class VideoCallRejectListener implements View.OnClickListener {
    public final VideoCallController call;

    public VideoCallRejectListener(VideoCallController call) {
        this.call = call;
    }

    @Override
    public void onClick(View v) {
        DemoLog.info(VideoCallController.getTag(), "VIDEO_CALL_ACTION_REJECT");
        VideoCallController.getHandler(call).removeCallbacksAndMessages(null);
        VideoCallController.setCallState(call, 1);
        call.sendCallMessage(
                2,
                VideoCallController.getCallInfo(call)
        );
    }
}
