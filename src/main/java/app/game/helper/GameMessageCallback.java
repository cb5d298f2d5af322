/*
 * Completes acceptance of a game invitation. On a reply that parses with status "ok", it posts a
 * GameAutoStartEventBus event carrying the invitation, opens the game screen for the invitation's
 * order id, and stores the message's user id in FiveGameActivity's static field. A network failure
 * or a non-ok reply closes the dialog and shows a toast instead.
 */
package app.game.helper;

import android.content.Context;

import com.draravia.fruit.activity.FiveGameActivity;
import com.draravia.fruit.bean.JavaCommonBean;
import com.draravia.fruit.eventbus.GameAutoStartEventBus;
import com.draravia.ydd.dialog.LoadingDialog;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;

import app.common.http.HttpCallback2;
import app.common.toast.ToastHelper;
import app.common.json.JsonUtils;
import app.log.LogUtils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public final class GameMessageCallback implements HttpCallback2 {
    public final LoadingDialog dialog;
    public final CustomMsgStringBean.MessageDataBean.ExtraMessageBean.MessageListBean messageBean;
    public final Context context;

    public GameMessageCallback(LoadingDialog dialog, CustomMsgStringBean.MessageDataBean.ExtraMessageBean.MessageListBean messageBean, Context context) {
        this.dialog = dialog;
        this.messageBean = messageBean;
        this.context = context;
    }

    @Override
    public void httpFail(String error, int failCode) {
        // Both outcomes close the dialog first, so it does not outlive the request.
        dialog.dismissDialog();
        ToastHelper.showMessage("网络请求失败");
    }

    @Override
    public void httpSuccess(String msg, int sucCode) {
        dialog.dismissDialog();
        JavaCommonBean javaCommonBean = JsonUtils.fromJson(msg, JavaCommonBean.class);
        // Only the status is checked; unlike GameMatchCallback, res may hold any value.
        if (javaCommonBean == null || !"ok".equals(javaCommonBean.getStatus())) {
            ToastHelper.showMessage(String.format(Locale.CHINA, "操作失败！%s", javaCommonBean != null ? javaCommonBean.getMsg() : ""));
            return;
        }
        // Posted before the game screen starts; subscribers receive the same message bean this
        // callback was built with.
        EventBus.getDefault().post(new GameAutoStartEventBus(messageBean));
        //开始游戏
        FiveGameActivity.start(context, messageBean.getOrderId());
        // The customer's user id goes into the static currentOrderId (the peer the game screen and
        // MainActivity talk to) right after start() is called, still within this callback.
        FiveGameActivity.currentOrderId = messageBean.getUserId();
        LogUtils.logLong("FiveGameActivity", "mCustomerUserId = " + messageBean.getUserId());
    }
}
