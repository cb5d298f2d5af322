/*
 * Builds a horizontal bar in code, with no layout file, out of two equal-width coloured text
 * buttons, "加入购物车" on the left and "立即购买" on the right. It forwards their taps to the one
 * BottomBarListener set from outside. A tap does nothing while no listener is set, or after it is
 * set to null.
 */
package com.draravia.fruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bottom bar of the goods detail and comment screens: "add to cart" and "buy now".
 */
public class FruitStoreDetailBottomBarView extends LinearLayout {

    public interface BottomBarListener {
        void onAddToCartClick();

        void onBuyNowClick();
    }

    private BottomBarListener listener;

    public FruitStoreDetailBottomBarView(Context context) {
        this(context, null);
    }

    public FruitStoreDetailBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TextView addToCart = button(context, "加入购物车", Color.parseColor("#FFB300"));
        TextView buyNow = button(context, "立即购买", Color.parseColor("#EC6941"));
        // The listener is read at tap time, not when the button is made, so setBottomBarListener
        // can be called before or after the view is built.
        addToCart.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAddToCartClick();
            }
        });
        buyNow.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBuyNowClick();
            }
        });
    }

    private TextView button(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(color);
        // Converts 12 dp to pixels for the top and bottom padding; for example, a density of 3
        // gives 36 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(0, padding, 0, padding);
        // A width of 0 with weight 1 gives each button an equal share of the bar. Call order sets
        // their place, so addToCart, made first, sits left.
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setBottomBarListener(BottomBarListener listener) {
        this.listener = listener;
    }
}
