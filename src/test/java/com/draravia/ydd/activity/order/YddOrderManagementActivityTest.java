package com.draravia.ydd.activity.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.draravia.fruit.activity.PayResultActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.ShopSession;
import com.draravia.ydd.utils.YddUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localbackend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class YddOrderManagementActivityTest {

    @After
    public void stop() {
        BackendServer.stop();
    }

    private static String order(String token, String skuId) throws Exception {
        String made = ShopSession.call("order/order/createOrder", "{\"dispatchType\":1,\"goods\":[{\"skuId\":\""
                + skuId + "\",\"skuAmount\":1}]}", token);
        String id = new JSONObject(made).getJSONObject("res").getString("unionOrderId");
        ShopSession.call("api/goods/pay", "{\"pay_type\":2,\"union_order_id\":\"" + id + "\"}", token);
        return id;
    }

    @Test
    public void afterAFailedPaymentTheOrderListShowsEachOrderInItsState() throws Exception {
        String token = ShopSession.login("13800000007");
        order(token, "2001");
        BackendServer.get().setPaid(BackendServer.get().unpaidPayments(YddUtils.getIntUserId()).get(0));
        order(token, "2002");

        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class)
                        .putExtra(PayResultActivity.extraIsSuc, false)).setup().get();
        result.findViewById(R.id.payResultTvBack).performClick();
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(YddOrderManagementActivity.class.getName(), next.getComponent().getClassName());

        YddOrderManagementActivity orders = Robolectric.buildActivity(YddOrderManagementActivity.class, next).setup().get();
        ShopSession.until(() -> orders.adapter.getData().size() == 2);
        assertEquals("待支付", orders.adapter.getItem(0).getStatus_name());
        assertEquals("赣南脐橙 3斤装", orders.adapter.getItem(0).getGoods().get(0).getTitle());
        assertEquals("已支付", orders.adapter.getItem(1).getStatus_name());
    }
}
