/*
 * Runs when an outgoing call times out. It sets call state 1, sends call message code 1 (the same
 * code the cancel button sends) with the call info, then dismisses the dialog.
 */
package app.chat.action;

import app.common.DemoLog;

public class OutgoingTimeoutTask implements Runnable {
    public final VideoCallController call;

    public OutgoingTimeoutTask(VideoCallController call) {
        this.call = call;
    }

    @Override
    public void run() {
        DemoLog.info(VideoCallController.getTag(), "time out, dismiss outgoing dialog");
        VideoCallController.setCallState(call, 1);
        call.sendCallMessage(
                1,
                VideoCallController.getCallInfo(call)
        );
        VideoCallController.dismissDialog(call);
    }
}
