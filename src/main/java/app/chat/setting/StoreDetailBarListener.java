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
        // Cart and buy-now differ only in which goods object is passed to the same openOrder call.
        GoodsOrderUtils.openOrder(activity, FruitStoreDetailActivity.getCartGoods(activity));
    }

    @Override
    public void onBuyNowClick() {
        GoodsOrderUtils.openOrder(activity, FruitStoreDetailActivity.getBuyGoods(activity));
    }
}
