/*
 * Accept button handler. It clears everything queued on the controller's handler, sends call
 * message code 4, sets call state 2 and refreshes the call UI.
 */
package app.chat.action;

import android.view.View;

import app.common.DemoLog;

public class VideoCallAcceptListener implements View.OnClickListener {
    public final VideoCallController call;

    public VideoCallAcceptListener(VideoCallController call) {
        this.call = call;
    }

    @Override
    public void onClick(View v) {
        DemoLog.info(VideoCallController.getTag(), "VIDEO_CALL_ACTION_ACCEPTED");
        // Passing null removes every queued callback and message, so nothing posted there still
        // runs after acceptance.
        VideoCallController.getHandler(call).removeCallbacksAndMessages(null);
        call.sendCallMessage(
                4,
                VideoCallController.getCallInfo(call)
        );
        VideoCallController.setCallState(call, 2);
        VideoCallController.updateCallUi(call);
    }
}
