/*
 * Receives the result of a Umeng social login. On completion it passes the returned openid and
 * access_token to FruitWebFragment.bindWx; start, error and cancel do nothing.
 */
package app.webview;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class WechatAuthListener implements UMAuthListener {

    public final FruitWebFragment fragment;

    public WechatAuthListener(FruitWebFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onStart(SHARE_MEDIA platform) {
        //授权开始的回调
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // A missing key gives null, which is passed to bindWx unchanged.
        String openId = data.get("openid");
        String accessToken = data.get("access_token");
        FruitWebFragment.bindWx(fragment, openId, accessToken);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
    }
}
