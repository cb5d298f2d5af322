/*
 * Shows a game invitation dialog for a pending order returned by the server. Each message id is
 * shown at most once while its key stays in MainActivity's shared cachedUserIds. Failures and
 * empty replies are only logged.
 */
package app.game.helper;

import com.draravia.fruit.bean.LimitStateOrderBean;
import com.draravia.fruit.im.main.MainActivity;

import app.common.http.HttpCallback2;
import app.common.manager.AppContextHolder;
import app.common.json.JsonUtils;
import app.log.LogUtils;
import app.fruit.dialog.GameInvitationDialog;

public final class GameUnfinishedOrderCallback implements HttpCallback2 {

    @Override
    public void httpFail(String error, int failCode) {
        LogUtils.logLong("GameOrderUtils", "httpFail" + error);
    }


    @Override
    public void httpSuccess(String msg, int sucCode) {
        LimitStateOrderBean javaCommonBean = JsonUtils.fromJson(msg, LimitStateOrderBean.class);
        if (javaCommonBean == null
                || !"ok".equals(javaCommonBean.getStatus())
                || javaCommonBean.getRes() == null) {
            LogUtils.logLong("GameOrderUtils", "没有未接订单");
            return;
        }
        // The key is the fixed prefix followed by the message id, so the same id always yields the
        // same key and a repeated reply for one invitation is dropped below.
        final String cachedUserId = "10001000" + javaCommonBean.getRes().getMessageId();
        if (MainActivity.cachedUserIds.contains(cachedUserId)) {
            return;
        }
        // The key is added before the dialog is built, so a later reply for the same message is
        // ignored even after this dialog is dismissed.
        MainActivity.cachedUserIds.add(cachedUserId);
        //展示弹窗
        GameInvitationDialog gameInvitationDialog = new GameInvitationDialog(AppContextHolder.getInstance().getContext(), javaCommonBean.getRes());
        gameInvitationDialog.show();
        // Order details are filled in after show(), so the dialog is already on screen when it is
        // populated.
        gameInvitationDialog.showOrderInfo();
    }
}
