/*
 * Helpers for buying goods. addToCart checks the goods status and login state, then either opens
 * the pending-payment order screen directly for single-spec goods or lets a spec dialog pick the
 * SKU first. openObligationOrder packs one SKU into the bundle that screen reads, and
 * requestGoodsShare asks the server for a share image. A static goodsInfo slot with getter and
 * setter is also kept here, but the other methods in this class do not read it.
 */
package app.game.helper;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.draravia.fruit.activity.LoginTypeActivity;
import com.draravia.fruit.bean.SkuBean;
import com.draravia.ydd.activity.mine.ObligationOrderActivity;
import com.draravia.ydd.bean.goods.AddCartRequestBean;
import com.draravia.ydd.bean.main.YddGoodsInfoBean;
import com.draravia.ydd.dialog.LoadingDialog;
import com.draravia.ydd.dialog.SpecSelectionDialog;
import com.draravia.ydd.http.HttpHelper;
import com.draravia.ydd.utils.YddUtils;

import app.common.http.RequestHelper;
import app.common.toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsOrderUtils {
    /**
     * Shared static slot, reached through the accessors below; nothing else in this class reads or
     * writes it.
     */
    public static YddGoodsInfoBean goodsInfo;

    public static YddGoodsInfoBean getGoodsInfo() {
        return goodsInfo;
    }

    public static void setGoodsInfo(YddGoodsInfoBean goodsInfo) {
        GoodsOrderUtils.goodsInfo = goodsInfo;
    }

    /**
     * 跳转待支付订单
     */
    public static void openObligationOrder(Activity mActivity, String spuId, String skuId, int skuAmount) {
        // Builds a one-element SKU list stored under the key "extras.skuList" and starts
        // ObligationOrderActivity with it through the slide-transition helper.
        SkuBean skuBean = new SkuBean();
        skuBean.setSpuId(spuId);
        skuBean.setSkuId(skuId);
        skuBean.setSkuAmount(skuAmount);
        Bundle extras = new Bundle();
        ArrayList<SkuBean> list = new ArrayList<>();
        list.add(skuBean);
        extras.putSerializable("extras.skuList", list);
        UiHelper.startSlideActivityWithExtras(mActivity, ObligationOrderActivity.class, extras);
    }

    /**
     * 商品购买：跳转待支付订单
     */
    public static void addToCart(Activity mActivity, YddGoodsInfoBean goodsInfoBean) {
        // A null activity returns silently, while null goods shows a toast; the toast call does
        // not need the activity.
        if (mActivity == null) {
            return;
        }
        if (goodsInfoBean == null) {
            ToastHelper.showToast("商品信息错误");
            return;
        }
        // Only status 1 proceeds. Statuses 2 and 3 show a toast, and any other value returns with
        // no feedback.
        int goodsStatus = goodsInfoBean.getGoods_status();
        if (goodsStatus == 2) {
            ToastHelper.showToast("商品已售完");
            return;
        } else if (goodsStatus == 3) {
            ToastHelper.showToast("店铺已打烊");
            return;
        } else if (goodsStatus != 1) {
            return;
        }

        // Sends the user to the login screen when isMianLogin reports true or no token is stored,
        // and stops here.
        if (YddUtils.isMianLogin() || TextUtils.isEmpty(YddUtils.getToken())) {
            //登录
            UiHelper.startSlideActivity(mActivity, LoginTypeActivity.class);
            return;
        }
        // 默认规格：skuType 1、多规格：skuType 2
        if (goodsInfoBean.getSku_type() == 1) {
            String imgUrl = "";
            // The first gallery URL becomes the image, or "" when the list is null or empty.
            if (goodsInfoBean.getGoods_gallery_urls() != null && goodsInfoBean.getGoods_gallery_urls().size() > 0) {
                imgUrl = (String) goodsInfoBean.getGoods_gallery_urls().get(0);
            }
            List<AddCartRequestBean> cartRequestBeans = new ArrayList<>();
            AddCartRequestBean addCartRequestBean = new AddCartRequestBean(
                    goodsInfoBean.getGoods_title(),
                    goodsInfoBean.getGoods_id(),
                    goodsInfoBean.getGoods_sku().getGoods_sku_id(),
                    imgUrl ,1);
            cartRequestBeans.add(addCartRequestBean);
            // getGoods_sku() is dereferenced here, so single-spec goods need a non-null sku.
            openObligationOrder(mActivity,goodsInfoBean.getGoods_id(),goodsInfoBean.getGoods_sku().getGoods_sku_id(), 1);
        } else if (goodsInfoBean.getSku_type() == 2) {//选规格弹窗
            SpecSelectionDialog specSelectionDialog = new SpecSelectionDialog(mActivity, goodsInfoBean, SpecSelectionDialog.TYPE_ADD_CART);
            specSelectionDialog.show();
            // Repeats openObligationOrder's packing with the SKU and amount chosen in the dialog;
            // other dialog action types are ignored.
            specSelectionDialog.setOnAddShopingListener((spuId, skuId, skuAmount, type, price, originalPrice, stock, skuName, skuImg) -> {
                if (type == SpecSelectionDialog.TYPE_ADD_CART) {
                    SkuBean skuBean = new SkuBean();
                    skuBean.setSpuId(spuId);
                    skuBean.setSkuId(skuId);
                    skuBean.setSkuAmount(skuAmount);
                    Bundle extras = new Bundle();
                    ArrayList<SkuBean> list = new ArrayList<>();
                    list.add(skuBean);
                    extras.putSerializable("extras.skuList", list);
                    UiHelper.startSlideActivityWithExtras(mActivity, ObligationOrderActivity.class, extras);
                }
            });
        }
    }

    /**
     * 请求商品分享图片
     */
    public static void requestGoodsShare(Activity activity, String goodsId) {
        // The dialog is shown first and GoodsShareCallback closes it. If building the JSON fails,
        // the request is never sent and the dialog is closed here instead.
        LoadingDialog mLoadingDialog = new LoadingDialog(activity);
        mLoadingDialog.showDialog("请求中...");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goods_id", goodsId);
            RequestHelper.request(HttpHelper.service().getGoodsShareImg(HttpHelper.getRequestBody(jsonObject.toString())), new GoodsShareCallback(mLoadingDialog, activity), 0);
        } catch (JSONException e) {
            e.printStackTrace();
            mLoadingDialog.dismissDialog();
        }
    }
}
