/*
 * Handles the reply to the balance request sent by GameMatchFilterDialog. On an "ok" response with
 * a result body, it copies the meng, money and pea balances into the shared user info and redraws
 * the dialog from there. If no user info exists, it shows the returned meng balance directly.
 * Failures are ignored, so the balance already on screen stays.
 */
package app.fruit.dialog;

import com.draravia.fruit.bean.UserBalanceBean;
import com.draravia.ydd.utils.YddUtils;

import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;
import app.log.LogUtils;

final class BalanceCallback implements HttpCallback2 {
    private final GameMatchFilterDialog filterDialog;

    public BalanceCallback(GameMatchFilterDialog filterDialog) {
        this.filterDialog = filterDialog;
    }

    @Override
    public void httpFail(String result, int status) {

    }

    @Override
    public void httpSuccess(String result, int status) {
        LogUtils.logLong("getUserBalance", result);
        UserBalanceBean resultBean = JsonUtils.fromJson(result, UserBalanceBean.class);
        if (resultBean != null && "ok".equals(resultBean.getStatus())) {
            if (resultBean.getRes() != null) {
                if (YddUtils.getUserInfo() != null &&
                        YddUtils.getUserInfo().getCommon() != null) {
                    YddUtils.getUserInfo().getCommon().setMeng_blance(resultBean.getRes().getMeng_blance());
                    YddUtils.getUserInfo().getCommon().setMoney_blance(resultBean.getRes().getMoney_blance());
                    YddUtils.getUserInfo().getCommon().setPea_blance(resultBean.getRes().getPea_blance());
                    // refreshDialog passes 0 down, so updateBalanceText reads the meng balance
                    // just stored above.
                    GameMatchFilterDialog.refreshDialog(filterDialog);
                } else {
                    GameMatchFilterDialog.showBalance(filterDialog, resultBean.getRes().getMeng_blance());
                }
            }
        }
    }
}
