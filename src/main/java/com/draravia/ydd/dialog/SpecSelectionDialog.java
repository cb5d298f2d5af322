/*
 * Builds a bottom sheet for choosing one SKU of a goods and a quantity. onCreate adds one tappable
 * TextView per SKU and then selects the first; select updates the picture, price, stock and
 * highlight and clamps the amount, and setAmount keeps the amount between 1 and the chosen SKU's
 * stock. The fields selected and amount are the shared state; confirm reads them and, if the SKU
 * is in stock, closes and passes the goods id, SKU fields, amount and type to the optional
 * listener.
 */
package com.draravia.ydd.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draravia.ydd.R;
import com.draravia.ydd.bean.main.YddGoodsInfoBean;

import java.util.ArrayList;
import java.util.List;

import app.common.toast.ToastHelper;
import app.common.util.ImageLoader2;
import app.common.util.MoneyFormatter;

/**
 * Picks one spec (SKU) of a goods with several and an amount (1 up to its stock); "确定" hands
 * both, with the spec's price, stock, name and picture, to the listener.
 */
public class SpecSelectionDialog extends Dialog {

    /**
     * Value a caller can pass as type; the dialog passes type on to the listener unchanged.
     */
    public static final int TYPE_ADD_CART = 1;

    public interface OnAddShopingListener {
        void onAddShoping(String spuId, String skuId, int skuAmount, int type, double price,
                          double originalPrice, int stock, String skuName, String skuImg);
    }

    private final YddGoodsInfoBean goods;
    private final int type;
    /**
     * A copy of the goods's SKU list, empty when the list is null; indexes here match specViews.
     */
    private final List<YddGoodsInfoBean.GoodsSkuBean> skus = new ArrayList<>();
    private final List<TextView> specViews = new ArrayList<>();
    private OnAddShopingListener listener;
    /**
     * Index into skus of the chosen SKU; only meaningful while skus is non-empty.
     */
    private int selected;
    /**
     * Quantity, kept between 1 and the chosen SKU's stock (at least 1) by setAmount.
     */
    private int amount = 1;

    private ImageView skuImageView;
    private TextView priceView;
    private TextView stockView;
    private TextView amountView;

    public SpecSelectionDialog(Activity activity, YddGoodsInfoBean goods, int type) {
        super(activity);
        this.goods = goods;
        this.type = type;
        if (goods.getSku_list() != null) {
            skus.addAll(goods.getSku_list());
        }
    }

    public void setOnAddShopingListener(OnAddShopingListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_spec_selection);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        skuImageView = findViewById(R.id.iv_sku_img);
        priceView = findViewById(R.id.tv_sku_price);
        stockView = findViewById(R.id.tv_sku_stock);
        amountView = findViewById(R.id.tv_amount);
        LinearLayout specsLayout = findViewById(R.id.ll_specs);
        // Each SKU gets one plain TextView; the loop index is copied into a local so each click
        // lambda keeps its own value.
        for (int i = 0; i < skus.size(); i++) {
            TextView specView = new TextView(getContext());
            specView.setText(skus.get(i).getSku_name());
            specView.setPadding(24, 16, 24, 16);
            int index = i;
            specView.setOnClickListener(v -> select(index));
            specsLayout.addView(specView);
            specViews.add(specView);
        }
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        // Minus and plus go through setAmount, which ignores steps that leave the allowed range.
        findViewById(R.id.tv_minus).setOnClickListener(v -> setAmount(amount - 1));
        findViewById(R.id.tv_plus).setOnClickListener(v -> setAmount(amount + 1));
        findViewById(R.id.tv_confirm).setOnClickListener(v -> confirm());
        // Selects the first SKU by default; with no SKUs this only shows the "none" text in the
        // price view.
        select(0);
    }

    /**
     * Returns early on an empty list before reading any SKU, so no index is used.
     */
    private void select(int index) {
        if (skus.isEmpty()) {
            priceView.setText("暂无规格");
            return;
        }
        // Set before setAmount below, so the clamp checks against the newly chosen SKU's stock.
        selected = index;
        YddGoodsInfoBean.GoodsSkuBean sku = skus.get(index);
        for (int i = 0; i < specViews.size(); i++) {
            specViews.get(i).setTextColor(i == index ? Color.parseColor("#FF4D88") : Color.parseColor("#333333"));
            specViews.get(i).setBackgroundColor(i == index ? Color.parseColor("#FFE8EF") : Color.parseColor("#F5F5F5"));
        }
        ImageLoader2.load(skuImageView, sku.getSku_img(), R.drawable.goods_item_bg, 0);
        // Price is rounded to two decimals before formatting and shown after a currency sign.
        priceView.setText("¥" + MoneyFormatter.format(MoneyFormatter.round(sku.getPrice(), 2)));
        stockView.setText("库存" + sku.getStock());
        // Clamps the current amount to the new stock, at least 1: amount 5 on a SKU with stock 3
        // becomes 3; with stock 0 it becomes min(5, 1) = 1.
        setAmount(Math.min(amount, Math.max(sku.getStock(), 1)));
    }

    /**
     * Out-of-range values are dropped, leaving amount and its text as they were; with stock 3 and
     * amount 3, plus asks for 4 and nothing changes.
     */
    private void setAmount(int value) {
        int stock = skus.isEmpty() ? 0 : skus.get(selected).getStock();
        // The upper bound is at least 1, so amount 1 is allowed even at zero stock; confirm then
        // blocks the order.
        if (value < 1 || value > Math.max(stock, 1)) {
            return;
        }
        amount = value;
        amountView.setText(String.valueOf(amount));
    }

    /**
     * Nothing happens with no SKUs; a sold-out SKU shows a toast and keeps the dialog open.
     */
    private void confirm() {
        if (skus.isEmpty()) {
            return;
        }
        YddGoodsInfoBean.GoodsSkuBean sku = skus.get(selected);
        if (sku.getStock() <= 0) {
            ToastHelper.showToast("该规格已售完");
            return;
        }
        // Closed before the listener is called; with no listener, confirming only closes the
        // dialog.
        dismiss();
        if (listener != null) {
            listener.onAddShoping(goods.getGoods_id(), sku.getGoods_sku_id(), amount, type, sku.getPrice(),
                    sku.getOriginal_price(), sku.getStock(), sku.getSku_name(), sku.getSku_img());
        }
    }
}
