/*
 * Handles the answer to the agree request. The loading dialog is closed first on either outcome. A
 * matching status switches the owner to the waiting state; any other reply, including one that
 * cannot be parsed, shows a toast built from the server message.
 */
package app.fruit.dialog;

import com.draravia.fruit.bean.GameMatchAgreeBean;
import com.draravia.ydd.dialog.LoadingDialog;

import app.common.http.HttpCallback2;
import app.common.toast.ToastHelper;
import app.common.json.JsonUtils;

import java.util.Locale;

public class MatchAgreeCallback implements HttpCallback2 {

    private final GameUserInfoDialog owner;
    private final LoadingDialog dialog;

    public MatchAgreeCallback(GameUserInfoDialog owner, LoadingDialog dialog) {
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
        GameMatchAgreeBean bean = JsonUtils.fromJson(s, GameMatchAgreeBean.class);
        if (bean != null && "".equals(bean.getStatus())) {
            // The view change is posted through GameUserInfoDialog's static Handler, so it runs on
            // that handler's thread.
            GameUserInfoDialog.getHandler().post(() -> GameUserInfoDialog.showWaitingStateFor(owner));
        } else {
            ToastHelper.show(String.format(Locale.CHINA, "", bean != null ? bean.getMsg() : ""));
        }
    }
}
