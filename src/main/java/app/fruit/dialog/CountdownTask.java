/*
 * Once a second, sets a match-waiting dialog's progress bar to the share of a 30-second limit
 * already waited. It reschedules itself until the wait passes that limit, then shows a toast,
 * dismisses the dialog and reports failure to the listener. A cancelled match stops the loop.
 */
package app.fruit.dialog;

import android.os.SystemClock;

import app.common.toast.ToastHelper;

import java.util.Locale;

public class CountdownTask implements Runnable {
  private static final int TIMEOUT_SECONDS = 30;

  private final MatchWaitingDialog dialog;

  public CountdownTask(MatchWaitingDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void run() {
    int timeWaitinged = (int) (SystemClock.elapsedRealtime() - MatchWaitingDialog.getStartTime(dialog)) / 1000;
    if (MatchWaitingDialog.getTimerView(dialog) != null) {
      MatchWaitingDialog.getTimerView(dialog).setText(String.format(Locale.CHINA, "", timeWaitinged));
    }
    // Example: at 15 s, progress is 15 * 100 / 30 = 50; the bar still updates once even after
    // cancellation.
    MatchWaitingDialog.getProgressBar(dialog).setProgress(timeWaitinged * 100 / TIMEOUT_SECONDS);

    if (MatchWaitingDialog.isCancelled()) {
      return;
    }

    if (timeWaitinged <= TIMEOUT_SECONDS) {
      MatchWaitingDialog.getHandler().postDelayed(this, 1000);
    } else {
      ToastHelper.show("匹配超时，请稍后重试！");
      dialog.dismiss();
      if (MatchWaitingDialog.getListener(dialog) != null) {
        MatchWaitingDialog.getListener(dialog).onMatchFailed();
      }
    }
  }
}
