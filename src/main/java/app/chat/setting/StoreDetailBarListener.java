/*
 * Routes the detail screen's bottom-bar clicks to GoodsOrderUtils.addToCart.
 * FruitStoreDetailActivity.goodsInfo is read only when a button is pressed, so the value set by
 * then is used.
 */
package app.chat.setting;

import com.draravia.fruit.activity.FruitStoreDetailActivity;
import com.draravia.fruit.widget.FruitStoreDetailBottomBarView;

import app.game.helper.GoodsOrderUtils;

public class StoreDetailBarListener implements FruitStoreDetailBottomBarView.BottomBarListener {

    public final FruitStoreDetailActivity activity;

    public StoreDetailBarListener(FruitStoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddToCartClick() {
        // Cart and buy-now both open the order of the shown goods.
        GoodsOrderUtils.addToCart(activity, activity.goodsInfo);
    }

    @Override
    public void onBuyNowClick() {
        GoodsOrderUtils.addToCart(activity, activity.goodsInfo);
    }
}
