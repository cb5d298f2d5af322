/*
 * Shows a downloaded family page in the inherited web view and binds a WeChat account when the
 * page asks. reloadContent waits for the dictionary config. It then compares the configured
 * package's file name with the one stored under "sp_family_page_dir" and either downloads through
 * the PageResourceManager for that key or loads the unpacked page. A BindWxEventBus event starts
 * WeChat authorization through WxAuthListener, and WxBindCallback answers the page with bindWx(1)
 * or bindWx(0).
 */
package app.webview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.draravia.commlib.BaseApplication;
import com.draravia.fruit.activity.LoginTypeActivity;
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
import app.game.helper.DictConfigLoader;
import app.game.helper.PageResourceManager;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyPageFragment extends BaseWebFragment implements Refreshable {

    public static FamilyPageFragment newInstance(Bundle bundle) {
        FamilyPageFragment chatFragment = new FamilyPageFragment();
        chatFragment.setArguments(bundle);
        return chatFragment;
    }

    @Override
    public void reloadContent() {
        String string = (String) SpUtils.get(BaseApplication.getContext(), "sp_family_page_dir", "");
        // Without the family page entry nothing can be checked, so the config is reloaded with
        // this fragment attached and the method stops; refresh runs it again.
        if (YddApp.getDictBean() == null || YddApp.getDictBean().getRes() == null || YddApp.getDictBean().getRes().getFamilyPage() == null) {
            DictConfigLoader.loadDictConfig(this, 1);
            return;
        }
        String downUrl = YddApp.getDictBean().getRes().getFamilyPage().getDownUrl();
        if (TextUtils.isEmpty(downUrl)) {
            jumpActivity(LoginTypeActivity.class);
        } else if (!PageResourceManager.getInstanceByKey("sp_family_page_dir").extractFileName(downUrl).equals(string)) {
            PageResourceManager.getInstanceByKey("sp_family_page_dir").downloadPage(downUrl);
        } else {
            // Matching names are not enough: a missing directory, a null listing or an empty one
            // also triggers a fresh download.
            File file = new File(PageResourceManager.getInstanceByKey("sp_family_page_dir").getGameDir());
            if (!file.exists()) {
                PageResourceManager.getInstanceByKey("sp_family_page_dir").downloadPage(downUrl);
                return;
            }
            File[] listFiles = file.listFiles();
            if (listFiles == null || (listFiles.length <= 0 && !new File(file, "index.html").exists())) {
                PageResourceManager.getInstanceByKey("sp_family_page_dir").downloadPage(downUrl);
                return;
            }
            if (this.webView != null) {
                // The URL is the logic server address plus the configured local path, with
                // parameters added by getPramsH5Url.
                String pramsH5Url = YddUtils.getPramsH5Url(WebServiceConfig.game.getLogicServer() + YddApp.getDictBean().getRes().getFamilyPage().getLocalPath());
                LogUtils.logLong("getInstance", "FamilyPage" + pramsH5Url);
                this.webView.loadUrl(pramsH5Url);
                return;
            }
            jumpActivity(LoginTypeActivity.class);
        }
    }

    @Override
    public void init() {
        // EventBus throws when the same subscriber registers twice, so a repeated init must skip
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        BaseWebFragment.registerCallback("FamilyPageFragment", this);
        PageResourceManager.getInstanceByKey("sp_family_page_dir").setCallback(this);
        super.init();
    }

    @Override
    public void refresh(Object obj) {
        reloadContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseWebFragment.registerCallback("FamilyPageFragment", this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BindWxEventBus bindWxEventBus) {
        if (getActivity() != null) {
            UMShareAPI.get(getActivity()).doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN, new WxAuthListener(this));
        }
    }

    /**
     * Static entry so WxAuthListener can reach the private bindWx2; the first string is the
     * openid, the second the access token.
     */
    public static void bindWxTokens(FamilyPageFragment familyPageFragment, String str, String str2) {
        familyPageFragment.bindWx2(str, str2);
    }

    private void bindWx2(String str, String str2) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("access_token", str2);
            jSONObject.put("openid", str);
            // The reply goes to WxBindCallback, which calls bindWx on the page with 1 or 0.
            RequestHelper.request(RetrofitManager.getInstance().createService(HttpApi.class).WXBind(RetrofitManager.getInstance().getRequestBody(jSONObject.toString())), new WxBindCallback(this));
        } catch (JSONException e) {
            // A request body that cannot be built counts as a failed bind.
            this.webView.loadUrl("javascript:bindWx(0)");
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        // Request code 2 is reported to the page as "1" when the first result is 0
        // (PackageManager.PERMISSION_GRANTED). Otherwise it is reported as "0", including when the
        // result array is empty. Other codes go to the base class.
        if (i != 2) {
            super.onRequestPermissionsResult(i, strArr, iArr);
        } else if (iArr.length > 0 && iArr[0] == 0) {
            this.webScheme.noticePermission("1");
        } else {
            this.webScheme.noticePermission("0");
        }
    }
}
