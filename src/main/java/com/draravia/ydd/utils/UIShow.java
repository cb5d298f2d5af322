/*
 * Opens app screens and dialogs, several of them only after a server request decides which one to
 * show. Requests go through RequestHelper with an HttpCallback2, whose httpSuccess receives the
 * raw response string. Each handler reads the top-level "res" object with org.json or JsonUtils
 * and chooses an activity or dialog from its fields. The class also builds a per-user key from the
 * login uid and checks a date stored through SpUtils against the current date. It holds no state
 * of its own.
 */
package com.draravia.ydd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.draravia.commlib.BaseApplication;
import com.draravia.fruit.bean.LogisticsInfo;
import com.draravia.fruit.flutter.AloneMoeCoinPayDialog;
import com.draravia.fruit.flutter.OpenSayHelloDialog;
import com.draravia.fruit.flutter.SkillAuditActivity;
import com.draravia.fruit.flutter.SkillCertificationActivity;
import com.draravia.fruit.flutter.YoungerDialog;
import com.draravia.fruit.flutter.common.RealNameCertificationDialog;
import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.config.HttpApi;
import com.draravia.ydd.dialog.LoadingDialog;
import com.draravia.ydd.dialog.LogisticsInfoDialog;
import com.draravia.ydd.http.HttpHelper;
import com.draravia.ydd.http.RetrofitManager;

import app.fruit.dialog.CommodityCommentDialog;
import app.game.helper.UiHelper;

import app.common.http.HttpCallback2;
import app.common.http.RequestHelper;
import app.common.toast.ToastUtils;
import app.common.json.JsonUtils;
import app.common.util.DateUtils;
import app.common.util.SpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//对话框 展示 都在这里 但是不包括 聊天界面里面的
public class UIShow {


    public static void showYoungerDialog(Context activity) {
        Intent intent = new Intent(activity, YoungerDialog.class);
        activity.startActivity(intent);
    }

    public static void showGodCertificationAct(Context activity) {
        // A user without real-name authentication is sent to RealNameCertificationDialog first,
        // and no request is made.
        if (!YddUtils.isRealNameAuth()) {
            //先实名认证
            Intent intent = new Intent(activity, RealNameCertificationDialog.class);
            intent.putExtra("type", 2);
            activity.startActivity(intent);
        } else {
            // The request body is {"flowType":1} serialized to JSON and posted to the step-detail
            // path under AppConfig.ORDER_URL.
            Map<String, Object> params = new HashMap<>();
            params.put("flowType", 1);
            String json = JsonUtils.toJson(params);
            RequestHelper.sendRequest(HttpHelper.service().getStepDetail(AppConfig.ORDER_URL + "game/flow/step/detail", HttpHelper.getRequestBody(json)), new HttpCallback2() {
                @Override
                public void httpFail(String err, int errCode) {
                    ToastUtils.show(activity, "请求出错！");
                }

                @Override
                public void httpSuccess(String res, int httpStatus) {
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        // A null or missing res ends silently, with no screen and no toast.
                        if (!jsonObject.isNull("res")) {
                            JSONObject resObj = jsonObject.optJSONObject("res");
                            // optInt yields 0 when flowStep is absent. For example, flowStep 4 or
                            // 5 opens SkillAuditActivity, while 0, 2 or any other value opens
                            // SkillCertificationActivity.
                            int status = resObj.optInt("flowStep");
                            if (status == 4 || status == 5) {
                                Intent intent2 = new Intent(activity, SkillAuditActivity.class);
                                // validateStatus and refuseReason are added only when present and
                                // non-null, so the audit screen must cope with either extra being
                                // absent.
                                if (!resObj.isNull("validateStatus")) {
                                    intent2.putExtra("validateStatus", resObj.optInt("validateStatus"));
                                }
                                if (!resObj.isNull("refuseReason")) {
                                    intent2.putExtra("refuseReason", resObj.optString("refuseReason"));
                                }
                                activity.startActivity(intent2);
                            } else {
                                //其余 都是进入选择技能的activity
                                UiHelper.startSlideActivity(activity, SkillCertificationActivity.class);
                            }
                        }
                    } catch (Exception e) {
                        // Parsing errors, including a res that is not an object and leaves resObj
                        // null, show the same error toast as a failed request.
                        e.printStackTrace();
                        ToastUtils.show(activity, "请求出错！");
                    }
                }
            }, 1);
        }
    }

    /**
     * 物流信息的Dialog
     */
    public static void showLogisticsInfoDialog(Context fContext, String orderId) {
        // JSONObject.put declares JSONException, so the setup sits inside this try.
        try {
            JSONObject params = new JSONObject();
            params.put("orderId", orderId);
            // The loading dialog is dismissed in both callbacks before any toast or result dialog
            // appears.
            LoadingDialog logisticsLoadingdialog = new LoadingDialog(fContext);
            logisticsLoadingdialog.showDialog("加载中...");
            RequestHelper.sendRequest(RetrofitManager.getInstance().createService(HttpApi.class).logistics(AppConfig.ORDER_URL + "deliver/express/message/find", RetrofitManager.getInstance().getRequestBody(params.toString())), new HttpCallback2() {
                @Override
                public void httpFail(String err, int errCode) {
                    logisticsLoadingdialog.dismissDialog();
                    ToastUtils.show(fContext, "获取物流信息失败!");
                }

                @Override
                public void httpSuccess(String res, int httpStatus) {

                    LogisticsInfo logisticsInfo = JsonUtils.fromJson(res, LogisticsInfo.class);
                    logisticsLoadingdialog.dismissDialog();

                    // A missing level anywhere down to res.data counts as failure and gets the
                    // same toast as a network error.
                    if (logisticsInfo == null || logisticsInfo.getRes() == null || logisticsInfo.getRes().getData() == null) {
                        ToastUtils.show(fContext, "获取物流信息失败!");
                        return;
                    }
                    new LogisticsInfoDialog(fContext, logisticsInfo.getRes()).show();

                }
            }, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static final String SAYHI = "SayHi";
    /**
     * The key is the login uid followed by SAYHI. For example, uid 1001 gives 1001SayHi.
     */
    public static String getSayhistateKey() {
        return YddUtils.getLoginInfo().getUid() + SAYHI;
    }

    //检测是否 当天推荐过 是否
    public static boolean checkUserRecommendDate(String key) {
        // Returns true whenever the stored value differs from DateUtils.currentDate(), including
        // when nothing is stored and the default "-1" comes back. Only a stored value equal to the
        // current date gives false.
        Object recommendDate = SpUtils.get(BaseApplication.getContext(), key, "-1");
        if (!recommendDate.toString().equals(DateUtils.currentDate())) {
            return true;
        }
        return false;
    }

    public static void showCommodityCommentDiglog(Activity fContext, String fruitId) {
        new CommodityCommentDialog(fContext, fruitId).show();

    }

    public static void showFlutterCommonDiglog(FragmentActivity fContext) {
        // Request failures are ignored, so the dialog simply does not appear.
        RequestHelper.sendDefaultRequest(HttpHelper.service().getHelloGet(), new HttpCallback2() {
            @Override
            public void httpFail(String err, int errCode) {

            }

            @Override
            public void httpSuccess(String res, int httpStatus) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.isNull("res")) return;
                    JSONObject resJsonOb = jsonObject.optJSONObject("res");
                    if (resJsonOb.isNull("hello_stat")) return;
                    int sayhiStatuse = resJsonOb.optInt("hello_stat");
                    // A missing res, a missing hello_stat, or hello_stat equal to 1 each end
                    // without showing anything. Any other value, for example 0 or 2, opens
                    // OpenSayHelloDialog.
                    if (sayhiStatuse == 1) return;

                    final Intent intent = new Intent(fContext, OpenSayHelloDialog.class);
                    // txt and voice are passed as extras only when present and non-null.
                    if (!resJsonOb.isNull("txt")) {
                        intent.putExtra("txt", resJsonOb.optString("txt"));
                    }
                    if (!resJsonOb.isNull("voice")) {
                        intent.putExtra("voice", resJsonOb.optString("voice"));
                    }
                    getSayhistateKey();
                    fContext.startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }


    public static void showAloneMoeCoinPayDialog(FragmentActivity fragmentActivity) {
        Intent intent = new Intent(fragmentActivity, AloneMoeCoinPayDialog.class);
        fragmentActivity.startActivity(intent);
    }
}
