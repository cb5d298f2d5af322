package com.fruitgarden.v2.ydd.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's pay-result entry: WeChat starts it (package .wxapi, name WXPayEntryActivity) after a
 * payment that WXPayment sent; it hands the result to the callback the paying screen set just
 * before, once, and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /** Hears the outcome of one WeChat payment. */
    public interface PayCallback {
        void onPayResult(boolean isSuccess, String errStr);
    }

    private static PayCallback payCallback;

    private IWXAPI api;

    /** Set right before the payment starts; the next result goes to it. */
    public static void setPayCallback(PayCallback callback) {
        payCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayCallback callback = payCallback;
            payCallback = null;
            if (callback != null) {
                callback.onPayResult(resp.errCode == BaseResp.ErrCode.ERR_OK, resp.errStr);
            }
        }
        finish();
    }
}
