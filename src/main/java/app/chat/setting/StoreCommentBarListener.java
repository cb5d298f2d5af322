/*
 * Connects the bottom bar's cart and buy-now callbacks on FruitStoreCommentActivity to
 * GoodsOrderUtils.addToCart. goodsInfo is read when the button is pressed, so whatever the field
 * holds at that moment is used.
 */
package app.chat.setting;

import com.draravia.fruit.activity.FruitStoreCommentActivity;
import com.draravia.fruit.widget.FruitStoreDetailBottomBarView;

import app.game.helper.GoodsOrderUtils;

public class StoreCommentBarListener implements FruitStoreDetailBottomBarView.BottomBarListener {

    public final FruitStoreCommentActivity activity;

    public StoreCommentBarListener(FruitStoreCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddToCartClick() {

        // Both buttons open the order of the goods whose comments are shown.
        GoodsOrderUtils.addToCart(activity, activity.goodsInfo);

    }

    @Override
    public void onBuyNowClick() {

        GoodsOrderUtils.addToCart(activity, activity.goodsInfo);

    }
}
