package com.draravia.ydd.pay;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays an order through the Alipay app (Alipay SDK PayTask). The answer comes on the main thread:
 * paid or not, with Alipay's message. Without the Alipay app nothing is paid.
 */
public class AlipayPayment {

    /** Alipay's "paid" result status; "6001" is cancelled, "8000" still processing, "4000" failed. */
    private static final String STATUS_PAID = "9000";
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public interface PayCallback {
        void callbackInfo(boolean isSuccess, String msg);
    }

    /** Pays the signed order string orderInfo that the backend made. */
    public void pay(Activity activity, String orderInfo, PayCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(orderInfo) || !isAlipayInstalled(activity)) {
            main.post(() -> callback.callbackInfo(false, TextUtils.isEmpty(orderInfo) ? "订单信息有误" : "未安装支付宝"));
            return;
        }
        // PayTask blocks until the user leaves Alipay, so it runs off the main thread.
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            String status = result == null ? null : result.get("resultStatus");
            String memo = result == null ? null : result.get("memo");
            main.post(() -> callback.callbackInfo(STATUS_PAID.equals(status), memo));
        }).start();
    }

    /** Pays orderInfo; onPaid runs once it is paid. */
    public void pay(Activity activity, String orderInfo, Runnable onPaid) {
        pay(activity, orderInfo, (isSuccess, msg) -> {
            if (isSuccess) {
                onPaid.run();
            }
        });
    }

    private static boolean isAlipayInstalled(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
