/*
 * Hosts the app's H5 family page in a WebView and connects it to native features. init configures
 * the WebView, attaches the page clients and exposes one WebViewScheme object to JavaScript. It
 * then loads a URL built from dictionary data and copies the page's audio_flag from localStorage
 * into preferences. Pause and resume are forwarded to the page as onHidePage and onShowPage. A
 * BindWxEventBus event starts WeChat authorization. The static helpers give the listener classes
 * access to this fragment's views, dialog state and WeChat binding.
 */
package app.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draravia.commlib.BaseApplication;
import com.draravia.commlib.webview.MyWebViewDownLoadListener;
import com.draravia.fruit.eventbus.BindWxEventBus;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.activity.ad.VideoStateListener;
import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.config.HttpApi;
import com.draravia.ydd.http.RetrofitManager;
import com.draravia.ydd.utils.YddUtils;
import com.draravia.ydd.webview.WebViewScheme;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.common.base.BaseFragment3;
import app.common.http.RequestHelper;
import app.common.util.SpUtils;
import lib.util.StatusBarUtils;

import app.game.helper.GameResourceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewFragment extends BaseFragment3 {
    public WebView webView;
    public WebViewScheme webScheme;
    /**
     * Set true at the end of init and cleared by the first onResume, so that first resume skips
     * the game directory check and later resumes run it.
     */
    public boolean initialized = false;
    /**
     * In this class it is read and written only through the static isDialogShown and
     * setDialogShown helpers.
     */
    public boolean dialogShown = false;

    public ProgressBar loadingProgressBar;
    public TextView loadingText;
    public View loadingView;

    /**
     * Created together with the fragment, before init. onActivityResult casts chromeClient back to
     * H5ChromeClient, so assigning a client of another type would throw ClassCastException.
     */
    public WebChromeClient chromeClient = new H5ChromeClient(this);
    public WebViewClient webViewClient = new H5WebViewClient(this);
    public VideoStateListener videoListener = new AdVideoListener(this);

    public static final String EXTRA_URL = "extras.url";

    @Override
    public int setContentView() {
        return R.layout.fragment_webview;
    }

    @Override
    public void init() {
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            // Remote debugging of page content follows the app's debug flag; the API exists from
            // level 19.
            WebView.setWebContentsDebuggingEnabled(AppConfig.IS_DEBUG);
        }
        StatusBarUtils.setup((Context) getActivity());

        webView = (WebView) findView(R.id.webview);
        loadingView = findView(R.id.fragment_webview_loading);
        loadingProgressBar = (ProgressBar) findView(R.id.webView_loading_progress_bar);
        loadingText = (TextView) findView(R.id.webView_loading_progress_txt);

        // Made visible before loading starts; showAndReload does the same before a reload.
        loadingView.setVisibility(View.VISIBLE);

        WebSettings webSettings = webView.getSettings();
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
        // Lets page media start without a user tap; this setting exists from level 17, which the >
        // 16 check selects.
        if (Build.VERSION.SDK_INT > 16) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            // From level 21, mixed content is blocked by default; compatibility mode lets some
            // HTTP resources load on HTTPS pages.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setDownloadListener(new MyWebViewDownLoadListener());
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);

        webScheme = new WebViewScheme(getActivity(), webView);
        // The same bridge object is reachable from page scripts both as external and as yddJs.
        webView.addJavascriptInterface(webScheme, "external");
        webView.addJavascriptInterface(webScheme, "yddJs");
        // Must be set before the first onResume, which reads and clears it.
        initialized = true;
        loadFamilyPage();
        if (Build.VERSION.SDK_INT >= 19) {
            // evaluateJavascript returns the result JSON-encoded. A missing key therefore arrives
            // as the text null, and a stored 1 arrives as "1" with its quotes.
            webView.evaluateJavascript("javascript:window.localStorage.getItem('audio_flag')", new ValueCallback<String>() {

                public void onReceiveValue(String audioFlag) {
                    // A missing key is stored as 0.
                    if ("null".equals(audioFlag)) {
                        audioFlag = "0";
                    }
                    SpUtils.put(BaseApplication.getContext(), "audio_flag", audioFlag);
                }
            });
        }
    }

    public static WebViewFragment newInstance(Bundle bundle) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Static accessors for the listener classes. Every dismiss variant just calls dismissDialog,
     * so they differ only in which event calls them.
     */
    public static void showLoading(WebViewFragment fragment, String message) {
        fragment.showLoadingDialog(message);
    }

    public static void dismissOnVideoError(WebViewFragment fragment) {
        fragment.dismissDialog();
    }

    public static void dismissOnVideoSkip(WebViewFragment fragment) {
        fragment.dismissDialog();
    }

    public static View getLoadingView(WebViewFragment fragment) {
        return fragment.loadingView;
    }

    public static boolean isDialogShown(WebViewFragment fragment) {
        return fragment.dialogShown;
    }

    public static void dismissLoading(WebViewFragment fragment) {
        fragment.dismissDialog();
    }

    public static WebView getWebView(WebViewFragment fragment) {
        return fragment.webView;
    }

    public static void dismissOnAdShow(WebViewFragment fragment) {
        fragment.dismissDialog();
    }

    public static void dismissOnVideoComplete(WebViewFragment fragment) {
        fragment.dismissDialog();
    }

    public static void dismissOnAdClose(WebViewFragment fragment) {
        fragment.dismissDialog();
    }

    public static ProgressBar getLoadingProgressBar(WebViewFragment fragment) {
        return fragment.loadingProgressBar;
    }

    /**
     * Returns the value it stored, so a caller can set and test the flag in one expression.
     */
    public static boolean setDialogShown(WebViewFragment fragment, boolean shown) {
        fragment.dialogShown = shown;
        return shown;
    }

    public static void startWxBind(WebViewFragment fragment, String openId, String accessToken) {
        fragment.bindWeChat(openId, accessToken);
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void initData() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BindWxEventBus bus) {
        // Authorization needs the activity, so the event is ignored while the fragment is
        // detached.
        if (getActivity() == null) {
            return;
        }
        // Starts WeChat OAuth through the Umeng share SDK; WebAuthListener receives the outcome.
        UMShareAPI.get(getActivity()).doOauthVerify(getActivity(),
                SHARE_MEDIA.WEIXIN, new WebAuthListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page hears about every pause, but onResume sends onShowPage only when
        // MainActivity.hasDialog is false.
        webView.loadUrl("javascript:onHidePage()");
        webView.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((H5ChromeClient) chromeClient).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 2 is handled here. The bridge gets "1" if the first permission was
        // granted and "0" otherwise, including the empty result array of a cancelled request.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            webScheme.noticePermission("1");
        } else {
            webScheme.noticePermission("0");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        // While MainActivity reports an open dialog, the page is not told it is visible.
        if (!MainActivity.hasDialog) {
            webView.loadUrl("javascript:onShowPage()");
        }
        if (!initialized) {
            GameResourceManager.getInstance().checkGameDir();
        }
        initialized = false;
    }

    private void loadFamilyPage() {
        try {
            // Built from the family page path in the dictionary data. Any exception, including a
            // null anywhere in that chain, is printed, and the WebView is left without a page.
            webView.loadUrl(YddUtils.getPramsH5Url(YddApp.getDictBean().getRes().getFamilyPage().getPath(), "", -1, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindWeChat(String openId, String accessToken) {
        // The body is a JSON object with access_token and openid; WebViewWxBindCallback handles
        // the server reply.
        JSONObject params = new JSONObject();
        try {
            params.put("access_token", accessToken);
            params.put("openid", openId);
            RequestHelper.request(RetrofitManager.getInstance().createService(HttpApi
                    .class).WXBind(RetrofitManager.getInstance().getRequestBody(params.toString
                    ())), new WebViewWxBindCallback(this));
        } catch (JSONException e) {
            // If building the JSON fails, no request is sent and the page's bindWx is called with
            // 0.
            webView.loadUrl("javascript:bindWx(0)");
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading overlay again, then loads the family page anew.
     */
    private void showAndReload() {
        loadingView.setVisibility(View.VISIBLE);
        loadFamilyPage();
    }
}
