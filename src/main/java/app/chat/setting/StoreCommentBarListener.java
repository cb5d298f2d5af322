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

        // Both buttons go through the same openOrder call. The cart button passes the share URL
        // and buy-now passes the goods id.
        GoodsOrderUtils.openOrder(activity, FruitStoreCommentActivity.getShareUrl(activity));

    }

    @Override
    public void onBuyNowClick() {

        GoodsOrderUtils.openOrder(activity, FruitStoreCommentActivity.getGoodsId(activity));

    }
}
