package com.draravia.ydd.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.fruit.widget.base.CommonWebView;
import com.draravia.ydd.R;
import com.draravia.ydd.utils.YddUtils;
import com.draravia.ydd.webview.WebViewScheme;

/**
 * The app's web page screen: extras "extras.url" and "extras.title"; pages of the app's own (the
 * dictionary's H5 pages, which carry "extras.version") get the app's parameters (token, version,
 * screen height) and the JS bridge answers them under "external" and "yddJs"; links of other
 * platforms (coupon and goods pages) load as given. Back goes back in the page first.
 */
public class ThirdPlatformWebViewActivity extends BaseActivity {

    public static final String EXTRAS_URL = "extras.url";
    public static final String EXTRAS_TITLE = "extras.title";
    public static final String EXTRAS_VERSION = "extras.version";

    public CommonWebView webView;
    public ProgressBar progressBar;
    public WebViewScheme jsBridge;

    @Override
    public int getLayoutId() {
        return R.layout.act_third_platform_web_view;
    }

    @Override
    public void init() {
        String title = getIntent().getStringExtra(EXTRAS_TITLE);
        initTitleBar(title == null ? "" : title, true);

        webView = findView(R.id.webview);
        progressBar = findView(R.id.webView_loading_progress_bar);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                // pages without a title of their own on the bar show the page's
                if (TextUtils.isEmpty(mTitleTextView.getText()) && !TextUtils.isEmpty(view.getTitle())) {
                    mTitleTextView.setText(view.getTitle());
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });

        jsBridge = new WebViewScheme(this, webView);
        if (getIntent().hasExtra(EXTRAS_VERSION)) {
            webView.addJavascriptInterface(jsBridge, "external");
            webView.addJavascriptInterface(jsBridge, "yddJs");
        }

        String url = getIntent().getStringExtra(EXTRAS_URL);
        if (TextUtils.isEmpty(url)) {
            toastShort("链接为空");
            finish();
            return;
        }
        if (getIntent().hasExtra(EXTRAS_VERSION)) {
            url = YddUtils.getPramsH5Url(url, "", getIntent().getIntExtra(EXTRAS_VERSION, -1));
        }
        webView.loadUrl(url);
    }

    @Override
    public void setListeners() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
