/*
 * Receives the result of a WeChat authorization. On completion it passes the openid and
 * access_token from the result map to WebViewFragment.startWxBind for its fragment. Start, error
 * and cancel do nothing, and a missing key reaches startWxBind as null.
 */
package app.webview;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class WebAuthListener implements UMAuthListener {

    public final WebViewFragment fragment;

    public WebAuthListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        String openid = map.get("openid");
        String access_token = map.get("access_token");
        WebViewFragment.startWxBind(this.fragment, openid, access_token);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
    }
}
