/*
 * Shows a web page in an activity with a title bar: onCreate sets the title from a string
 * resource, hides the right icon, sends left clicks to a BackClickListener, enables JavaScript and
 * loads a fixed address. The nested client keeps link navigation inside the same WebView.
 */
package com.draravia.fruit.im.profile;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draravia.fruit.im.BaseActivity;
import com.draravia.ydd.R;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

import app.core.main.chat.listener.BackClickListener;

public class WebViewActivity extends BaseActivity {
    public WebView webView;
    public TitleBarLayout titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_about_activity);
        titleBar = findViewById(R.id.webview_title);
        titleBar.setTitle(getResources().getString(R.string.about_im), ITitleBarLayout.POSITION.MIDDLE);
        titleBar.getRightIcon().setVisibility(View.GONE);
        titleBar.setOnLeftClickListener(new BackClickListener(this));
        webView = findViewById(R.id.wv_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl("https://cloud.tencent.com/product/im");
        webView.setWebViewClient(new ProfileWebViewClient());
    }

    /**
     * The page start and finish overrides only call super and add no behavior.
     */
    class ProfileWebViewClient extends WebViewClient{
        public ProfileWebViewClient() {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Returning true marks the navigation as handled here, and the target URL is loaded into
         * this same view, so followed links stay in this activity.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.loadUrl(request.getUrl().toString());
            } else {
                view.loadUrl(request.toString());
            }
            return true;
        }
    }

}
