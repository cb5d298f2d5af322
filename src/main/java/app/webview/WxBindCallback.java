/*
 * Reports FamilyPageFragment's WeChat bind request to the page. It sends bindWx(1) only when the
 * reply parses as WxBindBean with status "ok" and a non-null res. It sends bindWx(0) for a failed
 * request or any other reply.
 */
package app.webview;

import com.draravia.ydd.bean.mine.WxBindBean;

import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;

public class WxBindCallback implements HttpCallback2 {

    public final FamilyPageFragment fragment;

    public WxBindCallback(FamilyPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void httpFail(String str, int i) {
        this.fragment.webView.loadUrl("javascript:bindWx(0)");
    }

    @Override
    public void httpSuccess(String str, int i) {
        WxBindBean wxBindBean = JsonUtils.fromJson(str, WxBindBean.class);
        if (wxBindBean == null || !"ok".equals(wxBindBean.getStatus()) || wxBindBean.getRes() == null) {
            this.fragment.webView.loadUrl("javascript:bindWx(0)");
        } else {
            this.fragment.webView.loadUrl("javascript:bindWx(1)");
        }
    }
}
