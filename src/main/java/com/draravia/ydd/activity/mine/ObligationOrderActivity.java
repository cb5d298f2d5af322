/*
 * Checkout screen for a pending order. It reads the SKU list and coupon id from the launching
 * intent, asks the server for the active address and a priced quote, then creates the order and
 * starts a WeChat or Alipay payment. Every network reply comes back through httpSuccess or
 * httpFail and is routed by the integer tag passed to RequestHelper.execute. Changing dispatch,
 * pay method, lucky-bean use or address calls getOrderInfo again, which also rebuilds the goods
 * list that createOrder later sends. The payment callbacks all end in goPayResult, which opens
 * PayResultActivity and closes this screen.
 */
package com.draravia.ydd.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CompoundButton;

import com.fruitgarden.v2.ydd.wxapi.WXPayEntryActivity;
import com.draravia.commlib.BaseApplication;
import com.draravia.commlib.base.DataBingBaseActivity;
import com.draravia.corelib.annotation.ClassAnnotation;
import com.draravia.corelib.annotation.ParaAnnotation;
import com.draravia.fruit.activity.PayResultActivity;
import com.draravia.fruit.bean.SkuBean;
import com.draravia.ydd.R;
import com.draravia.ydd.activity.setting.AddressManagementActivity;
import com.draravia.ydd.bean.GoodsPayBean;
import com.draravia.ydd.bean.goods.CreateOrder;
import com.draravia.ydd.bean.goods.GoodsDiscount;
import com.draravia.ydd.bean.mine.ActiveAddrBean;
import com.draravia.ydd.bean.setting.AddressManagementBean;
import com.draravia.ydd.bean.sms.WXPayBean;
import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.config.HttpApi;
import com.draravia.ydd.databinding.ActivityObligationOrderBinding;
import com.draravia.ydd.dialog.NoAddressDialog;
import com.draravia.ydd.dialog.StoreEnsureDialog;
import com.draravia.ydd.evenbus.BuySuccessEventBus;
import com.draravia.ydd.http.RetrofitManager;
import com.draravia.ydd.pay.AlipayPayment;
import com.draravia.ydd.pay.WXPayment;
import com.draravia.ydd.utils.YddUtils;

import app.common.http.RequestHelper;
import app.common.http.HttpCallback2;
import app.common.toast.ToastUtils;
import app.common.json.JsonUtils;
import app.common.util.SingleClickListener;
import app.common.util.StringUtils;
import app.common.util.SpUtils;
import app.common.util.MoneyFormatter;
import app.adapter.ObligationGoodsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：待付款订单
 */
@ClassAnnotation(required = true)
public class ObligationOrderActivity extends DataBingBaseActivity<ActivityObligationOrderBinding> implements HttpCallback2, AlipayPayment.PayCallback {

    /**
     * Intent extra key read in init with getSerializableExtra; the value must be a List of
     * SkuBean, because getOrderInfo iterates it without a null check.
     */
    public static final String EXTRAS_SKU_LIST = "extras.skuList";
    /**
     * Intent extra key for the coupon id; init reads it with a default of 0 when the extra is
     * absent.
     */
    public static final String EXTRAS_COUPON_ID = "extras.couponId";

    public ObligationGoodsAdapter mAdapter;

    /**
     * Rebuilt by each getOrderInfo call from mSkuList; createOrder sends this same list, so it
     * always holds the goods of the most recent quote request.
     */
    public List<Map<String, Object>> mGoodsMapList; //商品信息
    /**
     * Sent as dispatchType in both the quote and the order request, and it decides which reminder
     * dialog checkDataToPay shows.
     */
    public int mDispatchType = DISPATCH_DELIVERY; //配送方式  1.自提  2.配送
    public String mPhoneNumber = ""; //手机号码
    public String mReceiveName = "";//收货人姓名
    public String mRemark = ""; //备注
    public String mStore = "";//自提门店
    /**
     * Only setPayWays changes it, to PAY_WAYS_WX or PAY_WAYS_ZFB; httpSuccess starts a payment
     * request only for the values 3 and 2.
     */
    public int mPayType = PAY_WAYS_WX; //付款方式  2.支付宝支付  3.微信支付  4.会员支付
    /**
     * Changed only by the lucky-bean checkbox on a user press, then sent as luckyBean in the next
     * quote and in the order.
     */
    public int mLuckyBean = 0; //是否使用萌豆 0.不使用 1.使用
    public long mStoreId;
    /**
     * Static, so one value is shared by every instance of this activity; each init overwrites it
     * from the intent.
     */
    public static long mCouponId; //优惠券Id
    public String mAddress, mAddressDetail;
    public WXPayment wxPayment;
    public long mAddressId;
    public String mOrderId;//订单号
    @ParaAnnotation
    @Keep
    public List<SkuBean> mSkuList;
    /**
     * Copied from the last successful quote reply in httpSuccess.
     */
    public long mRealOrderMoney, mDeduction, mDeductLuckyBeans;//实际订单金额

    /**
     * Set when the address screen returns no item, so the next successful default-address reply
     * also requests a fresh quote; that reply clears it.
     */
    public boolean isRequest = false; //地址是否请求远程

    /**
     * Sent as useRecommendCoupon in every quote request.
     */
    public int mUseRecommendCoupon = 0;//是否使用推荐优惠券
    /**
     * Sent as selfBuy only when YddUtils.isUserTeacher() returns 1; the two checkboxes in
     * setListeners keep it at TYPE_BUY_SELF or TYPE_BUY_AGENT.
     */
    public int mBuyType = 1;//是自己购买的还是中转购买的

    public final static int DISPATCH_SELF = 1, DISPATCH_DELIVERY = 2;  //配送方式  DISPATCH_SELF.自提  DISPATCH_DELIVERY.配送
    public final static int PAY_WAYS_ZFB = 2, PAY_WAYS_WX = 3, PAY_WAYS_VIP = 4;  //付款方式  PAY_WAYS_ZFB.支付宝支付  PAY_WAYS_WX.微信支付
    /**
     * Request tags passed to RequestHelper.execute and matched again in httpSuccess to choose the
     * parsing branch.
     */
    public final static int TYPE_SHOPPING_CART_DISCOUNT = 1, TYPE_CREATE_ORDER = 2, TYPE_DEFAULT_ADDRESS = 3;// 1. 购物车结算 2.创建订单 3.默认地址
    /**
     * Tags for the two payment-start requests; both call BeginGoodsPay, and the tag alone decides
     * which SDK handles the reply.
     */
    public final static int TYPE_ZFB = 5, TYPE_WX = 6;//5.支付宝支付   6.微信支付
    public final static int TYPE_BUY_SELF = 1, TYPE_BUY_AGENT = 2;//1.自己购买  2.代购

    /**
     * Request codes for jumpActivityForResult, matched in onActivityResult.
     */
    public final static int CODE_REMARK = 100, CODE_ADDRESS = 101;

    @Override
    public int getLayoutId() {
        return R.layout.activity_obligation_order;
    }

    @Override
    public void init() {
        initLeftTitleBar(getString(R.string.obligation_order_title),
                30, true);

        // Resets the pay method to WeChat on every init; the default quote is requested with this
        // value.
        mPayType = PAY_WAYS_WX;
        // The guard avoids registering twice, which EventBus rejects with an exception; onDestroy
        // undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Intent intent = getIntent();
        // Unchecked cast; a missing extra leaves mSkuList null, and the getOrderInfo call below
        // needs it to be non-null.
        mSkuList = (List<SkuBean>) intent.getSerializableExtra(EXTRAS_SKU_LIST);
        mStoreId = YddUtils.getStoreId();
        mCouponId = intent.getLongExtra(EXTRAS_COUPON_ID, 0);
        // The buy-type row is shown only when isUserTeacher() returns 1, the same condition under
        // which createOrder sends selfBuy.
        mViewBinding.obligationRlBuyType.setVisibility(YddUtils.isUserTeacher() == 1 ? View.VISIBLE : View.GONE);

        mAdapter = new ObligationGoodsAdapter();
        mViewBinding.obligationOrderRecycleOrder.setLayoutManager(new LinearLayoutManager(this));
        mViewBinding.obligationOrderRecycleOrder.setAdapter(mAdapter);

        // The app is registered with WeChat here, before wxPayCallback can call wxPay.
        wxPayment = new WXPayment();
        wxPayment.registerApp(this);

        // The address and quote requests are sent back to back; their replies may arrive in either
        // order and are handled independently by tag.
        getDefaultAddress();
        getOrderInfo();
    }

    @Override
    public void setListeners() {
        mViewBinding.obligationOrderRlGoPay.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Phone and name come from the address reply or the address picker; while either
                // is empty, paying is blocked and the dialog leads to the address screen instead.
                if (StringUtils.isEmpty(mPhoneNumber) || StringUtils.isEmpty(mReceiveName)) {
                    NoAddressDialog dialog = new NoAddressDialog(ObligationOrderActivity.this);
                    dialog.setAddressSetListener(() -> {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isSelectAddress", true);
                        bundle.putLong("extras.storeId", mStoreId);
                        // Same bundle as the address row click below, so the result always arrives
                        // under CODE_ADDRESS.
                        jumpActivityForResult(AddressManagementActivity.class, bundle, CODE_ADDRESS);
                    });
                    dialog.show();
                } else {
                    checkDataToPay();
                }
            }
        });

        mViewBinding.obligationGoodsTvVipRemark.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("remark_content", mRemark);
                // The current remark is passed in so the remark screen can show it; the edited
                // text returns in onActivityResult.
                jumpActivityForResult(RemarkActivity.class, bundle, CODE_REMARK);
            }
        });

        mViewBinding.obligationOrderRlStoreAddress.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSelectAddress", true);
            bundle.putLong("extras.storeId", mStoreId);
            jumpActivityForResult(AddressManagementActivity.class, bundle, CODE_ADDRESS);
        });

        mViewBinding.obligationOrderCbLuckyBean.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only touches count, so a setChecked call from code changes neither mLuckyBean nor
            // triggers another quote request.
            if (buttonView.isPressed()) {
                mLuckyBean = isChecked ? 1 : 0;
                getOrderInfo();
            }
        });

        mViewBinding.obligationRlPayWaysWx.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                setPayWays(PAY_WAYS_WX);
            }
        });

        mViewBinding.obligationRlPayWaysZfb.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                setPayWays(PAY_WAYS_ZFB);
            }
        });

        // The two buy-type checkboxes act as a pair. Example: unchecking agent sets mBuyType to
        // TYPE_BUY_SELF and checks self; checking agent sets TYPE_BUY_AGENT and unchecks self.
        mViewBinding.obligationBuyAgent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    if (!isChecked) {
                        mBuyType = TYPE_BUY_SELF;
                        mViewBinding.obligationBuySelf.setChecked(true);
                        return;
                    }
                    mBuyType = TYPE_BUY_AGENT;
                    mViewBinding.obligationBuySelf.setChecked(!isChecked);
                }
            }
        });

        // Self cannot be cleared by tapping it, because it checks itself again; checking it sets
        // TYPE_BUY_SELF and unchecks agent, so the pair does not end up with both cleared.
        mViewBinding.obligationBuySelf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    if (!isChecked) {
                        mViewBinding.obligationBuySelf.setChecked(true);
                        return;
                    }
                    mBuyType = TYPE_BUY_SELF;
                    mViewBinding.obligationBuyAgent.setChecked(!isChecked);
                }
            }
        });
    }

    @Override
    public void callbackInfo(boolean isSuccess, String payMsg) {
        // Alipay result entry point, reached after AlipayPayment.pay is given this activity as its
        // callback.
        goPayResult(isSuccess);
    }

    private void checkDataToPay() {
        // Both reminder flags default to true when no preference is stored. Example: delivery
        // dispatch with store_dialog_delivery false skips the dialog and calls createOrder at
        // once.
        boolean dialogReminder = (boolean) SpUtils.get(BaseApplication.getContext(), "store_dialog_reminder", true);
        boolean dialogDelivery = (boolean) SpUtils.get(BaseApplication.getContext(), "store_dialog_delivery", true);
        if (dialogReminder && mDispatchType == DISPATCH_SELF) {
            showStoreEnsureDialog(1);
        } else if (dialogDelivery && mDispatchType == DISPATCH_DELIVERY) {
            showStoreEnsureDialog(2);
        } else {
            createOrder();
        }
    }


    private void getDefaultAddress() {
        Map<String, Object> param = new HashMap<>();
        param.put("store_id", mStoreId);
        // The reply is parsed in the TYPE_DEFAULT_ADDRESS branch of httpSuccess.
        RequestHelper.execute(RetrofitManager.getInstance().createService(HttpApi.class).ActiveAddr(), this, TYPE_DEFAULT_ADDRESS);
    }

    /**
     * 获取订单信息
     */
    private void getOrderInfo() {
        // The loading dialog is dismissed in the discount branch of httpSuccess or in httpFail.
        showLoadingDialog("请求中...");
        // A new list replaces the old one, so goods from an earlier request are not repeated.
        mGoodsMapList = new ArrayList<>();
        Map<String, Object> map = new HashMap();
        // Each SkuBean becomes one map with skuAmount, skuId and spuId; one entry is added per
        // SKU, in list order.
        for (SkuBean skuBean : mSkuList) {
            Map<String, Object> mapSku = new HashMap<>();
            mapSku.put("skuAmount", skuBean.getSkuAmount());
            mapSku.put("skuId", skuBean.getSkuId());
            mapSku.put("spuId", skuBean.getSpuId());
            mGoodsMapList.add(mapSku);
        }
        map.put("useRecommendCoupon", mUseRecommendCoupon);
        map.put("couponId", mCouponId);
        map.put("dispatchType", mDispatchType);
        map.put("luckyBean", mLuckyBean);
        map.put("goods", mGoodsMapList);
        map.put("storeId", mStoreId);
        map.put("payType", mPayType);
        map.put("loadAddress", 1); //是否获取默认地址

        // The map is serialized to JSON and posted to ORDER_URL plus order/discount; the reply
        // carries the TYPE_SHOPPING_CART_DISCOUNT tag.
        String json = JsonUtils.toJson(map);
        RequestHelper.execute(RetrofitManager.getInstance().createService(HttpApi.class).Discount(AppConfig.ORDER_URL + "order/discount", RetrofitManager.getInstance().getRequestBody(json)), this, TYPE_SHOPPING_CART_DISCOUNT);
    }

    /**
     * 创建订单
     */
    private void createOrder() {
        showLoadingDialog("操作中...");
        // The address is read from the displayed text, which holds province, city, county and
        // detail from the last address update, or an empty string when no address is set.
        String orderAddress = mViewBinding.obligationOrderStoreAddress.getText().toString();
        Map<String, Object> map = new HashMap();
        map.put("address", orderAddress); //订单地址
        map.put("clientType", 1); //客户端类型
        map.put("couponId", mCouponId); //优惠券id
        map.put("dispatchType", mDispatchType); //配送方式 1.自提 2.配送
        // Reuses the list built by the last getOrderInfo call, so the order carries the same goods
        // as the shown quote.
        map.put("goods", mGoodsMapList); //商品
        map.put("luckyBean", mLuckyBean); //是否使用萌豆 0.不使用 1.使用
        map.put("payType", mPayType); //支付方式 2.支付宝 3.微信支付
        map.put("phoneNumber", mPhoneNumber); //联系电话
        map.put("receiveName", mReceiveName); //收货人名称
        map.put("orderSourceType", 1); //订单来源
        map.put("ekey", mFlavorConfigService.getEkey());
        map.put("addressId", mAddressId); //地址id
        // The remark key is added only when a remark was entered.
        if (!StringUtils.isEmpty(mRemark))
            map.put("remark", mRemark); //备注
        map.put("storeId", mStoreId);

        // Matches the buy-type row visibility set in init, so selfBuy is sent only when that row
        // is shown.
        if (YddUtils.isUserTeacher() == 1) {
            map.put("selfBuy", mBuyType);
        }
        String json = JsonUtils.toJson(map);
        RequestHelper.execute(RetrofitManager.getInstance().createService(HttpApi.class).createOrder(AppConfig.ORDER_URL + "order/createOrder", RetrofitManager.getInstance().getRequestBody(json)), this, TYPE_CREATE_ORDER);
    }

    @Override
    public void httpFail(String msg, int type) {
        // Shared by every request type: it closes the loading dialog and shows the message, and
        // the screen stays open.
        dismissDialog();
        toastShort(msg);
    }

    @Override
    public void httpSuccess(String object, int type) {
        if (type == TYPE_SHOPPING_CART_DISCOUNT) {
            dismissDialog();
            GoodsDiscount discountBean = JsonUtils.fromJson(object, GoodsDiscount.class);
            // On a failed quote, code 3011 shows the message and closes the screen; other failures
            // only show a message, or a fixed text when parsing returned null.
            if (discountBean == null || !"ok".equals(discountBean.getStatus())) {
                if (discountBean != null && discountBean.getCode() == 3011) {
                    toastShort(discountBean.getMsg());
                    finish();
                } else {
                    toastShort(discountBean == null ? "未知错误" : discountBean.getMsg());
                }
            } else {
                // A reply without a SKU list leaves the previous quote on screen; the dialog was
                // already dismissed above.
                if (discountBean.getRes().getSkuList() == null) {
                    return;
                }

                // An ok reply with a positive code still shows its message, then renders the quote
                // as usual.
                if (discountBean.getCode() > 0) {
                    toastShort(discountBean.getMsg());
                }

                List<GoodsDiscount.ResBean.SkuListBean> skuList = discountBean.getRes().getSkuList();
                mAdapter.setNewData(skuList);

                // The discount row is shown only when discountAmount is above zero.
                if (discountBean.getRes().getDiscountAmount() > 0) {
                    mViewBinding.obligationOrderRlVip.setVisibility(View.VISIBLE);
                } else {
                    mViewBinding.obligationOrderRlVip.setVisibility(View.GONE);
                }
                mViewBinding.oblicationOrderTvVipDiscountMoney.setText(MoneyFormatter.toDisplay(MoneyFormatter.format(discountBean.getRes().getDeduction(), 2)));
                //订单付款金额
                mViewBinding.oblicationOrderTvTotalMoney.setText(MoneyFormatter.toDisplay(MoneyFormatter.format(discountBean.getRes().getRealOrderMoney(), 2)));
                //订单金额
                mViewBinding.obligationTvOrderMoney.setText(MoneyFormatter.toDisplay(MoneyFormatter.format(discountBean.getRes().getRealProductMoney(), 2)));

                // Both the total and the pay button figure use the real order money from this
                // reply.
                mRealOrderMoney = discountBean.getRes().getRealOrderMoney(); //实际付款金额
                mViewBinding.obligationOrderTvPayNum.setText(MoneyFormatter.toDisplay(MoneyFormatter.format(mRealOrderMoney, 2)));

                mViewBinding.obligationOrderTvDeliveryMoney.setText(MoneyFormatter.toDisplay(MoneyFormatter.format(discountBean.getRes().getCarriage(), 2)));

                mDeductLuckyBeans = discountBean.getRes().getDeductLuckyBeans(); //实际萌豆数量
                mDeduction = discountBean.getRes().getDeduction(); //可抵扣金额

                // Called with the checkbox state after the deduction fields above are refreshed.
                setCoinDiscount(mViewBinding.obligationOrderCbLuckyBean.isChecked());

                // The user's balance comes from cached user info, not from this reply; it fills
                // the first slot of the format string, then the usable beans and the formatted
                // deduction.
                long userBlace = YddUtils.getUserInfo().getCommon().getMeng_blance(); //用户拥有的萌豆
                double coinDeduction = discountBean.getRes().getDeduction(); //可抵扣金额
                long coinSum = discountBean.getRes().getDeductLuckyBeans(); //实际用户能使用的萌豆
                String deduction = MoneyFormatter.format(coinDeduction, 2);
                String leftLuckTipStr = String.format(getResources().getString(R.string.obligation_pea_discount), userBlace, coinSum, deduction);
                mViewBinding.obligationGoodsTvLuckyBeanContent.setText(leftLuckTipStr);

                mViewBinding.obligationOrderTvTotalPay.setText(MoneyFormatter.toDisplay(MoneyFormatter.format(discountBean.getRes().getRawOrderMoney(), 2)));

                // Sums sku_amount over the returned items. Example: items with amounts 2 and 3
                // give a count of 5.
                int skuNum = 0;
                for (GoodsDiscount.ResBean.SkuListBean sku : skuList) {
                    skuNum += sku.getSku_amount();
                }
                String strCount = String.format(getResources().getString(R.string.obligation_goods_count), skuNum);
                mViewBinding.obligationOrderTvCount.setText(strCount);

                // The label is empty for any pay type other than WeChat or Alipay.
                String strPayType = mPayType == PAY_WAYS_WX ? "微信支付" : (mPayType == PAY_WAYS_ZFB ? "支付宝支付" : "");

                mViewBinding.obligationOrderTvPay.setText(strCount + "," + strPayType);
            }
        }
        // On success the loading dialog stays up until the payment-start reply dismisses it.
        if (type == TYPE_CREATE_ORDER) {
            CreateOrder mCreateOrder = JsonUtils.fromJson(object, CreateOrder.class);
            // A null parse, a non-ok status or a missing res all stop here with a message, and no
            // payment is started.
            if (mCreateOrder == null || !"ok".equals(mCreateOrder.getStatus()) || mCreateOrder.getRes() == null) {
                dismissDialog();
                toastShort(mCreateOrder == null ? "数据有误" : mCreateOrder.getMsg());
                return;
            }
            // This union order id is the only order reference sent to the payment-start request.
            mOrderId = mCreateOrder.getRes().getUnionOrderId();
            //判断微信支付或者支付宝支付
            if (mCreateOrder.getRes().getStatus() == 1) {
                goPayResult(true);
            } else {
                // The body is the same for both methods; only the tag given to execute differs,
                // and that tag decides which branch handles the reply.
                Map<String, Object> mapPay = new HashMap();
                mapPay.put("soft_id", 0);
                mapPay.put("pay_type", mPayType); //支付类型 3 微信 2 支付宝
                mapPay.put("os", 1);
                mapPay.put("union_order_id", mOrderId);

                // The literals 3 and 2 equal PAY_WAYS_WX and PAY_WAYS_ZFB.
                if (mPayType == 3) {
                    String json = JsonUtils.toJson(mapPay);
                    RequestHelper.execute(RetrofitManager.getInstance().createService(HttpApi.class).BeginGoodsPay(RetrofitManager.getInstance().getRequestBody(json)), this, TYPE_WX);
                }
                if (mPayType == 2) {
                    String json = JsonUtils.toJson(mapPay);
                    RequestHelper.execute(RetrofitManager.getInstance().createService(HttpApi.class).BeginGoodsPay(RetrofitManager.getInstance().getRequestBody(json)), this, TYPE_ZFB);
                }
            }
        }

        // On an ok reply the Alipay order string is handed to AlipayPayment, and its outcome comes
        // back through callbackInfo.
        if (type == TYPE_ZFB) {
            dismissDialog();
            GoodsPayBean payBean = JsonUtils.fromJson(object, GoodsPayBean.class);
            if (payBean == null || !payBean.getStatus().equals("ok")) {
                ToastUtils.show(ObligationOrderActivity.this, "支付失败");
                goPayResult(false);
            } else {
                new AlipayPayment().pay(ObligationOrderActivity.this, payBean.getRes().getApp_ali().getAlipaystr(), ObligationOrderActivity.this);
            }
        }
        // On an ok reply with a res, the WeChat payload goes to wxPayCallback; anything else shows
        // the failure result.
        if (type == TYPE_WX) {
            dismissDialog();
            GoodsPayBean payBean = JsonUtils.fromJson(object, GoodsPayBean.class);
            if (payBean == null || !"ok".equals(payBean.getStatus()) || payBean.getRes() == null) {
                ToastUtils.show(ObligationOrderActivity.this, "支付失败");
                goPayResult(false);
            } else {
                wxPayCallback(payBean.getRes().getApp_wechat());
            }
        }

        if (type == TYPE_DEFAULT_ADDRESS) {
            ActiveAddrBean activeAddrBean = JsonUtils.fromJson(object, ActiveAddrBean.class);

            // A failed reply returns before the isRequest check, so a pending quote refresh waits
            // for a later successful address reply.
            if (activeAddrBean == null || !"ok".equals(activeAddrBean.getStatus())
                    || activeAddrBean.getRes().getAddr() == null) {
                toastShort(activeAddrBean == null ? "数据有误" : activeAddrBean.getMsg());
                return;
            }

            // These fields are set before the emptiness check, so empty values keep the pay button
            // showing NoAddressDialog.
            mPhoneNumber = activeAddrBean.getRes().getAddr().getPhone_number(); //联系电话
            mReceiveName = activeAddrBean.getRes().getAddr().getUser_name(); //收货人姓名
            mAddressId = activeAddrBean.getRes().getAddr().getAddr_id(); //收货地址id

            // With no usable contact, the address views show the placeholder text and the order
            // address text stays empty.
            if (StringUtils.isEmpty(mPhoneNumber) || StringUtils.isEmpty(mReceiveName)) {
                mViewBinding.obligationOrderStoreAddress.setText("");
                mViewBinding.obligationOrderStoreAddressAdd.setText("");
                mViewBinding.obligationOrderName.setText("您还没有添加地址");
                mViewBinding.obligationOrderPhone.setText("");
            } else {
                mAddress = activeAddrBean.getRes().getAddr().getProvince() + activeAddrBean.getRes().getAddr().getCity() + activeAddrBean.getRes().getAddr().getCounty(); //省市区县
                mAddressDetail = "" + activeAddrBean.getRes().getAddr().getDetailInfo(); //详细地址
                mReceiveName = activeAddrBean.getRes().getAddr().getUser_name();//收货人姓名
                mPhoneNumber = activeAddrBean.getRes().getAddr().getPhone_number();//手机号码
                mViewBinding.obligationOrderName.setText(mReceiveName);
                mViewBinding.obligationOrderPhone.setText(mPhoneNumber);
                mViewBinding.obligationOrderStoreAddress.setText(mAddress + mAddressDetail);
                mViewBinding.obligationOrderStoreAddressAdd.setText("");
            }

            // Only an address reply that follows an empty pick from the address screen requests a
            // new quote; the reply to the first request in init does not.
            if (isRequest) {
                isRequest = false;
                getOrderInfo();
            }
        }
    }

    private void goPayResult(boolean isSuccess) {
        // The result screen reads the outcome from the is_suc extra; finishing here takes the
        // checkout screen off the back stack.
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("is_suc", isSuccess);
        startActivity(intent);
        finish();
    }

    //设置是否使用萌豆
    private void setCoinDiscount(boolean isCoinDiscount) {

    }

    /**
     * 设置付款方式之间的切换
     */
    private void setPayWays(int payType) {
        // Both checkboxes are set from one value, so only the chosen method stays checked.
        mViewBinding.obligationPayWaysCbWx.setChecked(payType == PAY_WAYS_WX ? true : false);
        mViewBinding.obligationPayWaysCbZfb.setChecked(payType == PAY_WAYS_ZFB ? true : false);
        mPayType = payType;
        // The pay type is a quote parameter, so the totals are requested again.
        getOrderInfo();  //重新请求数据
    }

    private void showStoreEnsureDialog(int type) { //type  1.自提提醒  2.配送提醒
        // Type 1 is the self-pickup reminder and type 2 the delivery reminder, as chosen by
        // checkDataToPay.
        StoreEnsureDialog storeEnsureDialog =
                new StoreEnsureDialog(this, type, mStore, mAddressDetail);
        storeEnsureDialog.setOnStoreListener(new StoreEnsureDialog.StoreEnsureListener() {
            @Override
            public void onStoreEnsure() {
                // The order is created only when the user confirms; cancelling leaves the screen
                // unchanged.
                createOrder();
            }

            @Override
            public void onStoreCancel() {

            }
        });
        storeEnsureDialog.show();
    }

    //微信支付回调
    private void wxPayCallback(final WXPayBean.ResBean bean) {
        // The static callback is installed before the payment starts, so the WeChat result screen
        // can route its outcome to goPayResult.
        WXPayEntryActivity.setPayCallback((isSuccess, payMsg) -> goPayResult(isSuccess));
        wxPayment.wxPay(bean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and the remark and address keep their previous
        // values.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case CODE_REMARK:
                mRemark = data.getStringExtra("remark_content");
                // An empty remark shows the optional hint instead of blank text.
                String remarkStr = StringUtils.isEmpty(mRemark) ? getString(R.string.obligation_order_remark_optional) : mRemark;
                mViewBinding.obligationGoodsTvVipRemark.setText(remarkStr);
                break;
            case CODE_ADDRESS:
                AddressManagementBean.ResBean.ListBean addressItme = (AddressManagementBean.ResBean.ListBean) data.getSerializableExtra("addressItme");
                // No selected item means the address list may have changed, so the active address
                // is requested again, and the quote after it.
                if (addressItme == null) { //表示需要重新请求地址
                    isRequest = true;
                    getDefaultAddress();
                } else { //表示选择了默认的地址
                    mPhoneNumber = addressItme.getPhone_number(); //联系电话
                    mReceiveName = addressItme.getUser_name(); //收货人姓名
                    mAddressId = addressItme.getAddr_id(); //收货地址id
                    mAddress = addressItme.getProvince() + addressItme.getCity() + addressItme.getCounty(); //省市区县
                    mAddressDetail = "" + addressItme.getDetailInfo(); //详细地址
                    mViewBinding.obligationOrderName.setText(mReceiveName);
                    mViewBinding.obligationOrderPhone.setText(mPhoneNumber);
                    mViewBinding.obligationOrderStoreAddress.setText(mAddress + mAddressDetail);
                    mViewBinding.obligationOrderStoreAddressAdd.setText("");
                    getOrderInfo();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init so the bus does not keep sending events to a
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A BuySuccessEventBus event posted on the default bus also ends checkout with its outcome.
     */
    @Subscribe
    public void onEvent(BuySuccessEventBus busEvent) {
        goPayResult(busEvent.isSuccess);
    }
}
