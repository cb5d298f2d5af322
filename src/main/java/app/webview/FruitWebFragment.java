/*
 * Runs a game page in a WebView and keeps its downloaded files current. init registers for
 * EventBus events, becomes the GameResourceManager callback, configures the WebView and calls
 * loadGame. loadGame checks for the config, then for a matching, non-empty game directory, and
 * then requests the config, starts a download or loads the game URL. The config response (task id
 * 1) and a successful unzip both call loadGame again, so it is re-entered until the page loads or
 * a step fails. EventBus events and lifecycle methods call named JavaScript functions on the page,
 * and onDestroy unregisters from EventBus, clears the manager callback and removes the script
 * interfaces.
 */
package app.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draravia.commlib.BaseApplication;
import com.draravia.commlib.webview.MyWebViewDownLoadListener;
import com.draravia.fruit.activity.LoginTypeActivity;
import com.draravia.fruit.eventbus.BindWxEventBus;
import com.draravia.fruit.eventbus.RemoveFruitEventBus;
import com.draravia.fruit.utils.webserver.WebServiceConfig;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.activity.ad.FullScreenVideo;
import com.draravia.ydd.activity.ad.GdtFullScreenVideo;
import com.draravia.ydd.activity.ad.VideoStateListener;
import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.config.HttpApi;
import com.draravia.ydd.evenbus.AudioSwitchEventBus;
import com.draravia.ydd.evenbus.DialogCloseEventBus;
import com.draravia.ydd.evenbus.SpeedVideoEventBus;
import com.draravia.ydd.evenbus.YddOpenFruitBasketEventBus;
import com.draravia.ydd.http.RetrofitManager;
import com.draravia.ydd.utils.YddUtils;
import com.draravia.ydd.webview.WebViewScheme;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.common.base.BaseFragment3;
import app.common.http.HttpCallback2;
import app.common.http.RequestHelper;
import app.common.toast.ToastUtils;
import common.utils.ActivityHelper;
import app.common.util.SpUtils;
import app.log.LogUtils;
import app.game.helper.DictConfigLoader;
import app.game.helper.GameResourceManager;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class FruitWebFragment extends BaseFragment3 implements GameResourceManager.DownloadCallback,
        HttpCallback2 {

    public static final String EXTRAS_URL = "extras.url";
    public WebView webView;
    public View loadingView;
    public TextView progressText;
    public ProgressBar progressBar;

    /**
     * True from init until the next onResume. It makes the first onResume after init skip
     * checkGameDir, because loadGame has just run.
     */
    public boolean initialized = false;
    /**
     * Written and read only through setGameReady and isGameReady.
     */
    public boolean gameReady = false;

    public WebViewScheme scheme;
    /**
     * onActivityResult casts chromeClient to AdsChromeClient, so this field must keep that type.
     */
    public WebChromeClient chromeClient = new AdsChromeClient(this);
    public WebViewClient viewClient = new ErrorWebViewClient(this);
    /**
     * One listener is reused for every ad; speedVideo sets its bus type before each video starts.
     */
    public VideoStateListener videoListener = new VideoAdCallback(this);

    public static void showLoading(FruitWebFragment webFragment, String msg) {
        webFragment.showLoadingDialog(msg);
    }

    public static ProgressBar getProgressBar(FruitWebFragment webFragment) {
        return webFragment.progressBar;
    }

    /**
     * Returns the value it stored, so a caller can set and test the flag in one expression.
     */
    public static boolean setGameReady(FruitWebFragment webFragment, boolean ready) {
        webFragment.gameReady = ready;
        return ready;
    }

    /**
     * Lets code outside this class start the bind request, whose method is private.
     */
    public static void bindWx(FruitWebFragment webFragment, String openId, String accessToken) {
        webFragment.bindWxAccount(openId, accessToken);
    }

    public ImageView loadingImage;
    public AnimationDrawable loadingAnimation;


    /**
     * All six dismiss methods close the loading dialog in the same way.
     */
    public static void dismissAfterLoad(FruitWebFragment webFragment) {
        webFragment.dismissDialog();
    }

    public static void dismissOnAdShow(FruitWebFragment webFragment) {
        webFragment.dismissDialog();
    }

    public static void dismissOnAdClose(FruitWebFragment webFragment) {
        webFragment.dismissDialog();
    }

    public static void dismissOnVideoError(FruitWebFragment webFragment) {
        webFragment.dismissDialog();
    }

    public static void dismissOnSkip(FruitWebFragment webFragment) {
        webFragment.dismissDialog();
    }

    public static void dismissOnVideoComplete(FruitWebFragment webFragment) {
        webFragment.dismissDialog();
    }

    public static AnimationDrawable getLoadingAnimation(FruitWebFragment webFragment) {
        return webFragment.loadingAnimation;
    }

    public static boolean isGameReady(FruitWebFragment webFragment) {
        return webFragment.gameReady;
    }

    public static View getLoadingView(FruitWebFragment webFragment) {
        return webFragment.loadingView;
    }

    public static WebView getWebView(FruitWebFragment webFragment) {
        return webFragment.webView;
    }


    @Override
    public int setContentView() {
        return R.layout.fragment_webview;
    }

    @Override
    public void setListeners() {

    }

    /**
     * Loads the argument URL, passed through YddUtils.getPramsH5Url. When the bundle is missing or
     * the URL is empty it loads an inline page whose links call yddJs.doCmd.
     */
    private void loadContent() {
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

        webView.loadData(orgHtml, "text/html", "UTF-8");
    }


    @Subscribe
    public void openFruitBasket(YddOpenFruitBasketEventBus events) {
        // The EventBus handlers forward events to the page by loading javascript: URLs, which run
        // the named function in the current page.
        webView.loadUrl("javascript:yddOpenFruitBasket()");
    }

    @Subscribe
    public void AudioSwitch(AudioSwitchEventBus events) {
        // events.jsUrl is loaded as given, so the sender must build a complete URL.
        webView.loadUrl(events.jsUrl);
    }

    @Subscribe
    public void dialogClose(DialogCloseEventBus events) {
        // Clearing the flag lets onResume call onShowPage again. The refresh call, if requested,
        // runs before onShowPage; onShow true sends onShowPage() and false sends onShowPage(1).
        MainActivity.hasDialog = false;
        if (events.refresh) {
            webView.loadUrl("javascript:yddFruitRefresh()");
        }

        if(events.onShow){
            webView.loadUrl("javascript:onShowPage()");
        }else {
            webView.loadUrl("javascript:onShowPage(1)");
        }

    }

    @Subscribe
    public void fruitRemove(RemoveFruitEventBus events) {
        webView.loadUrl(events.getUrl());
    }


    /**
     * Decides the next step each time it runs and returns after starting any asynchronous step, so
     * the callbacks call it again. Example: on a first run with no config it requests the config
     * with task id 1. httpSuccess caches the config and calls loadGame, which finds no matching
     * directory and starts a download. After unzipping, onUnzipResult calls loadGame, which
     * repeats the checks.
     */
    private void loadGame() {
        loadingView.setVisibility(View.VISIBLE);

        // Name of the game package saved earlier; it is compared with the name derived from the
        // current config URL.
        String sp_mini_game = (String) SpUtils.get(BaseApplication.getContext(), "sp_game_dir", "");
        if (YddApp.getDictBean() == null || YddApp.getDictBean().getRes() == null || YddApp.getDictBean().getRes().getGameRecFile() == null) {
            // The response comes back through httpSuccess or httpFail with task id 1.
            DictConfigLoader.loadDictConfig(this, 1);

        } else {
            String url = YddApp.getDictBean().getRes().getGameRecFile().getSrc();
            // A config with an empty game source sends the user to LoginTypeActivity instead of
            // loading.
            if (TextUtils.isEmpty(url)) {
                jumpActivity(LoginTypeActivity.class);
                return;
            }
            final String game_dir = GameResourceManager.getInstance().extractFileName(url);

            // The stored game files belong to another package: fetch the current one
            if (!game_dir.equals(sp_mini_game)) {
                GameResourceManager.getInstance().downloadGame(url);
                return;
            }

            File dir = new File(GameResourceManager.getInstance().getGameDir());

            if (!dir.exists()) {
                GameResourceManager.getInstance().downloadGame(url);
                return;
            }

            File[] contents = dir.listFiles();
            // listFiles returns null when the directory cannot be read, so an empty or unreadable
            // directory leads to a fresh download.
            if (contents == null || !(contents.length > 0 || new File(dir, "index.html").exists())) {
                GameResourceManager.getInstance().downloadGame(url);
                return;
            }

            // The loading animation starts only on the path that loads the page; the download
            // paths leave the loading view showing.
            loadingImage.setImageResource(R.drawable.common_loading_animation);
            loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
            loadingAnimation.start();

            if (webView != null) {
                // The page URL comes from WebServiceConfig; the config's source URL only selects
                // which files are downloaded.
                String fruitGrand = YddUtils.getPramsH5Url(WebServiceConfig.game.getUrl());
                LogUtils.logLong("getInstance", "fruitGrand" + fruitGrand);
                webView.loadUrl(fruitGrand);

            } else {
                jumpActivity(LoginTypeActivity.class);
            }
        }
    }


    @Override
    public void init() {

        // EventBus rejects a second registration of the same subscriber, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The singleton manager holds this fragment as its callback until onDestroy sets it to
        // null.
        GameResourceManager.getInstance().setCallback(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(AppConfig.IS_DEBUG);
        }

        ActivityHelper.init((Context) getActivity());

        webView = (WebView) findView(R.id.webview);
        loadingView = findView(R.id.fragment_webview_loading);
        progressBar = (ProgressBar) findView(R.id.webView_loading_progress_bar);
        progressText = (TextView) findView(R.id.webView_loading_progress_txt);
        loadingImage = (ImageView) findView(R.id.loading_progress);
        // The loading view is shown before loadGame and stays visible while the config and files
        // are fetched.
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

        scheme = new WebViewScheme(getActivity(), webView);
        webView.addJavascriptInterface(scheme, "external");
        webView.addJavascriptInterface(scheme, "yddJs");

        // Set just before loadGame so the onResume that follows init does not check the game
        // directory again.
        initialized = true;
        loadGame();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Reads the page's stored audio flag. A missing key comes back as "null" and is saved
            // as "0".
            webView.evaluateJavascript("javascript:window.localStorage.getItem('audio_flag')", s -> {
                        if ("null".equals(s)) {
                            s = "0";
                        }

                        SpUtils.put(BaseApplication.getContext(), "audio_flag", s);
                    }
            );
        }


    }

    public void refresh() {
        loadGame();
    }


    public static FruitWebFragment newInstance(Bundle bundle) {
        FruitWebFragment fragment = new FruitWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clearing the callback keeps the singleton manager from calling into this destroyed
        // fragment.
        GameResourceManager.getInstance().setCallback(null);
        if (webView != null) {
            // The interfaces are removed before destroy, and both steps come after
            // super.onDestroy.
            webView.removeJavascriptInterface("external");
            webView.removeJavascriptInterface("yddJs");
            webView.destroy();
        }
    }

    @Subscribe
    public void onEvent(BindWxEventBus event) {
        // The auth listener needs the activity, so the event is ignored once the fragment has no
        // activity.
        if (getActivity() == null) {
            return;
        }
        UMShareAPI.get(getActivity()).doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN, new WechatAuthListener(this));
    }


    @Override
    public void onPause() {
        super.onPause();
        // The page is told it is hidden before the WebView is paused.
        webView.loadUrl("javascript:onHidePage()");
        webView.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((AdsChromeClient) chromeClient).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // For request code 2 the result goes to the page through the scheme: "1" if the first
            // permission was granted, and "0" if it was denied or if the request was cancelled and
            // grantResults is empty.
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    scheme.noticePermission("1");
                } else {
                    scheme.noticePermission("0");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();

        // While a dialog is marked open the page is not told it is shown; dialogClose sends that
        // call when the dialog closes.
        if (!MainActivity.hasDialog) {
            webView.loadUrl("javascript:onShowPage()");
        }

        // The directory check is skipped on the resume right after init and runs on every later
        // resume.
        if (!initialized) {
            GameResourceManager.getInstance().checkGameDir();
        }
        initialized = false;
    }

    /**
     * Runs on the main thread because it shows a dialog and starts an ad from the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void speedVideo(SpeedVideoEventBus events) {
        showLoadingDialog("加载中");

        // The type is stored before the ad starts so onAdClose can pass it back to the page.
        videoListener.setBusType(events.type);


        // YddUtils.showGDTAd picks which of the two full-screen video players runs; both report to
        // the same listener.
        if (YddUtils.showGDTAd()) {
            GdtFullScreenVideo.Companion.init(getActivity(), videoListener);
        } else {
            FullScreenVideo.Companion.init(getActivity(), videoListener);
        }
    }


    /**
     * Posted through YddApp.runOnUiThread so the progress bar is only touched on the UI thread.
     */
    @Override
    public void onProgress(int progress) {

        YddApp.runOnUiThread(() -> {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        });

    }

    @Override
    public void onUnzipResult(boolean success) {
        YddApp.runOnUiThread(() -> {
            // A successful unzip reruns loadGame, which repeats the directory checks before
            // loading. A failure leaves the loading view showing with an error text.
            if (success) {
                loadGame();
            } else {
                progressText.setText("初始化失败！");
            }
        });
    }

    @Override
    public void onDownloadResult(boolean success) {
        // The progress bar is hidden in both cases; on success the page waits for onUnzipResult.
        YddApp.runOnUiThread(() -> {
            progressBar.setVisibility(View.GONE);
            if (!success) {
                ToastUtils.show(BaseApplication.getContext(), "加载失败！");
            }
        });
    }

    @Override
    public void httpFail(String error, int taskId) {
        Timber.i("html  %s", error);
        if (taskId == 1) {
            // loadDictConfig has applied the cached config, if any; without one, loadGame would
            // request it again at once, without end.
            if (YddApp.getDictBean() != null && YddApp.getDictBean().getRes() != null && YddApp.getDictBean().getRes().getGameRecFile() != null) {
                loadGame();
            } else {
                YddApp.runOnUiThread(() -> progressText.setText("初始化失败！"));
            }
        }
    }

    @Override
    public void httpSuccess(String json, int taskId) {
        Timber.i("html  %s", json);
        if (taskId == 1) {
            // The config is cached before loadGame so the rerun finds it.
            DictConfigLoader.cacheDictConfig(json);
            loadGame();
        }
    }

    /**
     * Sends the open id and access token as a JSON body to the bind API, and the reply goes to
     * FruitWebWxBindCallback. If building the JSON fails, bindWx(0) is reported to the page.
     */
    private void bindWxAccount(final String openId, String access_token) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", access_token);
            jsonObject.put("openid", openId);
            RequestHelper.request(RetrofitManager.getInstance().createService(HttpApi.class).WXBind(RetrofitManager.getInstance().getRequestBody(jsonObject.toString())), new FruitWebWxBindCallback(this));
        } catch (JSONException e) {
            webView.loadUrl("javascript:bindWx(0)");
            e.printStackTrace();
        }
    }
}
