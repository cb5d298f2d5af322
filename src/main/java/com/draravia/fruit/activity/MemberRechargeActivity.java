/*
 * Runs the VIP purchase page. init sends two requests together: api/vip/info, which fills the
 * state text and the plan list through RechargeInfoCallback and handleRechargeInfo, and
 * api/vip/turnList, which fills the rolling list through RechargeBindCallback and handleBindInfo.
 * Clicks on plans and pay types update the shared selectedPlan and payType fields.
 * RechargeClickListener reads those fields through onRechargeClick to build the pay order. The
 * payment result comes back through either the WeChat callback or callbackInfo, and both go to
 * showPayResult. The static helpers give those outside callbacks access to the activity's fields.
 */
package com.draravia.fruit.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draravia.commlib.base.BaseActivity;
import com.draravia.commlib.widget.LoadingLayout;
import com.draravia.fruit.bean.VipRechargeBean;
import com.draravia.fruit.bean.VipTurnBean;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.sms.WXPayBean;
import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.http.HttpHelper;
import com.draravia.ydd.pay.AlipayPayment;
import com.draravia.ydd.pay.WXPayment;
import com.fruitgarden.v2.ydd.wxapi.WXPayEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.VipTurnAdapter;
import app.chat.setting.RechargeBindCallback;
import app.chat.setting.RechargeClickListener;
import app.chat.setting.RechargeInfoCallback;
import app.chat.setting.RechargePayCallback;
import app.common.http.RequestHelper;
import app.common.json.JsonUtils;
import app.common.util.MoneyFormatter;

/**
 * 会员充值: the user's VIP state and the plans on sale (api/vip/info), a rolling list of members'
 * red-packet wins (api/vip/turnList), a plan and a pay type (2 Alipay, 3 WeChat) chosen, then
 * 立即开通 asks for a pay order (api/vip/pay) and pays it; the outcome opens PayResultActivity in
 * its member-recharge mode.
 */
public class MemberRechargeActivity extends BaseActivity implements AlipayPayment.PayCallback {

    /**
     * These values are sent as pay_type to api/vip/pay and decide which pay view selectPayType
     * highlights.
     */
    public static final int PAY_TYPE_ZFB = 2, PAY_TYPE_WX = 3;

    /** One step of the rolling list, every SCROLL_DELAY ms. */
    private static final int SCROLL_STEP = 2, SCROLL_DELAY = 30;

    public LoadingLayout loadingLayout;
    public TextView vipStateView;
    public RecyclerView planList;
    public RecyclerView turnList;
    public TextView wxView;
    public TextView zfbView;
    public TextView rechargeButton;
    public BaseQuickAdapter<VipRechargeBean.PlanBean, BaseViewHolder> planAdapter;
    /**
     * This is an index into planAdapter's data. It changes only on a plan click and is reset to 0
     * on each info load. convert highlights the row whose position equals it.
     */
    public int selectedPlan = 0;
    /**
     * Starts as WeChat, which matches the selectPayType(PAY_TYPE_WX) call in init.
     */
    public int payType = PAY_TYPE_WX;
    public WXPayment wxPayment;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Scrolls the list by 2 px and then reposts itself 30 ms later, about 67 px a second (2 × 1000
     * / 30). It runs from onResume until onPause removes it.
     */
    private final Runnable turnScroller = new Runnable() {
        @Override
        public void run() {
            turnList.scrollBy(0, SCROLL_STEP);
            handler.postDelayed(this, SCROLL_DELAY);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.act_member_recharge;
    }

    @Override
    public void init() {
        initTitleBar("会员充值", true);
        loadingLayout = findView(R.id.loading_frame);
        vipStateView = findView(R.id.tv_vip_state);
        planList = findView(R.id.rv_vip_plan);
        turnList = findView(R.id.rv_vip_turn);
        wxView = findView(R.id.tv_pay_wx);
        zfbView = findView(R.id.tv_pay_zfb);
        rechargeButton = findView(R.id.tv_recharge);

        // Registered once here; startWechatPay uses this same instance.
        wxPayment = new WXPayment();
        wxPayment.registerApp(this);

        planAdapter = new BaseQuickAdapter<VipRechargeBean.PlanBean, BaseViewHolder>(R.layout.item_vip_plan) {
            @Override
            protected void convert(BaseViewHolder helper, VipRechargeBean.PlanBean item) {
                helper.setText(R.id.tv_plan_name, item.getName());
                helper.setText(R.id.tv_plan_price, "¥" + MoneyFormatter.format(item.getPrice()));
                TextView original = helper.getView(R.id.tv_plan_original);
                original.setText("¥" + MoneyFormatter.format(item.getOriginal_price()));
                // setFlags replaces every paint flag with strike-through plus anti-alias, so the
                // original price is drawn crossed out.
                original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // The selected row gets #FFE8EF and every other row gets white. This needs every
                // row to be rebound when the selection changes.
                helper.itemView.setBackgroundColor(helper.getAdapterPosition() == selectedPlan
                        ? Color.parseColor("#FFE8EF") : Color.WHITE);
            }
        };
        planList.setLayoutManager(new LinearLayoutManager(this));
        planList.setAdapter(planAdapter);
        turnList.setLayoutManager(new LinearLayoutManager(this));
        // Called in init so the two pay views match the starting payType before any click.
        selectPayType(PAY_TYPE_WX);

        // Only the info request drives the loading layout. The turn list loads in parallel and
        // shows no failure state.
        loadRechargeInfo();
        RequestHelper.request(HttpHelper.service().baseJava(AppConfig.URL + "api/vip/turnList",
                HttpHelper.getRequestBody("{}")), new RechargeBindCallback(this));
    }

    @Override
    public void setListeners() {
        planAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectedPlan = position;
            // Rebinds every row, so the old row loses its highlight and the new one gains it.
            planAdapter.notifyDataSetChanged();
        });
        wxView.setOnClickListener(v -> selectPayType(PAY_TYPE_WX));
        zfbView.setOnClickListener(v -> selectPayType(PAY_TYPE_ZFB));
        rechargeButton.setOnClickListener(new RechargeClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A chain starts on resume and onPause removes every pending post of turnScroller. This
        // keeps the list from scrolling in the background and stops chains from stacking across
        // resumes.
        handler.postDelayed(turnScroller, SCROLL_DELAY);
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(turnScroller);
        super.onPause();
    }

    private void selectPayType(int type) {
        payType = type;
        // Exactly one of the two views ends up selected, and the text colours follow the same
        // test.
        wxView.setSelected(type == PAY_TYPE_WX);
        zfbView.setSelected(type == PAY_TYPE_ZFB);
        wxView.setTextColor(type == PAY_TYPE_WX ? Color.parseColor("#FF4D88") : Color.parseColor("#333333"));
        zfbView.setTextColor(type == PAY_TYPE_ZFB ? Color.parseColor("#FF4D88") : Color.parseColor("#333333"));
    }

    private void loadRechargeInfo() {
        // A failed load goes through showLoadFailed, whose tap handler calls this method again and
        // so restarts the loading layout.
        loadingLayout.startLoading();
        RequestHelper.request(HttpHelper.service().baseJava(AppConfig.URL + "api/vip/info",
                HttpHelper.getRequestBody("{}")), new RechargeInfoCallback(this));
    }

    public static LoadingLayout getLoadingLayout(MemberRechargeActivity activity) {
        return activity.loadingLayout;
    }

    public static int getPayType(MemberRechargeActivity activity) {
        return activity.payType;
    }

    /** The info did not load: the page shows image and text, a tap loads it again. */
    public static void showLoadFailed(MemberRechargeActivity activity, int image, LoadingLayout layout, String[] content) {
        activity.showLoadingFailed(image, layout, v -> activity.loadRechargeInfo(), content);
    }

    public static void handleRechargeInfo(MemberRechargeActivity activity, String message) {
        VipRechargeBean bean = JsonUtils.fromJson(message, VipRechargeBean.class);
        // The page fails when the answer does not parse, when its status is not ok, or when res is
        // missing. A null bean short-circuits before getMsg, so a parse failure shows the default
        // text.
        if (bean == null || !"ok".equals(bean.getStatus()) || bean.getRes() == null) {
            showLoadFailed(activity, R.drawable.not_data_icon, activity.loadingLayout,
                    new String[]{bean == null || TextUtils.isEmpty(bean.getMsg()) ? "获取数据失败" : bean.getMsg()});
            return;
        }
        VipRechargeBean.ResBean res = bean.getRes();
        // Only is_vip 1 shows the end date; any other value shows the not-a-member text.
        activity.vipStateView.setText(res.getIs_vip() == 1 ? "会员有效期至 " + res.getVip_end_time() : "您还不是会员");
        // The selection is reset before the new data arrives, so the index refers to the first
        // plan of the new list.
        activity.selectedPlan = 0;
        activity.planAdapter.setNewData(res.getList());
    }

    /** The rolling list of members' wins; an unreadable answer leaves it empty. */
    public static void handleBindInfo(MemberRechargeActivity activity, String message) {
        VipTurnBean bean = JsonUtils.fromJson(message, VipTurnBean.class);
        if (bean != null && "ok".equals(bean.getStatus()) && bean.getRes() != null) {
            // The adapter is set only on a good answer; otherwise the list has no adapter and
            // stays empty.
            activity.turnList.setAdapter(new VipTurnAdapter(activity, bean.getRes().getList()));
        }
    }

    /** 立即开通: asks the server for a pay order of the chosen plan and pay type. */
    public static void onRechargeClick(MemberRechargeActivity activity) {
        // With no plans loaded, getItem(selectedPlan) would have nothing to return, so the user is
        // told to choose a plan and no request is sent.
        if (activity.planAdapter.getData().isEmpty()) {
            activity.toastShort("请选择充值套餐");
            return;
        }
        VipRechargeBean.PlanBean plan = activity.planAdapter.getItem(activity.selectedPlan);
        // The body carries vip_id, pay_type, a fixed soft_id of 0 and a fixed os of 1. If building
        // it throws, no request is made.
        JSONObject json = new JSONObject();
        try {
            json.put("vip_id", plan.getId());
            json.put("pay_type", activity.payType);
            json.put("soft_id", 0);
            json.put("os", 1);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        RequestHelper.request(HttpHelper.service().baseJava(AppConfig.URL + "api/vip/pay",
                HttpHelper.getRequestBody(json.toString())), new RechargePayCallback(activity));
    }

    public static void startWechatPay(MemberRechargeActivity activity, WXPayBean.ResBean payInfo) {
        // The callback is set before wxPay starts, so WXPayEntryActivity's result reaches
        // showPayResult for this activity.
        WXPayEntryActivity.setPayCallback((isSuccess, errStr) -> showPayResult(activity, isSuccess, errStr));
        activity.wxPayment.wxPay(payInfo);
    }

    /** Opens the result page in its member-recharge mode and closes this one. */
    public static void showPayResult(MemberRechargeActivity activity, boolean isSuccess, String msg) {
        // A toast appears only on failure with a non-empty message. The result page opens either
        // way.
        if (!isSuccess && !TextUtils.isEmpty(msg)) {
            activity.toastShort(msg);
        }
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra(PayResultActivity.extraIsSuc, isSuccess);
        intent.putExtra(PayResultActivity.extraIsMemberRecharge, true);
        activity.startActivity(intent);
        // Finishing means that leaving the result page does not lead back to this purchase page.
        activity.finish();
    }

    @Override
    public void callbackInfo(boolean isSuccess, String msg) {
        // The Alipay outcome, which arrives through AlipayPayment.PayCallback, takes the same path
        // as WeChat's.
        showPayResult(this, isSuccess, msg);
    }
}
