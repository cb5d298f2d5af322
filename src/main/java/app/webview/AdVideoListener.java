/*
 * Relays ad-video lifecycle callbacks to a WebViewFragment. Every event dismisses the fragment's
 * dialog, and a video error also shows a toast. Ad close also calls the page's JavaScript
 * yddAdCallBack with the business type, so setBusType has to be called before the ad closes.
 */
package app.webview;

import com.draravia.commlib.BaseApplication;
import com.draravia.ydd.activity.ad.VideoStateListener;

import app.common.toast.ToastUtils;

public class AdVideoListener implements VideoStateListener {
    public final WebViewFragment fragment;
    /**
     * Starts empty, so if the ad closes before setBusType is called, the page receives '' as its
     * argument.
     */
    public String busType = "";

    public AdVideoListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdShow() {
        WebViewFragment.dismissOnAdShow(this.fragment);
    }

    @Override
    public void onVideoError() {
        WebViewFragment.dismissOnVideoError(this.fragment);
        ToastUtils.show(BaseApplication.getContext(), "视频加载失败");
    }

    @Override
    public void onAdClose() {
        WebViewFragment.dismissOnAdClose(this.fragment);
        // The value sits inside single quotes of a javascript: URL, so the page function receives
        // it as one string argument.
        WebViewFragment.getWebView(this.fragment).loadUrl("javascript:yddAdCallBack('" + this.busType + "')");
    }

    @Override
    public void onVideoComplete() {
        WebViewFragment.dismissOnVideoComplete(this.fragment);
    }

    @Override
    public void setBusType(String busType) {
        this.busType = busType;
    }

    @Override
    public void onSkippedVideo() {
        WebViewFragment.dismissOnVideoSkip(this.fragment);
    }
}
