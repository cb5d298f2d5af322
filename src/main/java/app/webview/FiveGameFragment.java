/*
 * Hosts the gobang game page in the inherited web view and forwards socket messages to it.
 * reloadContent loads the configured gobang path directly when the game record file source is
 * non-empty and HttpHelper holds a progress listener for it. Otherwise it runs the package check
 * under "sp_five_game_dir", which either downloads the package or loads the local game URL. The
 * order id from the arguments goes into both URLs, and each GameEventBus event reaches the page as
 * a call to yddSocketMsg.
 */
package app.webview;

import android.os.Bundle;
import android.text.TextUtils;

import com.draravia.commlib.BaseApplication;
import com.draravia.fruit.activity.LoginTypeActivity;
import com.draravia.fruit.eventbus.GameEventBus;
import com.draravia.fruit.utils.webserver.WebServiceConfig;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.http.HttpHelper;
import com.draravia.ydd.utils.YddUtils;

import app.common.util.StringUtils;
import app.common.util.SpUtils;
import app.log.LogUtils;
import app.game.helper.DictConfigLoader;
import app.game.helper.PageResourceManager;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FiveGameFragment extends BaseWebFragment {

    public static final String EXTRA_ORDER_ID = "extras_order_id";
    /**
     * Order id from the arguments; it is empty when the key is absent and null when there are no
     * arguments at all.
     */
    public String orderId;

    public static FiveGameFragment newInstance(Bundle bundle) {
        FiveGameFragment chatFragment = new FiveGameFragment();
        chatFragment.setArguments(bundle);
        return chatFragment;
    }

    @Override
    public void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.orderId = arguments.getString("extras_order_id", "");
        }
        PageResourceManager.getInstanceByKey("sp_five_game_dir").setCallback(this);
        super.init();
    }

    @Override
    public void reloadContent() {
        String str = "";
        if (!(YddApp.getDictBean() == null || YddApp.getDictBean().getRes() == null || YddApp.getDictBean().getRes().getGameRecFile() == null)) {
            str = YddApp.getDictBean().getRes().getGameRecFile().getSrc();
        }
        // A non-empty str can only come from a config with a non-null res, so the getRes() call in
        // the third check cannot meet a null config.
        if (!StringUtils.isEmpty(str) && HttpHelper.getProgressListener(str) != null
                && YddApp.getDictBean().getRes().getGobangPage() != null) {
            String pramsH5Url = YddUtils.getPramsH5Url(YddApp.getDictBean().getRes().getGobangPage().getPath(), this.orderId, -1);
            LogUtils.logLong("getInstance", pramsH5Url);
            this.webView.loadUrl(pramsH5Url);
            return;
        }
        LogUtils.logLong("getInstance", "url222");
        String string = (String) SpUtils.get(BaseApplication.getContext(), "sp_five_game_dir", "");
        // Missing page config reloads the dictionary with this fragment attached and stops here.
        if (YddApp.getDictBean() == null || YddApp.getDictBean().getRes() == null || YddApp.getDictBean().getRes().getGobangPage() == null) {
            DictConfigLoader.loadDictConfig(this, 1);
            return;
        }
        String downUrl = YddApp.getDictBean().getRes().getGobangPage().getDownUrl();
        if (TextUtils.isEmpty(downUrl)) {
            jumpActivity(LoginTypeActivity.class);
            return;
        }
        // A stored file name that differs from the configured package's name means the package is
        // downloaded.
        if (!PageResourceManager.getInstanceByKey("sp_five_game_dir").extractFileName(downUrl).equals(string)) {
            PageResourceManager.getInstanceByKey("sp_five_game_dir").downloadPage(downUrl);
            return;
        }
        File file = new File(PageResourceManager.getInstanceByKey("sp_five_game_dir").getFiveGameDir());
        if (!file.exists()) {
            PageResourceManager.getInstanceByKey("sp_five_game_dir").downloadPage(downUrl);
            return;
        }
        File[] listFiles = file.listFiles();
        // An unreadable or empty package directory is downloaded again instead of being shown.
        if (listFiles == null || (listFiles.length <= 0 && !new File(file, "index.html").exists())) {
            PageResourceManager.getInstanceByKey("sp_five_game_dir").downloadPage(downUrl);
            return;
        }
        if (this.webView != null) {
            // The local case uses the fixed five game URL, not a path from the config.
            String pramsH5Url2 = YddUtils.getPramsH5Url(WebServiceConfig.five_game.getFiveGameUrl(), this.orderId, -1);
            LogUtils.logLong("getInstance", pramsH5Url2);
            this.webView.loadUrl(pramsH5Url2);
            return;
        }
        jumpActivity(LoginTypeActivity.class);
    }

    @Override
    public void setListeners() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(GameEventBus gameEventBus) {
        LogUtils.logLong("GamePlayActivity", gameEventBus.getData());
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:yddSocketMsg(");
        sb.append(toJsLiteral(gameEventBus.getData()));
        sb.append(");");
        this.webView.loadUrl(sb.toString());
    }

    /**
     * Turns the event data into text that is valid as a JavaScript argument. JSON objects and
     * arrays are kept as they are, strings are quoted and escaped, and other values such as
     * numbers and booleans print as is. For example, {"a":1} stays {"a":1}, 42 stays 42, and text
     * that fails to parse is quoted as a string. Null data becomes the literal null.
     */
    private static String toJsLiteral(String data) {
        if (data == null) {
            return "null";
        }
        Object value;
        try {
            value = new JSONTokener(data).nextValue();
        } catch (JSONException e) {
            value = data;
        }
        String literal;
        if (value instanceof JSONObject || value instanceof JSONArray) {
            literal = value.toString();
        } else if (value instanceof String) {
            literal = JSONObject.quote((String) value);
        } else {
            literal = String.valueOf(value);
        }
        return literal.replace("%", "\\u0025");
    }
}
