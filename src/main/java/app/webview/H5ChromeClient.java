package app.webview;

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

    public H5ChromeClient(WebViewFragment webViewFragment) {
        this.fragment = webViewFragment;
        // Same value as the request code passed in launchFileChooser.
        this.FILE_CHOOSER_REQUEST_CODE = 36865;
    }

    /**
     * Every chooser entry point first answers the callback with null, so the page gets no file
     * from this request. An image picker is then opened.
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
        valueCallback.onReceiveValue(null);
        launchFileChooser();
        // Returning true tells WebView the callback is handled; it has already been completed with
        // null above.
        return true;
    }

    private void launchFileChooser() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        this.fragment.getActivity().startActivityForResult(Intent.createChooser(intent, "Choose"), 36865);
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
