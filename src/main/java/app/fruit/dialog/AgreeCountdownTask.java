/*
 * Once a second on the dialog's handler, counts down a 20-second wait for agreement. Once the
 * dialog is agreed it stops without changing anything. After more than 20 elapsed seconds it shows
 * a timeout tip and the fail state instead of rescheduling.
 */
package app.fruit.dialog;

import android.os.SystemClock;

import java.util.Locale;

final class AgreeCountdownTask implements Runnable {
    private final GameUserInfoDialog waitDialog;

    public AgreeCountdownTask(GameUserInfoDialog waitDialog) {
        this.waitDialog = waitDialog;
    }

    @Override
    public void run() {
        int elapsed = (int) (SystemClock.elapsedRealtime() - GameUserInfoDialog.getStartTime(waitDialog)) / 1000;
        if (GameUserInfoDialog.isAgreed(waitDialog)) {
            return;
        }
        if (elapsed > 20) {
            GameUserInfoDialog.getTipsView(waitDialog).setText("等待超时，请换其他人重试！");
            GameUserInfoDialog.showFailStateFor(waitDialog);
        } else {
            // At 0 s elapsed the button shows 21, at 20 s it shows 1, and at 21 s the timeout
            // branch runs.
            GameUserInfoDialog.getAgreeButton(waitDialog).setText(String.format(Locale.CHINA, "等待大神同意(%d秒)",
                    (20 - elapsed) + 1));
            waitDialog.getHandler().postDelayed(this, 1000);
        }
    }
}
