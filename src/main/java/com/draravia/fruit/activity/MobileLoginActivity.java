/*
 * Logs in with a phone number and an SMS code. Both the code request and the login request report
 * to this activity's httpSuccess and httpFail, and the request code tells them apart. A good login
 * is stored, then ImLoginHelper logs into IM with the uid, and MobileImListener carries on from
 * there. The static accessors expose the start-main and to-cash flags read in init, along with
 * activity jumps and finishing, to those listeners. The countdown timer is shared between
 * startCodeTimer and onDestroy.
 */
package com.draravia.fruit.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.ydd.R;
import com.draravia.corelib.bean.ApiResponse;
import com.draravia.ydd.bean.LoginInfoBean;
import com.draravia.ydd.evenbus.LoginEventBus;
import com.draravia.ydd.http.HttpHelper;
import com.draravia.ydd.utils.YddUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import app.chat.setting.MobileImListener;
import app.common.http.HttpCallback2;
import app.common.http.RequestHelper;
import app.common.json.JsonUtils;
import app.common.util.SpUtils;
import app.game.helper.ImLoginHelper;

import timber.log.Timber;

/**
 * Phone login: the user enters the phone number, asks for a code (sent by SMS, the button counts
 * down 60 s before the next one), enters it and logs in. The answer is a login like the
 * login-type page's: it is stored, then the IM login (MobileImListener) and the user info
 * (MobileLoginSuccessCallback) follow, which route as the login-type page does and close this page.
 * Opened by LoginTypeActivity with extras.Type = TYPE_MOBILE and its start-main / to-cash flags.
 */
public class MobileLoginActivity extends BaseActivity implements HttpCallback2 {

    /**
     * RequestHelper passes these back as requestCode so httpSuccess and httpFail know which
     * request answered.
     */
    public static final int REQUEST_CODE = 1;
    public static final int REQUEST_LOGIN = 2;
    /**
     * 60 × 1000 = 60 000 ms before another code can be asked for.
     */
    public static final long CODE_INTERVAL = 60 * 1000;

    public EditText phoneEdit;
    public EditText codeEdit;
    public TextView getCodeButton;
    public View loginButton;
    public boolean startMainAct;
    public boolean toCash;
    public CountDownTimer codeTimer;

    // Accessors used by the IM and user-info listeners
    public static void jumpToActivity(MobileLoginActivity activity, Class c) {
        activity.jumpActivity(c);
    }

    public static void jumpToActivityAlt(MobileLoginActivity activity, Class c) {
        activity.jumpActivity(c);
    }

    public static void jumpToActivityOther(MobileLoginActivity activity, Class c) {
        activity.jumpActivity(c);
    }

    public static boolean getShouldStartMain(MobileLoginActivity activity) {
        return activity.startMainAct;
    }

    public static boolean getToCash(MobileLoginActivity activity) {
        return activity.toCash;
    }

    public static void finishFromActivity(MobileLoginActivity activity) {
        activity.finishActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mobile_login;
    }

    @Override
    public void init() {
        initTitleBar("手机号登录", true);
        phoneEdit = findView(R.id.et_phone);
        codeEdit = findView(R.id.et_code);
        getCodeButton = findView(R.id.tv_get_code);
        loginButton = findView(R.id.btn_login);
        // Both flags default to false when the opener did not set them.
        startMainAct = getIntent().getBooleanExtra("bundle_key_start_main_act", false);
        toCash = getIntent().getBooleanExtra(LoginTypeActivity.TO_CASH_KEY, false);
    }

    @Override
    public void setListeners() {
        getCodeButton.setOnClickListener(v -> requestCode());
        loginButton.setOnClickListener(v -> login());
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    private String getPhone() {
        String phone = phoneEdit.getText().toString().trim();
        // String.matches tests the whole string, so the number must be 1 followed by exactly ten
        // digits. Twelve digits, spaces inside, or a leading + all fail; trim has already removed
        // outer spaces.
        if (!phone.matches("1\\d{10}")) {
            toastShort("请输入正确的手机号");
            // null means the number was rejected and already reported, and callers simply return.
            return null;
        }
        return phone;
    }

    private void requestCode() {
        String phone = getPhone();
        if (phone == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // The button waits for the interval whatever the answer, so a number is not flooded.
        startCodeTimer();
        RequestHelper.request(HttpHelper.service().sendSmsCode(HttpHelper.getRequestBody(jsonObject.toString())), this, REQUEST_CODE);
    }

    private void startCodeTimer() {
        getCodeButton.setEnabled(false);
        // Ticks once a second over the whole interval.
        codeTimer = new CountDownTimer(CODE_INTERVAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 999 before dividing rounds up. For example, 59 990 ms left gives (59 990
                // + 999) / 1000 = 60, shown as "60s", and 1 500 ms gives 2. The label never shows
                // 0 before onFinish.
                getCodeButton.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // The button becomes usable again only here, so a new code can be asked for once a
                // minute at most.
                getCodeButton.setEnabled(true);
                getCodeButton.setText("获取验证码");
            }
        }.start();
    }

    private void login() {
        String phone = getPhone();
        if (phone == null) {
            return;
        }
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            toastShort("请输入验证码");
            return;
        }
        // A failed login closes this dialog in httpSuccess's else branch or in httpFail.
        showLoadingDialog("正在登录...");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
            jsonObject.put("code", code);
            jsonObject.put("ekey", mFlavorConfigService.getEkey());
            jsonObject.put("imei", YddUtils.getOaid(this));
            jsonObject.put("os", 1);
            // The request is sent inside the try, so nothing is sent if any put throws.
            RequestHelper.request(HttpHelper.service().mobileLogin(HttpHelper.getRequestBody(jsonObject.toString())), this, REQUEST_LOGIN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void httpSuccess(String res, int requestCode) {
        Timber.i("mobile login %s", res);
        // A code answer only shows a toast and returns, so it never reaches the login handling
        // below.
        if (requestCode == REQUEST_CODE) {
            ApiResponse answer = JsonUtils.fromJson(res, ApiResponse.class);
            if (answer == null || !"ok".equals(answer.getStatus())) {
                toastShort(answer == null ? null : answer.getMsg());
            } else {
                toastShort("验证码已发送");
            }
            return;
        }
        // Any answer other than REQUEST_CODE is read as the login answer.
        LoginInfoBean loginInfoBean = JsonUtils.fromJson(res, LoginInfoBean.class);
        if (loginInfoBean != null && "ok".equals(loginInfoBean.getStatus()) && loginInfoBean.getRes() != null) {
            // Stored as the login-type page stores its logins; the loading dialog stays up until
            // the IM and user-info listeners close it.
            SpUtils.putString(this, "sp_login_info", res);
            // Order matters: the raw answer is stored, the user is marked as logged in, and the
            // login info is updated before the event is posted. The IM login uses the uid as a
            // string.
            YddUtils.setUserHasLogin();
            YddUtils.updateLoginInfo();
            EventBus.getDefault().post(new LoginEventBus(loginInfoBean.getRes()));
            ImLoginHelper imLoginHelper = new ImLoginHelper();
            imLoginHelper.setListener(new MobileImListener(this));
            imLoginHelper.login(String.valueOf(loginInfoBean.getRes().getUid()));
        } else {
            dismissDialog();
            toastShort(loginInfoBean == null ? null : loginInfoBean.getMsg());
        }
    }

    @Override
    public void httpFail(String error, int requestCode) {
        // Serves both requests. After a failed code request, the countdown started earlier keeps
        // running.
        dismissDialog();
        toastShort(error);
    }

    @Override
    public void onDestroy() {
        // codeTimer is null if no code was ever asked for. Cancelling stops ticks from touching
        // the button after the page is gone.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }
}
