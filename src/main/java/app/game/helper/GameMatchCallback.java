/*
 * Completes a start-match request. The loading dialog is closed on every outcome and failures show
 * a toast. Only a reply that parses with status "ok" and a Boolean true res opens the match
 * screen.
 */
package app.game.helper;

import android.content.Context;

import com.draravia.fruit.activity.GameMatchFreeChargeActivity;
import com.draravia.fruit.bean.JavaCommonBean;
import com.draravia.ydd.dialog.LoadingDialog;

import app.common.http.HttpCallback2;
import app.common.toast.ToastHelper;
import app.common.json.JsonUtils;

import java.util.Locale;

public final class GameMatchCallback implements HttpCallback2 {
    public final LoadingDialog dialog;
    public final Context context;

    public GameMatchCallback(LoadingDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void httpFail(String error, int failCode) {
        // The dialog is the one GameHelper.startMatch opened for this request.
        dialog.dismissDialog();
        ToastHelper.showMessage("网络请求失败");
    }


    @Override
    public void httpSuccess(String msg, int sucCode) {
        dialog.dismissDialog();
        JavaCommonBean javaCommonBean = JsonUtils.fromJson(msg, JavaCommonBean.class);
        // Any one of these conditions counts as failure. If parsing returned null, the toast reads
        // "操作失败！" followed by an empty string.
        if (javaCommonBean == null
                || !"ok".equals(javaCommonBean.getStatus())
                || !(javaCommonBean.getRes() instanceof Boolean)
                || true != (Boolean) javaCommonBean.getRes()) {
            ToastHelper.showMessage(String.format(Locale.CHINA, "操作失败！%s", javaCommonBean != null ? javaCommonBean.getMsg() : ""));
            return;
        }
        // Reached only after every check above has passed.
        GameMatchFreeChargeActivity.start(context);
    }
}
