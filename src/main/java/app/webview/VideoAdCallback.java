/*
 * Turns full-screen video ad events into actions on a FruitWebFragment. Every event closes its
 * loading dialog. Closing the ad also calls the page's yddAdCallBack with the current bus type,
 * and a video error shows a toast. speedVideo calls setBusType before each ad.
 */
package app.webview;

import com.draravia.commlib.BaseApplication;
import com.draravia.ydd.activity.ad.VideoStateListener;

import app.common.toast.ToastUtils;

import java.util.Locale;

public class VideoAdCallback implements VideoStateListener {

    public String busType;
    public final FruitWebFragment owner;

    public VideoAdCallback(FruitWebFragment fragment) {
        this.owner = fragment;
        busType = "";
    }

    @Override
    public void onSkippedVideo() {
        FruitWebFragment.dismissOnSkip(owner);
    }

    @Override
    public void onAdShow() {
        FruitWebFragment.dismissOnAdShow(owner);
    }

    @Override
    public void onAdClose() {
        FruitWebFragment.dismissOnAdClose(owner);
        String callBack = "javascript:yddAdCallBack('" + escapeJsString(String.valueOf(busType)) + "')";
        FruitWebFragment.getWebView(owner).loadUrl(callBack);
    }

    @Override
    public void onVideoError() {
        FruitWebFragment.dismissOnVideoError(owner);
        ToastUtils.show(BaseApplication.getContext(), "视频加载失败");
    }

    @Override
    public void onVideoComplete() {
        FruitWebFragment.dismissOnVideoComplete(owner);
    }

    @Override
    public void setBusType(String type) {
        busType = type;
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_' || c == '-' || c == '.') {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
