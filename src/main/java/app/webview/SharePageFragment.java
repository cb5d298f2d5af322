/*
 * Shows a downloaded share page in the inherited web view, with extra data from the arguments
 * added to its URL, and binds a WeChat account when the page asks. reloadContent compares the
 * configured package's file name with the one stored under "sp_share_page_dir" and either
 * downloads through the PageResourceManager for that key or loads the unpacked page. A
 * BindWxEventBus event starts WeChat authorization through ShareAuthListener, and
 * ShareBindCallback answers the page with bindWx(1) or bindWx(0).
 */
package app.webview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.draravia.commlib.BaseApplication;
import com.draravia.fruit.activity.LoginTypeActivity;
import com.draravia.fruit.activity.SharePageActivity;
import com.draravia.fruit.eventbus.BindWxEventBus;
import com.draravia.fruit.utils.webserver.WebServiceConfig;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.config.HttpApi;
import com.draravia.ydd.http.RetrofitManager;
import com.draravia.ydd.utils.YddUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.common.http.RequestHelper;
import app.common.http.Refreshable;
import app.common.util.SpUtils;
import app.log.LogUtils;
import app.game.helper.PageResourceManager;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class SharePageFragment extends BaseWebFragment implements Refreshable {
    /**
     * Value under SharePageActivity.EXTRA_DATA, passed to getPramsH5Url; null when there are no
     * arguments.
     */
    public String extraData;

    @Override
    public void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            extraData = getArguments().getString(SharePageActivity.EXTRA_DATA);
        }
        registerCallback("SharePageFragment", this);
        PageResourceManager.getInstanceByKey("sp_share_page_dir").setCallback(this);
        super.init();
    }

    @Override
    public void reloadContent() {
        String lastDir = (String) SpUtils.get(BaseApplication.getContext(), "sp_share_page_dir", "");
        // Reads the share page config with no null checks, so the dictionary config must already
        // be loaded when this runs.
        String downUrl = YddApp.getDictBean().getRes().getSharePage().getDownUrl();
        if (TextUtils.isEmpty(downUrl)) {
            jumpActivity(LoginTypeActivity.class);
        } else if (!PageResourceManager.getInstanceByKey("sp_share_page_dir").extractFileName(downUrl).equals(lastDir)) {
            PageResourceManager.getInstanceByKey("sp_share_page_dir").downloadPage(downUrl);
        } else {
            File dir = new File(PageResourceManager.getInstanceByKey("sp_share_page_dir").getGameDir());
            if (!dir.exists()) {
                PageResourceManager.getInstanceByKey("sp_share_page_dir").downloadPage(downUrl);
                return;
            }
            File[] files = dir.listFiles();
            // A missing, unreadable or empty package directory is downloaded again.
            if (files == null || (files.length <= 0 && !new File(dir, "index.html").exists())) {
                PageResourceManager.getInstanceByKey("sp_share_page_dir").downloadPage(downUrl);
                return;
            }

            if (this.webView != null) {
                // The URL is the logic server address plus the configured local path, with
                // extraData added by getPramsH5Url.
                String url = YddUtils.getPramsH5Url(WebServiceConfig.game.getLogicServer() + YddApp.getDictBean().getRes().getSharePage().getLocalPath(), extraData);
                LogUtils.logLong("getInstance", url);
                webView.loadUrl(url);
            } else {
                jumpActivity(LoginTypeActivity.class);
            }
        }
    }

    @Override
    public void refresh(Object obj) {
        // Ignores its argument and re-runs the whole check, download or load sequence.
        reloadContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseWebFragment.registerCallback("SharePageFragment", this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BindWxEventBus bindWxEventBus) {
        // Starts WeChat OAuth only while the fragment is attached to an activity;
        // ShareAuthListener receives the openid and token.
        if (getActivity() != null) {
            UMShareAPI.get(getActivity()).doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN, new ShareAuthListener(this));
        }
    }

    /**
     * Static entry so ShareAuthListener can reach the private bindWx3.
     */
    public static void bindWxTokens(SharePageFragment sharePageFragment, String openId, String accessToken) {
        sharePageFragment.bindWx3(openId, accessToken);
    }

    private void bindWx3(String openId, String accessToken) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", accessToken);
            jsonObject.put("openid", openId);
            // The reply goes to ShareBindCallback, which calls bindWx on the page with 1 or 0.
            RequestHelper.request(RetrofitManager.getInstance().createService(HttpApi.class).WXBind(RetrofitManager.getInstance().getRequestBody(jsonObject.toString())), new ShareBindCallback(this));
        } catch (JSONException e) {
            webView.loadUrl("javascript:bindWx(0)");
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        // Request code 2 is reported to the page as "1" when the first result is 0 (granted), and
        // as "0" otherwise, including for an empty array. Other codes go to the base class.
        if (i != 2) {
            super.onRequestPermissionsResult(i, strArr, iArr);
        } else if (iArr.length > 0 && iArr[0] == 0) {
            webScheme.noticePermission("1");
        } else {
            webScheme.noticePermission("0");
        }
    }

    public static SharePageFragment newInstance(Bundle args) {
        SharePageFragment fragment = new SharePageFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
