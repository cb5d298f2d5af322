/*
 * Hides the owning WebViewFragment's loading view whenever the web view reports a failure, whether
 * a legacy error code, a request-level error or an HTTP error status, so a failed page is not left
 * behind the loading overlay. Each override then defers to the default WebViewClient handling.
 */
package app.webview;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class H5WebViewClient extends WebViewClient {

    public final WebViewFragment fragment;

    public H5WebViewClient(WebViewFragment webViewFragment) {
        this.fragment = webViewFragment;
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        // 8 is View.GONE, which removes the loading view from the layout.
        WebViewFragment.getLoadingView(this.fragment).setVisibility(8);
        super.onReceivedError(webView, i, str, str2);
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        WebViewFragment.getLoadingView(this.fragment).setVisibility(8);
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        WebViewFragment.getLoadingView(this.fragment).setVisibility(8);
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }
}
