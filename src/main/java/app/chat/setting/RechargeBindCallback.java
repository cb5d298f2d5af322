/*
 * Forwards the raw body of a successful bind-info request to the recharge page's handleBindInfo. A
 * failed request is ignored, with no message and no retry.
 */
package app.chat.setting;

import com.draravia.fruit.activity.MemberRechargeActivity;

import app.common.http.HttpCallback2;

public class RechargeBindCallback implements HttpCallback2 {
    public final MemberRechargeActivity activity;

    public RechargeBindCallback(MemberRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void httpSuccess(String message, int code) {
        MemberRechargeActivity.handleBindInfo(activity, message);
    }

    @Override
    public void httpFail(String message, int code) {
        
    }
}
