/*
 * Handles the answer to a next-match request from GameUserInfoDialog. On success, the new match id
 * is stored globally and the match is bound into the same dialog. On a parse failure, a status
 * mismatch or a missing result, a toast is shown instead.
 */
package app.fruit.dialog;

import com.draravia.fruit.bean.GameMatchFilterBean;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.dialog.LoadingDialog;

import app.common.http.HttpCallback2;
import app.common.toast.ToastHelper;
import app.common.json.JsonUtils;

import java.util.Locale;

public class MatchFilterCallback implements HttpCallback2 {
  private final GameUserInfoDialog owner;
  private final LoadingDialog dialog;

  public MatchFilterCallback(GameUserInfoDialog owner, LoadingDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void httpFail(String s, int i) {
    dialog.dismissDialog();
    ToastHelper.show("");
  }

  @Override
  public void httpSuccess(String s, int i) {
    dialog.dismissDialog();
    GameMatchFilterBean bean = JsonUtils.fromJson(s, GameMatchFilterBean.class);
    if (bean == null || !"".equals(bean.getStatus()) || bean.getRes() == null) {
      ToastHelper.show(String.format(Locale.CHINA, "", bean == null ? "" : bean.getMsg()));
      // Only code 4051 also closes the dialog; other failures leave it open so the user can ask
      // again.
      if (bean != null && bean.getCode() == 4051) {
        owner.dismiss();
      }

      return;
    }
    GameUserInfoDialog.getHandler().post(() -> {
      // The id is stored before binding, so a later agree or next request sends the new match id.
      YddApp.mLastMatchId = bean.getRes().getMatchId();
      GameUserInfoDialog.bindMatchTo(owner, bean.getRes());

    });
  }
}
