/*
 * Hides a FruitWebFragment's loading view when a page load fails, so the loading screen does not
 * stay up after an error. Each of the three error callbacks does the same thing: the one with a
 * legacy error code, the HTTP-status one and the request-based one. Each hides the loading view,
 * stops the loading animation if it exists and is running, and then defers to WebViewClient.
 */
package app.webview;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ErrorWebViewClient extends WebViewClient {
    public final FruitWebFragment fragment;

    public ErrorWebViewClient(FruitWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        FruitWebFragment.getLoadingView(fragment).setVisibility(View.GONE);
        // The animation may be absent, so it is checked for null before isRunning is called, and
        // stop is called only while it runs.
        if (FruitWebFragment.getLoadingAnimation(fragment) != null && FruitWebFragment.getLoadingAnimation(fragment).isRunning()) {
            FruitWebFragment.getLoadingAnimation(fragment).stop();
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // HTTP error statuses are reported for subresources as well as the main page, so a single
        // failing resource also hides the loading view.
        FruitWebFragment.getLoadingView(fragment).setVisibility(View.GONE);
        if (FruitWebFragment.getLoadingAnimation(fragment) != null && FruitWebFragment.getLoadingAnimation(fragment).isRunning()) {
            FruitWebFragment.getLoadingAnimation(fragment).stop();
        }
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        FruitWebFragment.getLoadingView(fragment).setVisibility(View.GONE);
        if (FruitWebFragment.getLoadingAnimation(fragment) != null && FruitWebFragment.getLoadingAnimation(fragment).isRunning()) {
            FruitWebFragment.getLoadingAnimation(fragment).stop();
        }
        super.onReceivedError(view, request, error);
    }
}
