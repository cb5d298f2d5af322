/*
 * One Robolectric walk through the fruit store against a local backend. A logged-in user opens the
 * store, taps the second of the three listed goods, the detail page loads that goods, and its buy
 * button starts the order page with one SKU. Each step builds the next activity from the intent
 * the previous one started, since Robolectric records started activities instead of running them.
 * The backend is stopped after the test.
 */
package com.draravia.fruit.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.draravia.fruit.bean.SkuBean;
import com.draravia.ydd.R;
import com.draravia.ydd.ShopSession;
import com.draravia.ydd.activity.mine.ObligationOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.webview.FruitStoreFragment;
import localbackend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FruitStoreActivityTest {

    @After
    public void stop() {
        BackendServer.stop();
    }

    @Test
    public void aGoodsTappedInTheStoreShowsItsDetailAndBuyingOpensItsOrder() throws Exception {
        ShopSession.login("13800000004");
        FruitStoreActivity store = Robolectric.buildActivity(FruitStoreActivity.class).setup().get();
        FruitStoreFragment list = (FruitStoreFragment) store.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // The list is filled from the backend, so the tap waits until all three entries are there.
        ShopSession.until(() -> list.adapter.getData().size() == 3);
        // Robolectric runs no layout pass by itself, so the RecyclerView is measured and laid out
        // in a 1080 by 1920 frame to create view holders that can be clicked.
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 1080, 1920);
        // Position 1 is the second goods, whose id 1002 the next intent must carry.
        list.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent goods = shadowOf(store).getNextStartedActivity();
        assertEquals("1002", goods.getStringExtra(FruitStoreDetailActivity.EXTRAS_GOODS_ID));
        FruitStoreDetailActivity detail = Robolectric.buildActivity(FruitStoreDetailActivity.class, goods).setup().get();
        ShopSession.until(() -> detail.goodsInfo != null);
        assertEquals("赣南脐橙 3斤装", detail.mViewBinding.tvGoodsTitle.getText().toString());
        assertEquals("¥19", detail.mViewBinding.tvGoodsPrice.getText().toString());

        ((ViewGroup) detail.mViewBinding.bottomBar).getChildAt(1).performClick();
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(ObligationOrderActivity.class.getName(), order.getComponent().getClassName());
        List<SkuBean> skus = (List<SkuBean>) order.getSerializableExtra(ObligationOrderActivity.EXTRAS_SKU_LIST);
        assertEquals("2002", skus.get(0).getSkuId());
        // The amount is compared as a floating value with a delta of 0, so it must be exactly 1.
        assertEquals(1, skus.get(0).getSkuAmount(), 0);
    }
}
