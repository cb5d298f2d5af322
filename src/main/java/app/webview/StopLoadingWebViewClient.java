/*
 * Stops a BaseWebFragment's loading layout whenever the WebView reports a failure, so the loading
 * state does not outlast an error. Each of the three error callbacks stops the layout and then
 * defers to WebViewClient.
 */
package app.webview;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class StopLoadingWebViewClient extends WebViewClient {
    public final BaseWebFragment fragment;

    public StopLoadingWebViewClient(BaseWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        BaseWebFragment.getLoadingLayout(fragment).stopLoading();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // HTTP errors are reported for subresources too, so one failing resource also ends the
        // loading layout.
        BaseWebFragment.getLoadingLayout(fragment).stopLoading();
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        BaseWebFragment.getLoadingLayout(fragment).stopLoading();
        super.onReceivedError(view, request, error);
    }
}
