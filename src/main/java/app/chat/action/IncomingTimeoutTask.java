/*
 * Runs when an incoming call times out. It sets call state 1, sends call message code 3 with the
 * current call info, then dismisses the dialog.
 */
package app.chat.action;

import app.common.DemoLog;

public class IncomingTimeoutTask implements Runnable {
    public final VideoCallController call;

    public IncomingTimeoutTask(VideoCallController call) {
        this.call = call;
    }

    @Override
    public void run() {
        DemoLog.info(VideoCallController.getTag(), "time out, dismiss incoming dialog");
        VideoCallController.setCallState(call, 1);
        call.sendCallMessage(
                3,
                VideoCallController.getCallInfo(call)
        );
        VideoCallController.dismissDialog(call);
    }
}
