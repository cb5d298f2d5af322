/*
 * When the hang-up control is tapped, logs the tap, finishes the call activity and then passes it
 * to TRTCActivity.hangup.
 */
package app.chat.action;

import android.view.View;

import com.draravia.fruit.im.helper.TRTCActivity;

import app.common.DemoLog;

/**
 * 点击挂断    结束音视频通话
 */
public class HangupClickListener implements View.OnClickListener {
    public final TRTCActivity activity;


    public HangupClickListener(TRTCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DemoLog.i(TRTCActivity.getLogTag(), "mHangupIv click");
        activity.finish();
        TRTCActivity.hangup(activity);
    }
}
