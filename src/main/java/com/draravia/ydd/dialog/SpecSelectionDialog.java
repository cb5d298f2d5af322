package com.draravia.ydd.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draravia.ydd.R;
import com.draravia.ydd.bean.goods.GoodsSkuListBean;
import com.draravia.ydd.bean.main.YddGoodsInfoBean;
import com.draravia.ydd.http.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.http.HttpCallback2;
import app.common.http.RequestHelper;
import app.common.json.JsonUtils;
import app.common.toast.ToastHelper;
import app.common.util.ImageLoader2;

/**
 * Picks the spec and the amount of a goods with several specs. The specs are asked from the server
 * when the dialog opens; a tap picks one (the price, stock and image follow it), the - and +
 * keep the amount between 1 and the stock, and confirming hands the pick, with the dialog's type,
 * to the listener.
 */
public class SpecSelectionDialog extends Dialog implements HttpCallback2 {

    public static final int TYPE_ADD_CART = 1;

    public interface OnAddShopingListener {
        void onAddShoping(String spuId, String skuId, int skuAmount, int type, double price, double originalPrice,
                          int stock, String skuName, String skuImg);
    }

    public final YddGoodsInfoBean goods;
    public final int type;
    public OnAddShopingListener onAddShopingListener;
    public GoodsSkuListBean.SkuBean selected;
    public int amount = 1;
    public ImageView skuImage;
    public TextView priceText;
    public TextView amountText;
    public LinearLayout skuList;

    public SpecSelectionDialog(Activity activity, YddGoodsInfoBean goods, int type) {
        super(activity);
        this.goods = goods;
        this.type = type;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_spec_selection);
        skuImage = findViewById(R.id.iv_sku_img);
        priceText = findViewById(R.id.tv_sku_price);
        amountText = findViewById(R.id.tv_amount);
        skuList = findViewById(R.id.ly_sku_list);
        ((TextView) findViewById(R.id.tv_goods_title)).setText(goods.getGoods_title());
        ImageLoader2.load(goods.getGoods_thumbnail_url(), skuImage, R.drawable.ic_default_image, R.drawable.ic_default_image);
        priceText.setText(String.format("¥%.2f", goods.getGoods_price()));
        findViewById(R.id.tv_amount_minus).setOnClickListener(v -> setAmount(amount - 1));
        findViewById(R.id.tv_amount_plus).setOnClickListener(v -> setAmount(amount + 1));
        findViewById(R.id.tv_confirm).setOnClickListener(v -> confirm());
        setAmount(1);
        requestSkus();
    }

    public void setOnAddShopingListener(OnAddShopingListener listener) {
        this.onAddShopingListener = listener;
    }

    private void requestSkus() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goods_id", goods.getGoods_id());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        RequestHelper.request(HttpHelper.service().getGoodsSkuList(HttpHelper.getRequestBody(jsonObject.toString())), this, 0);
    }

    @Override
    public void httpSuccess(String res, int code) {
        GoodsSkuListBean bean = JsonUtils.fromJson(res, GoodsSkuListBean.class);
        if (bean == null || !"ok".equals(bean.getStatus()) || bean.getRes() == null || bean.getRes().getList() == null) {
            ToastHelper.show("规格加载失败");
            return;
        }
        skuList.removeAllViews();
        for (GoodsSkuListBean.SkuBean sku : bean.getRes().getList()) {
            TextView row = new TextView(getContext());
            row.setPadding(16, 12, 16, 12);
            row.setText(sku.sku_name);
            row.setTag(sku);
            row.setOnClickListener(this::select);
            skuList.addView(row);
        }
    }

    @Override
    public void httpFail(String msg, int code) {
        ToastHelper.show("规格加载失败");
    }

    private void select(View row) {
        selected = (GoodsSkuListBean.SkuBean) row.getTag();
        for (int i = 0; i < skuList.getChildCount(); i++) {
            View child = skuList.getChildAt(i);
            child.setBackgroundColor(child == row ? Color.parseColor("#FFE0E6") : Color.TRANSPARENT);
        }
        priceText.setText(String.format("¥%.2f", selected.price));
        ImageLoader2.load(selected.sku_img, skuImage, R.drawable.ic_default_image, R.drawable.ic_default_image);
        setAmount(amount);
    }

    private void setAmount(int value) {
        int max = selected == null ? Integer.MAX_VALUE : Math.max(selected.stock, 1);
        amount = Math.max(1, Math.min(value, max));
        amountText.setText(String.valueOf(amount));
    }

    private void confirm() {
        if (selected == null) {
            ToastHelper.show("请选择规格");
            return;
        }
        if (selected.stock <= 0) {
            ToastHelper.show("库存不足");
            return;
        }
        dismiss();
        if (onAddShopingListener != null) {
            onAddShopingListener.onAddShoping(goods.getGoods_id(), selected.goods_sku_id, amount, type, selected.price,
                    selected.original_price, selected.stock, selected.sku_name, selected.sku_img);
        }
    }
}
