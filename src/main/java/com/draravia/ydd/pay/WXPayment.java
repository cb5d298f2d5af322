package com.draravia.ydd.pay;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Pays an order in the WeChat app (WeChat OpenSDK). WeChat answers through
 * WXPayEntryActivity; without the WeChat app nothing is sent and nothing is paid.
 */
public class WXPayment {

    private IWXAPI api;
    private Context context;

    public void registerApp(Context context) {
        this.context = context.getApplicationContext();
        api = WXAPIFactory.createWXAPI(this.context, null);
    }

    /**
     * Sends the pay request that the backend signed: payInfo is its pay bean, with the fields
     * appid, partnerid, prepayid, noncestr, timestamp, package and sign.
     */
    public void wxPay(Object payInfo) {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject json = new Gson().toJsonTree(payInfo).getAsJsonObject();
        PayReq req = new PayReq();
        req.appId = text(json, "appid");
        req.partnerId = text(json, "partnerid");
        req.prepayId = text(json, "prepayid");
        req.nonceStr = text(json, "noncestr");
        req.timeStamp = text(json, "timestamp");
        req.packageValue = text(json, "package");
        req.sign = text(json, "sign");
        api.registerApp(req.appId);
        api.sendReq(req);
    }

    private static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
