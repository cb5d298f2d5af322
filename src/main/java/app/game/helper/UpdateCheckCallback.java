/*
 * Handles the update-check reply started by UpdateChecker.checkUpdate2. showLoading marks a manual
 * check, which hides the loading dialog and enables feedback toasts. A silent check shows the
 * version dialog only when the server forces the update.
 */
package app.game.helper;

import android.content.Context;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.mine.CheckUpdateBean;

import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;
import app.common.toast.ToastHelper;
import app.fruit.dialog.VersionInfoDialog;

public final class UpdateCheckCallback implements HttpCallback2 {

    public final boolean showLoading;
    public final BaseActivity activity;
    public final Context context;

    public UpdateCheckCallback(boolean showLoading, BaseActivity activity, Context context) {
        this.showLoading = showLoading;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void httpSuccess(String data, int code) {
        // The loading dialog is dismissed before the reply is examined, whatever it contains.
        if (showLoading && activity != null) {
            activity.dismissDialog();
        }
        CheckUpdateBean bean = JsonUtils.fromJson(data, CheckUpdateBean.class);
        if (bean != null && "ok".equals(bean.getStatus())) {
            // With need_update set, a forced update (force equal to 1) shows the dialog even on a
            // silent check. A silent check with force 0 shows nothing.
            if (bean.getRes() != null && bean.getRes().isNeed_update()) {
                //手动检查或者强制更新情况下
                if (showLoading || bean.getRes().getForce() == 1) {
                    new VersionInfoDialog(context, bean.getRes()).show();
                }
            } else {
                if (showLoading) {
                    ToastHelper.showToast(R.string.update_app_is_new);
                }
            }
        } else {
            // A reply that does not parse or is not "ok" is reported only on a manual check.
            if (showLoading) {
                ToastHelper.showFailToast(R.string.http_error_tips);
            }
        }
    }

    @Override
    public void httpFail(String msg, int code) {
        // The failure toast needs both showLoading and an activity. With showLoading and a context
        // that is not a BaseActivity, the failure is silent.
        if (showLoading && activity != null) {
            activity.dismissDialog();
            ToastHelper.showFailToast(R.string.http_error_tips);
        }
    }
}
