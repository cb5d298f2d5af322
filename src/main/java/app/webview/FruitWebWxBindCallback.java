/*
 * Reports the outcome of a bind request to the page in a FruitWebFragment's WebView by running the
 * script bindWx(0) on failure or bindWx(1) on success.
 */
package app.webview;

import com.draravia.ydd.bean.mine.WxBindBean;

import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;

public class FruitWebWxBindCallback implements HttpCallback2 {
    public final FruitWebFragment fragment;

    public FruitWebWxBindCallback(FruitWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void httpFail(String error, int type) {
        FruitWebFragment.getWebView(fragment).loadUrl("javascript:bindWx(0)");
    }

    @Override
    public void httpSuccess(String result, int type) {
        WxBindBean wxBindBean = JsonUtils.fromJson(result, WxBindBean.class);
        // Success needs a parsed body, status "ok" and a non-null res. Anything else, for example
        // status "fail", reports 0, the same as a network failure.
        if (wxBindBean == null || !"ok".equals(wxBindBean.getStatus()) || wxBindBean.getRes() == null) {
            FruitWebFragment.getWebView(fragment).loadUrl("javascript:bindWx(0)");
        } else {
            FruitWebFragment.getWebView(fragment).loadUrl("javascript:bindWx(1)");
        }
    }
}
