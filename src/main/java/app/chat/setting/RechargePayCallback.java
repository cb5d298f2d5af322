/*
 * Starts payment once the server has created a recharge order. The reply is parsed into a
 * GoodsPayBean and, depending on the page's pay type, its Alipay string goes to AlipayPayment or
 * its WeChat part goes to the activity.
 */
package app.chat.setting;

import android.text.TextUtils;

import com.draravia.fruit.activity.MemberRechargeActivity;
import com.draravia.ydd.bean.GoodsPayBean;
import com.draravia.ydd.bean.sms.WXPayBean;
import com.draravia.ydd.pay.AlipayPayment;

import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;
import app.common.toast.ToastUtils;

public class RechargePayCallback implements HttpCallback2 {
    public final MemberRechargeActivity activity;

    public RechargePayCallback(MemberRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void httpFail(String message, int code) {
        ToastUtils.show(activity, "充值失败");
    }

    @Override
    public void httpSuccess(String message, int code) {
        GoodsPayBean goodsPayBean = JsonUtils.fromJson(message, GoodsPayBean.class);
        // On a failed parse or a status other than "ok", the server's msg is shown if present,
        // otherwise a fixed fallback text; either way it goes through showPayResult with false.
        if (goodsPayBean == null || !goodsPayBean.getStatus().equals("ok")) {
            String msg = "充值出现问题";
            if (goodsPayBean != null && !TextUtils.isEmpty(goodsPayBean.getMsg())) {
                msg = goodsPayBean.getMsg();
            }
            MemberRechargeActivity.showPayResult(activity, false, msg);
        } else {
            String alipaystr;
            // Pay type 2 takes the Alipay path and 3 takes the WeChat path; any other value does
            // nothing after a successful reply.
            if (MemberRechargeActivity.getPayType(activity) == 2) {
                alipaystr = goodsPayBean.getRes().getApp_ali().getAlipaystr();
                new AlipayPayment().pay(activity, alipaystr, activity);
            } else if (MemberRechargeActivity.getPayType(activity) == 3) {
                WXPayBean.ResBean app_wechat = goodsPayBean.getRes().getApp_wechat();
                MemberRechargeActivity.startWechatPay(activity, app_wechat);
            }
        }
    }
    
}
