/*
 * Handles the answer to MatchWaitingDialog's match request. Both outcomes set the shared cancelled
 * flag. On failure, the dialog closes and the listener's onMatchFailed runs if a listener was
 * given. On success, the match id is stored and the match is forwarded, which opens
 * GameUserInfoDialog.
 */
package app.fruit.dialog;

import com.draravia.fruit.bean.GameMatchFilterBean;
import com.draravia.ydd.YddApp;

import app.common.http.HttpCallback2;
import app.common.toast.ToastHelper;
import app.common.json.JsonUtils;

import java.util.Locale;

public class MatchRequestCallback implements HttpCallback2 {

  private final MatchWaitingDialog dialog;

  public MatchRequestCallback(MatchWaitingDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void httpFail(String response, int code) {
    MatchWaitingDialog.setCancelled(true);
    ToastHelper.show("");
    dialog.dismiss();
    if (MatchWaitingDialog.getListener(dialog) != null) {
      MatchWaitingDialog.getListener(dialog).onMatchFailed();
    }
  }

  @Override
  public void httpSuccess(String response, int code) {
    // A success that arrives after the wait was cancelled is dropped, whether it was cancelled by
    // the back key, by dismissCurrent or by an earlier result.
    if (MatchWaitingDialog.isCancelled()) {
      return;
    }
    // The flag is set before parsing, so even an unusable reply counts as the result.
    MatchWaitingDialog.setCancelled(true);
    GameMatchFilterBean bean = JsonUtils.fromJson(response, GameMatchFilterBean.class);
    if (bean == null || !"".equals(bean.getStatus()) || bean.getRes() == null) {
      ToastHelper.show(String.format(Locale.CHINA, "", bean == null ? "" : bean.getMsg()));
      dialog.dismiss();
      if (MatchWaitingDialog.getListener(dialog) != null) {
        MatchWaitingDialog.getListener(dialog).onMatchFailed();
      }
      return;
    }
    MatchWaitingDialog.getHandler().post(() -> {
      YddApp.mLastMatchId = bean.getRes().getMatchId();
      MatchWaitingDialog.forwardMatch(dialog, bean.getRes());
    });
  }
}
