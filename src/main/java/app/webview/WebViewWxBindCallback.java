/*
 * Reports a bind request's outcome to the loaded web page by running its bindWx script function: 1
 * for an ok response with a result, 0 for a network failure, a bad status or a missing result.
 */
package app.webview;

import com.draravia.ydd.bean.mine.WxBindBean;

import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;

public class WebViewWxBindCallback implements HttpCallback2 {
    public final WebViewFragment fragment;

    public WebViewWxBindCallback(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void httpFail(String str, int i) {
        WebViewFragment.getWebView(this.fragment).loadUrl("javascript:bindWx(0)");
    }

    @Override
    public void httpSuccess(String str, int i) {
        WxBindBean wxBindBean = JsonUtils.fromJson(str, WxBindBean.class);
        // A null parse, any status other than exactly "ok", or a null result all count as failure.
        if (wxBindBean == null || !"ok".equals(wxBindBean.getStatus()) || wxBindBean.getRes() == null) {
            WebViewFragment.getWebView(this.fragment).loadUrl("javascript:bindWx(0)");
        } else {
            WebViewFragment.getWebView(this.fragment).loadUrl("javascript:bindWx(1)");
        }
    }
}
