/*
 * Shows web content in a WebView inside a fragment and reacts to page-resource downloads and a
 * config request. init looks up the views, configures the WebView, installs the chrome and view
 * clients, and exposes one WebViewScheme to scripts under the names "external" and "yddJs". It
 * then calls the subclass's reloadContent, which decides what to load. Download progress and
 * results arrive through the PageDownloadCallback methods and are posted to the UI thread before
 * they touch views. A successful unzip refreshes every still-live page in the static callbacks
 * registry and reloads, and config responses with task id 1 are cached and also trigger
 * reloadContent.
 */
package app.webview;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.draravia.commlib.BaseApplication;
import com.draravia.commlib.webview.MyWebViewDownLoadListener;
import com.draravia.commlib.widget.LoadingLayout;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.utils.YddUtils;
import com.draravia.ydd.webview.WebViewScheme;

import app.common.base.BaseFragment3;
import app.common.http.HttpCallback2;
import app.common.http.Refreshable;
import app.common.toast.ToastUtils;
import app.game.helper.DictConfigLoader;
import app.game.helper.PageResourceManager;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public abstract class BaseWebFragment extends BaseFragment3 implements PageResourceManager.PageDownloadCallback, HttpCallback2 {


    /**
     * Argument key holding the page URL; when it is present and non-empty, loadPage loads that URL
     * instead of the built-in HTML.
     */
    public static final String EXTRAS_URL = "extras.url";

    public WebView webView;
    public ProgressBar progressBar;
    public WebViewScheme webScheme;
    public LoadingLayout loadingLayout;


    /**
     * Both clients receive this fragment. onActivityResult casts chromeClient back to
     * ProgressChromeClient, so assigning another type here makes that cast throw
     * ClassCastException.
     */
    public WebChromeClient chromeClient = new ProgressChromeClient(this);
    public WebViewClient viewClient = new StopLoadingWebViewClient(this);
    /**
     * Registry shared by all instances and keyed by page name. Values are soft references, so the
     * garbage collector may clear a callback under memory pressure; notifyCallbacks then skips it.
     */
    public static HashMap<String, SoftReference<Refreshable<String>>> callbacks = new HashMap<>();

    /**
     * Static accessors that give the helper clients access to this fragment's dialog and views.
     */
    public static void showLoading(BaseWebFragment webFragment, String msg) {
        webFragment.showLoadingDialog(msg);
    }

    public static ProgressBar getProgressBar(BaseWebFragment webFragment) {
        return webFragment.progressBar;
    }

    public static LoadingLayout getLoadingLayout(BaseWebFragment webFragment) {
        return webFragment.loadingLayout;
    }


    @Override
    public int setContentView() {
        return R.layout.fragment_base_web;
    }

    /**
     * Passes the argument URL through YddUtils.getPramsH5Url before loading it. With no arguments
     * or an empty URL it falls back to an inline HTML page whose links call yddJs.doCmd, which
     * only resolves because init registers the scheme under that name.
     */
    private void loadPage() {
        String param = "";

        Bundle bundle = getArguments();
        if (bundle != null) {
            param = bundle.getString(EXTRAS_URL, "");

            if (!TextUtils.isEmpty(param)) {
                Timber.d("url=%s", YddUtils.getPramsH5Url(param));
                webView.loadUrl(YddUtils.getPramsH5Url(param));
                return;
            }

        }

        String orgHtml = "<!DOCTYPE html>" +
                "<html>" +
                "  <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\">" +
                "<body>" +
                "  <style>" +
                "    html,body{width:100%;height:100%;margin:0;padding:0;}" +
                "    body{display:flex;align-items:center;justify-content:center;background-color: #FFFFFF;}" +
                "    .ly{width:50%;font-size:large;text-align:center;}" +
                "  </style>" +
                "  </style>" +
                "  <script type=\"text/javascript\">" +
                "    function login() {androidJs.jumpLogin();}" +
                "  </script>" +
                "  <div class=\"ly\">" +
                "    <a href=\"javascript:yddJs.doCmd('GameHomeActivity');\">游戏室</a><br><br>" +
                "    <a href=\"javascript:yddJs.doCmd('GameMatchActivity');\">游戏匹配</a><br><br>" +
                "    <a href=\"javascript:yddJs.doCmd('GameMatchFilterDialog');\">收费匹配用户</a><br><br>" +
                "    <a href=\"javascript:yddJs.doCmd('GameMatchFreeChargeActivity');\">免费匹配用户</a><br><br>" +
                "    <a href=\"javascript:yddJs.doCmd('GameInvitationDialog');\">邀请一块玩游戏对话框</a><br><br>" +
                "    <a href=\"javascript:yddJs.doCmd('GameConfirmDialog');\">邀请确认对话框</a><br><br>" +
                "    <a href=\"javascript:yddJs.doCmd('GameOrderConfirmDialog');\">游戏订单待完成对话框</a><br><br>" +
                "    <a href=\"javascript:yddJs.doCmd('GameCommentDialog');\">游戏评论对话框</a><br><br>" +
                "    <a href=\"javascript:yddJs.doCmd('RealNameActivity');\">实名认证</a><br><br>" +
                "    <a href=\"javascript:yddJs.doCmd('FaceLive');\">活体验证</a><br><br>" +
                "  </div>" +
                "</body></html>";

        // loadData takes the markup as-is with the given MIME type and encoding, with no base URL.
        webView.loadData(orgHtml, "text/html", "UTF-8");
    }




    /**
     * Calls refresh("") on each registered callback whose reference has not been cleared; cleared
     * entries stay in the map.
     */
    private void notifyCallbacks() {
        if (callbacks.size() == 0) {
            return;
        }
        Set<Map.Entry<String, SoftReference<Refreshable<String>>>> entries = callbacks.entrySet();
        for (Map.Entry<String, SoftReference<Refreshable<String>>> entry : entries) {
            SoftReference<Refreshable<String>> refreshableSoftReference = entry.getValue();
            if (refreshableSoftReference != null && refreshableSoftReference.get() != null) {
                refreshableSoftReference.get().refresh("");
            }
        }
    }

    @Override
    public void init() {

        // The debugging switch is a static WebView setting, so it applies to every WebView in the
        // process; the method exists only from KitKat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(AppConfig.IS_DEBUG);
        }

        webView = (WebView) findView(R.id.webView);
        progressBar = (ProgressBar) findView(R.id.webView_loading_progress_bar);
        loadingLayout = (LoadingLayout) findView(R.id.loading_frame);
        // The loading layout stays up until onDownloadResult or onUnzipResult stops it or replaces
        // it with the failure view.
        loadingLayout.startLoading();

        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the script interfaces and the javascript: links to work.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // setMediaPlaybackRequiresUserGesture is only called above Jelly Bean. Mixed content mode
        // exists from API 21 and here lets HTTPS pages load some HTTP resources.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //启用H5下载监听
        webView.setDownloadListener(new MyWebViewDownLoadListener());

        webView.setWebViewClient(viewClient);
        webView.setWebChromeClient(chromeClient);

        // One scheme instance serves both names, so scripts calling either external or yddJs reach
        // the same object and state.
        webScheme = new WebViewScheme(getActivity(), webView);
        webView.addJavascriptInterface(webScheme, "external");
        webView.addJavascriptInterface(webScheme, "yddJs");

        // Runs last so the subclass loads content only after settings, clients and interfaces are
        // in place.
        reloadContent();
    }

    public abstract void reloadContent();

    /**
     * Registering again under the same page name replaces the earlier callback.
     */
    public static void registerCallback(String pageName, Refreshable<String> callback) {
        callbacks.put(pageName, new SoftReference<>(callback));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The superclass handles the result first, then it is forwarded to the chrome client.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((ProgressChromeClient) chromeClient).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRetry() {

    }

    /**
     * The view changes are posted through YddApp.runOnUiThread so this callback can be invoked
     * from any thread.
     */
    @Override
    public void onProgress(final int progress) {
        YddApp.runOnUiThread(() -> {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        });
    }

    @Override
    public void onUnzipResult(final boolean success) {
        YddApp.runOnUiThread(() -> {
            // On success the loading layout is closed, registered pages are refreshed and this
            // page reloads, in that order. On failure the layout shows an error view whose action
            // finishes the host activity.
            if (success) {
                loadingLayout.stopLoading();
                if (callbacks.size() > 0) {
                    notifyCallbacks();
                }
                reloadContent();
            } else {
                loadingLayout.failedLoading(R.drawable.ic_empty_data, () -> getActivity().finish(),
                        "发生异常","");
            }
        });
    }

    @Override
    public void onDownloadResult(final boolean success) {
        YddApp.runOnUiThread(() -> {
            // The download phase ends here whatever the result: the progress bar is hidden and the
            // loading layout stopped, and a failure only adds a toast.
            progressBar.setVisibility(View.GONE);
            loadingLayout.stopLoading();
            if (!success) {
                ToastUtils.show(BaseApplication.getContext(), "加载失败！");
            }
        });
    }


    @Override
    public void httpFail(String error, int taskId) {
        Timber.i("html  %s", error);
        // Reloads only with a config (loadDictConfig has applied the cached one); without one the
        // reload would request it again at once, without end.
        if (taskId == 1 && YddApp.getDictBean() != null && YddApp.getDictBean().getRes() != null) {
            reloadContent();
        }
    }

    @Override
    public void httpSuccess(String json, int taskId) {
        Timber.i("html  %s", json);
        // Task id 1 is the config request. The response is cached through DictConfigLoader before
        // the reload, so reloadContent runs after the config is stored.
        if (taskId == 1) {
            DictConfigLoader.cacheDictConfig(json);
            reloadContent();
        }
    }
}
