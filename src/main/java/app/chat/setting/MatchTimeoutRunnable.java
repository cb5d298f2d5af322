/*
 * Countdown for the match screen. Each run shows the seconds left out of 70 and reposts itself a
 * second later, until the activity is marked finished or more than 70 seconds have passed, which
 * shows a timeout toast and closes the screen.
 */
package app.chat.setting;

import android.os.SystemClock;

import com.draravia.fruit.activity.GameMatchFreeChargeActivity;

import app.common.toast.ToastHelper;

import java.util.Locale;

public class MatchTimeoutRunnable implements Runnable {

    public static final int TIMEOUT_SECONDS = 70;

    public final GameMatchFreeChargeActivity activity;

    public MatchTimeoutRunnable(GameMatchFreeChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // The cast applies to the millisecond difference before the division, giving whole
        // seconds: 12,500 ms gives 12, so the timer reads 58s.
        int timeMin = (int) (SystemClock.elapsedRealtime() - activity.startTime) / 1000;

        if (activity.finished) {
            return;
        }

        // At exactly 70 seconds it still shows 0s; the timeout fires from 71 seconds on.
        if (timeMin <= TIMEOUT_SECONDS) {
            activity.timerView.setText(String.format(Locale.US, "%ds", (TIMEOUT_SECONDS - timeMin)));
            GameMatchFreeChargeActivity.mHandler.postDelayed(this, 1000);
        } else {
            ToastHelper.showToast("匹配超时，请稍后重试！");
            activity.finish();
        }
    }
}
