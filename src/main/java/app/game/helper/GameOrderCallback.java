/*
 * Checks the reply to an order query. When the body parses with status "ok" and a non-null res, it
 * shows that order in OrderConfirmDialog using the application-wide context; every other outcome
 * is only logged.
 */
package app.game.helper;

import com.draravia.fruit.bean.LimitStateOrderBean;

import app.common.http.HttpCallback2;
import app.common.manager.AppContextHolder;
import app.common.json.JsonUtils;
import app.log.LogUtils;
import app.fruit.dialog.OrderConfirmDialog;

public final class GameOrderCallback implements HttpCallback2 {

    @Override
    public void httpFail(String error, int failCode) {
        LogUtils.logLong("GameOrderUtils", "httpFail" + error);
    }


    @Override
    public void httpSuccess(String msg, int sucCode) {
        LimitStateOrderBean javaCommonBean = JsonUtils.fromJson(msg, LimitStateOrderBean.class);
        // A null res is treated like a failed parse and logged as no unfinished order.
        if (javaCommonBean == null
                || !"ok".equals(javaCommonBean.getStatus())
                || javaCommonBean.getRes() == null) {
            LogUtils.logLong("GameOrderUtils", "没有未完成订单");
            return;
        }
        // This callback holds no Activity, so the context comes from AppContextHolder.
        OrderConfirmDialog.showOrder(AppContextHolder.getInstance().getContext(), javaCommonBean.getRes());
    }
}
