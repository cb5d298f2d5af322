/*
 * Runs the app's login screen with three sign-in paths: WEIXIN or QQ authorization through the
 * Umeng share SDK, an encrypted guest login, and a hand-off to MobileLoginActivity. A click passes
 * the agreement checkbox test, refreshes the dictionary configuration if needed, and then either
 * starts platform authorization with a LoginAuthListener or sends the guest request. The static
 * requestWxLogin and requestQqLogin let outside code send the WEIXIN or QQ request. Replies come
 * back through httpSuccess and httpFail, keyed by the TYPE_* request codes. The shared
 * loginRequestRunning flag stops a configuration reply from closing the login dialog, and a
 * FinishLoginEventBus event with type 0 closes the screen.
 */
package com.draravia.fruit.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.corelib.annotation.ClassAnnotation;
import com.draravia.corelib.annotation.ParaAnnotation;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity;
import com.draravia.ydd.bean.LoginInfoBean;
import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.evenbus.FinishLoginEventBus;
import com.draravia.ydd.evenbus.LoginEventBus;
import com.draravia.ydd.http.HttpHelper;
import com.draravia.ydd.utils.YddUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.common.http.RequestHelper;
import app.common.http.HttpCallback2;
import app.common.permission.PermissionCallback;
import app.common.manager.AppContextHolder;
import app.common.toast.ToastHelper;
import app.common.json.JsonUtils;
import app.common.util.StringUtils;
import app.common.util.SpUtils;
import app.common.util.DeviceUtils;
import app.chat.setting.LoginAuthListener;
import app.chat.setting.LoginTypeImListener;
import app.game.helper.AgreementChecker;
import app.game.helper.DictConfigLoader;
import app.game.helper.ImLoginHelper;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

@ClassAnnotation(required = true)
public class LoginTypeActivity extends BaseActivity implements HttpCallback2 {

    /**
     * Request codes handed to RequestHelper.request and matched in httpSuccess and httpFail;
     * TYPE_MOBILE's value 2 is also what init and checkDictData pass to
     * DictConfigLoader.loadDictConfig together with this activity.
     */
    public static final int TYPE_WEIXIN = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_QQ = 3;
    public static final int TYPE_GUEST = 5;
    /**
     * Intent extra key, read in init and forwarded unchanged to MobileLoginActivity.
     */
    public static final String TO_CASH_KEY = "to_cash";
    public View wxLoginButton;
    public View qqLoginButton;
    public View mobileLoginButton;
    public View serviceAgreementView;
    public View privacyProtocolView;
    public CheckBox agreementCheckBox;
    public boolean startMainAct;
    public boolean toCash;
    @ParaAnnotation
    @Keep
    public String mEkey;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
     * the first press always shows the hint.
     */
    public long lastBackTime;
    /**
     * True from the moment a WEIXIN, QQ or guest request is sent until its reply or failure
     * arrives; while true, replies under TYPE_MOBILE leave the loading dialog open.
     */
    private boolean loginRequestRunning;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void init() {
        // The phone-state permission is only asked for when no OAID is available, and only on SDK
        // 28 or lower.
        if (!YddApp.isSupportOaid() || StringUtils.isEmpty(YddApp.getOaid())) {
            if (Build.VERSION.SDK_INT <= 28) requestPermissions();
        }
        // Requests call mFlavorConfigService.getEkey() again rather than reading this field.
        mEkey = mFlavorConfigService.getEkey();
        mTitleBarView.setVisibility(View.GONE);
        wxLoginButton = findView(R.id.btnLoginWx);
        qqLoginButton = findView(R.id.btnLoginQQ);
        mobileLoginButton = findView(R.id.btnLoginMobile);
        serviceAgreementView = findView(R.id.tvServiceAgreement);
        privacyProtocolView = findView(R.id.tvPrivacyProtocol);
        agreementCheckBox = findView(R.id.cb_agreement);
        // Both flags come from the launching intent, default to false, and are passed on to the
        // mobile login screen.
        startMainAct = getIntent().getBooleanExtra("bundle_key_start_main_act", false);
        toCash = getIntent().getBooleanExtra(TO_CASH_KEY, false);
        // EventBus throws if a subscriber registers twice, so registration is guarded; onDestroy
        // undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Fetches the dictionary configuration when no cached result exists or its tm value is 0.
        if (YddUtils.getDictResBean() == null || YddApp.getDictBean().getTm() == 0) {
            DictConfigLoader.loadDictConfig(this, 2);
        }
    }

    @Override
    public void setListeners() {
        wxLoginButton.setOnClickListener(wxQqLoginListener);
        qqLoginButton.setOnClickListener(wxQqLoginListener);
        mobileLoginButton.setOnClickListener(mobileLoginListener);
        findView(R.id.btnLoginGuest).setOnClickListener(agreementLoginListener);
        serviceAgreementView.setOnClickListener(v -> jumpActivity(ThirdPlatformWebViewActivity.class,
                YddUtils.getServiceAgreementBundle()));
        privacyProtocolView.setOnClickListener(v -> jumpActivity(ThirdPlatformWebViewActivity.class,
                YddUtils.getPrivacyProtocolBundle()));
    }

    /**
     * Same test as in init, repeated before each login so a fetch that has not succeeded yet is
     * tried again.
     */
    private void checkDictData() {
        if (YddUtils.getDictResBean() == null || YddApp.getDictBean().getTm() == 0) {
            DictConfigLoader.loadDictConfig(this, 2);
        }
    }

    public final String[] permissions = {Manifest.permission.READ_PHONE_STATE};

    private void requestPermissions() {
        // On grant, the IMEI is read and stored in YddApp.mIMEI; a denial does nothing.
        com.yanzhenjie.permission.AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .rationale(new PermissionCallback())
                .onGranted(permissions -> YddApp.mIMEI = DeviceUtils.getImei(this))
                .onDenied(permissions -> {
                }).start();
    }

    /**
     * Shared by the WEIXIN and QQ buttons; nothing happens until the agreement checkbox passes
     * AgreementChecker.
     */
    public View.OnClickListener wxQqLoginListener = v -> {
        if (!AgreementChecker.checkAgreed(agreementCheckBox)) {
            return;
        }
        checkDictData();
        // getShareMedia maps the clicked view to the platform, and the LoginAuthListener built
        // with this activity receives the authorization result.
        UMShareAPI.get(LoginTypeActivity.this).getPlatformInfo(LoginTypeActivity.this, getShareMedia(v), new LoginAuthListener(LoginTypeActivity.this));
    };

    /**
     * Opens the mobile login screen with TYPE_MOBILE and the two launch flags, so that screen can
     * act on them after login.
     */
    public View.OnClickListener mobileLoginListener = v -> {
        checkDictData();
        Bundle bundle = new Bundle();
        bundle.putInt("extras.Type", TYPE_MOBILE);
        bundle.putBoolean("bundle_key_start_main_act", startMainAct);
        bundle.putBoolean(TO_CASH_KEY, toCash);
        jumpActivity(MobileLoginActivity.class, bundle);
    };

    public View.OnClickListener agreementLoginListener = v -> {
        if (!AgreementChecker.checkAgreed(agreementCheckBox)) {
            return;
        }
        checkDictData();
        guestLogin2();
    };

    /**
     * Sends softid, ekey, OAID (under the "imei" key) and os=1 as one encrypted string; the reply
     * is decrypted in httpSuccess under TYPE_GUEST.
     */
    private void guestLogin2() {
        showLoadingDialog(AppConfig.IS_DEBUG ? ("正在登录...\nekey:" + mFlavorConfigService.getEkey()) : "正在登录...");
        if (AppConfig.IS_DEBUG) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("softid", 0);
            jsonObject.put("ekey", mFlavorConfigService.getEkey());
            jsonObject.put("imei", YddUtils.getOaid(this));
            jsonObject.put("os", 1);
            Timber.d("getData %s", jsonObject.toString());
            String data = YddUtils.encryptData(jsonObject.toString());
            // Set before the request goes out, so a configuration reply that lands first does not
            // dismiss the dialog.
            loginRequestRunning = true;
            RequestHelper.request(HttpHelper.service().guestLogin(HttpHelper.getRequestBody(data)), this, TYPE_GUEST);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the guest request, this body is sent as plain JSON and its reply is parsed without
     * decryption.
     */
    private void loginWx(String accessToken, String openId) {
        showLoadingDialog(AppConfig.IS_DEBUG ? ("正在登录...\nekey:" + mFlavorConfigService.getEkey()) : "正在登录...");
        if (AppConfig.IS_DEBUG) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", accessToken);
            jsonObject.put("openid", openId);
            jsonObject.put("ekey", mFlavorConfigService.getEkey());
            jsonObject.put("imei", YddUtils.getOaid(this));
            jsonObject.put("os", 1);
            loginRequestRunning = true;
            RequestHelper.request(HttpHelper.service().wxLogin(HttpHelper.getRequestBody(jsonObject.toString())), this, TYPE_WEIXIN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as loginWx without an openid; replies arrive under TYPE_QQ.
     */
    private void loginQq(String accessToken) {
        showLoadingDialog(AppConfig.IS_DEBUG ? ("正在登录...\nekey:" + mFlavorConfigService.getEkey()) : "正在登录...");
        if (AppConfig.IS_DEBUG) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", accessToken);
            jsonObject.put("ekey", mFlavorConfigService.getEkey());
            jsonObject.put("imei", YddUtils.getOaid(this));
            jsonObject.put("os", 1);
            loginRequestRunning = true;
            RequestHelper.request(HttpHelper.service().qqLogin(HttpHelper.getRequestBody(jsonObject.toString())), this, TYPE_QQ);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Umeng SDK so the WEIXIN or QQ authorization it started can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void httpSuccess(String res, int requestCode) {
        Timber.i("login  %s", res);
        switch (requestCode) {
            case TYPE_MOBILE:
                // The dialog is dismissed only when no login request is in flight, so an open
                // login dialog stays up.
                if (!loginRequestRunning) dismissDialog();
                // 更新配置
                DictConfigLoader.cacheDictConfig(res);
                break;
            case TYPE_WEIXIN:
            case TYPE_QQ:
            case TYPE_GUEST:
                // Cleared first so later TYPE_MOBILE replies or failures may close the dialog
                // again.
                loginRequestRunning = false;
                if (requestCode == TYPE_GUEST) {
                    // Only the guest reply is encrypted, matching the encrypted body sent by
                    // guestLogin2.
                    res = YddUtils.decryptData(res);
                    Timber.d("getData %s", res);
                }
                LoginInfoBean loginInfoBean = JsonUtils.fromJson(res, LoginInfoBean.class);
                // A login counts only with a parsed bean, status "ok" and a non-null res; anything
                // else closes the dialog and shows the server message when a bean was parsed.
                if (loginInfoBean != null && "ok".equals(loginInfoBean.getStatus())
                        && loginInfoBean.getRes() != null) {
                    // Stores the reply JSON (already decrypted for a guest) under "sp_login_info"
                    // before the login state is updated from it.
                    SpUtils.putString(LoginTypeActivity.this, "sp_login_info", res);
                    YddUtils.setUserHasLogin();
                    YddUtils.updateLoginInfo();
                    EventBus.getDefault().post(new LoginEventBus(loginInfoBean.getRes()));
                    ImLoginHelper imLoginHelper = new ImLoginHelper();
                    imLoginHelper.setListener(new LoginTypeImListener(this));
                    // The loading dialog is not dismissed on this path; it stays up while the IM
                    // login for the user's uid runs with a LoginTypeImListener.
                    imLoginHelper.login(String.valueOf(loginInfoBean.getRes().getUid()));
                } else {
                    dismissDialog();
                    if (loginInfoBean != null) {
                        toastShort(loginInfoBean.getMsg());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void httpFail(String error, int requestCode) {
        // A failed login request clears the flag and closes the dialog; a failure under
        // TYPE_MOBILE closes it only when no login is in flight. The error is always shown.
        if (requestCode != TYPE_MOBILE) loginRequestRunning = false;
        if (!loginRequestRunning) dismissDialog();
        toastShort(error);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private SHARE_MEDIA getShareMedia(View v) {
        // Any view other than the two login buttons maps to MORE; in setListeners only those two
        // buttons use wxQqLoginListener.
        switch (v.getId()) {
            case R.id.btnLoginQQ:
                return SHARE_MEDIA.QQ;
            case R.id.btnLoginWx:
                return SHARE_MEDIA.WEIXIN;
            default:
                return SHARE_MEDIA.MORE;
        }
    }

    @Subscribe
    public void onEvent(FinishLoginEventBus event) {
        // Events with any type other than 0 are ignored.
        if (event.type == 0) {
            finishActivity();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long lastTime = lastBackTime;
            long curTime = System.currentTimeMillis();
            // Example: a press at 10000 ms after one at 0 shows the hint and records 10000; a
            // press at 10300 (300 ms later) is ignored; a press at 11200 exits the app; a press at
            // 12500 shows the hint again. The method returns false on every path.
            if ((curTime - lastTime) > 2 * 1000) {
                ToastHelper.show("再按一次退出程序");
                lastBackTime = curTime;
            } else if ((curTime - lastTime) < 500) {
                return false;
            } else {
                AppContextHolder.getInstance().exitApp(this);
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes any loading dialog still showing whenever the screen returns to the foreground.
        dismissDialog();
    }

    // Accessors used by the login and IM listeners
    public static void startActivityFrom(LoginTypeActivity activity, Class c) {
        activity.jumpActivity(c);
    }

    /**
     * getLoadingDialog, loadingDialogOf, currentLoadingDialog and activeLoadingDialog all return
     * the same mLoadingDialog field.
     */
    public static Dialog getLoadingDialog(LoginTypeActivity activity) {
        return activity.mLoadingDialog;
    }

    public static boolean isToCash(LoginTypeActivity activity) {
        return activity.toCash;
    }

    public static Dialog loadingDialogOf(LoginTypeActivity activity) {
        return activity.mLoadingDialog;
    }

    public static Dialog currentLoadingDialog(LoginTypeActivity activity) {
        return activity.mLoadingDialog;
    }

    public static Dialog activeLoadingDialog(LoginTypeActivity activity) {
        return activity.mLoadingDialog;
    }

    public static boolean isStartMainAct(LoginTypeActivity activity) {
        return activity.startMainAct;
    }

    public static void showToast(LoginTypeActivity activity, String s) {
        activity.toastShort(s);
    }

    public static void openActivity(LoginTypeActivity activity, Class c) {
        activity.jumpActivity(c);
    }

    public static void toast(LoginTypeActivity activity, String s) {
        activity.toastShort(s);
    }

    public static void navigateTo(LoginTypeActivity activity, Class c) {
        activity.jumpActivity(c);
    }

    /**
     * Shows the loading dialog on the given activity and sends the QQ request there, so its reply
     * reaches that activity's httpSuccess.
     */
    public static void requestQqLogin(LoginTypeActivity activity, String accessToken) {
        activity.loginQq(accessToken);
    }

    /**
     * Same as requestQqLogin, but also sends the openid and uses TYPE_WEIXIN.
     */
    public static void requestWxLogin(LoginTypeActivity activity, String accessToken, String openId) {
        activity.loginWx(accessToken, openId);
    }
}
