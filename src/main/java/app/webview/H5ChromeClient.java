package app.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.draravia.ydd.YddApp;
import com.draravia.ydd.widget.AdsBannerWidget;

/**
 * Chrome client for WebViewFragment. It handles image picking, the loading view for new windows,
 * and the banner reload after loading.
 */
public class H5ChromeClient extends WebChromeClient {

    public final int FILE_CHOOSER_REQUEST_CODE;

    public final WebViewFragment fragment;

    /**
     * The page's file input waiting for the chooser's answer, see onActivityResult.
     */
    public ValueCallback<Uri[]> filePathCallback;

    public H5ChromeClient(WebViewFragment webViewFragment) {
        this.fragment = webViewFragment;
        // Same value as the request code passed in launchFileChooser.
        this.FILE_CHOOSER_REQUEST_CODE = 36865;
    }

    /**
     * The openFileChooser entry points answer their callback with null at once and then open an
     * image picker; onShowFileChooser keeps the page's callback until the picked image comes back.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        valueCallback.onReceiveValue(null);
        launchFileChooser();
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String str) {
        valueCallback.onReceiveValue(null);
        launchFileChooser();
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String str, String str2) {
        valueCallback.onReceiveValue(null);
        launchFileChooser();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        this.filePathCallback = valueCallback;
        launchFileChooser();
        // Returning true tells WebView the callback is handled; onActivityResult completes it.
        return true;
    }

    private void launchFileChooser() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        this.fragment.startActivityForResult(Intent.createChooser(intent, "Choose"), 36865);
    }

    /**
     * Hands the chooser's answer to the page's file input that asked: the picked image, or none
     * when the pick was cancelled.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE && filePathCallback != null) {
            filePathCallback.onReceiveValue(resultCode == Activity.RESULT_OK && data != null && data.getData() != null
                    ? new Uri[]{data.getData()} : null);
            filePathCallback = null;
        }
    }

    @Override
    public boolean onCreateWindow(WebView webView, boolean z, boolean z2, Message message) {
        // A new window shows the loading view without its progress bar. 8 is GONE and 0 is
        // VISIBLE.
        WebViewFragment.showLoading(this.fragment, "");
        WebViewFragment.getLoadingProgressBar(this.fragment).setVisibility(8);
        WebViewFragment.getLoadingView(this.fragment).setVisibility(0);
        return super.onCreateWindow(webView, z, z2, message);
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        // At 100% the banner reloads only the first time for this fragment, because the flag is
        // then set. Hiding the loader waits 800 ms.
        if (i == 100) {
            if (!WebViewFragment.isDialogShown(this.fragment)) {
                WebViewFragment.setDialogShown(this.fragment, true);
                FragmentActivity activity = this.fragment.getActivity();
                if (activity != null) {
                    AdsBannerWidget.Companion.getInstance(activity).reLoading();
                }
            }
            YddApp.runOnUiThread(new HideLoadingTask(this), 800L);
        }
    }
}
