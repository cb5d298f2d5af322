/*
 * Handles the reply to a red packet claim request for RedPacketVideoFragment. Failures and non-ok
 * replies are shown as short toasts. A good reply shows the reward dialog, stores the next claim
 * time in preferences and restarts the fragment's countdown from its full duration.
 */
package app.webview;

import com.draravia.commlib.BaseApplication;
import com.draravia.fruit.bean.ReceiveRedBean;

import app.fruit.dialog.RedPacketDialog;

import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;
import app.common.util.SpUtils;

public class RedPacketCallback implements HttpCallback2 {
    public final RedPacketVideoFragment fragment;

    public RedPacketCallback(RedPacketVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void httpFail(String str, int i) {
        this.fragment.toastShort(str);
    }

    @Override
    public void httpSuccess(String str, int i) {
        ReceiveRedBean receiveRedBean = JsonUtils.fromJson(str, ReceiveRedBean.class);
        // Success needs all three: the JSON parses, status is exactly "ok", and res is present.
        // Otherwise the server's msg is shown, or a fixed unknown-error text if parsing failed.
        if (receiveRedBean == null || !"ok".equals(receiveRedBean.getStatus()) || receiveRedBean.getRes() == null) {
            this.fragment.toastShort(receiveRedBean == null ? "未知错误" : receiveRedBean.getMsg());
            return;
        }
        if (this.fragment.getActivity() != null) {
            RedPacketDialog.Companion.show(this.fragment.getActivity(), receiveRedBean.getRes().getGold());
        }
        SpUtils.put(BaseApplication.getContext(), "sp_global_red_time", receiveRedBean.getRes().getNext_time());
        // A running timer is cancelled first so that two countdowns never update the same fields.
        if (this.fragment.redPacketTimer != null) {
            this.fragment.redPacketTimer.cancel();
        }
        this.fragment.redPacketRemainSeconds = this.fragment.redPacketTotalSeconds;
        // CountDownTimer-style arguments in milliseconds; a 30 second total gives 30000 ms with a
        // tick every 1000 ms.
        this.fragment.redPacketTimer = this.fragment.new RedPacketTimer(this.fragment.redPacketRemainSeconds * 1000, 1000);
        this.fragment.redPacketTimer.start();
    }
}
