/*
 * Checks the order list against orders made directly on the backend. The order helper creates an
 * order for one sku, then asks to pay it with pay type 2, which leaves an unpaid payment until
 * setPaid marks it. One test reaches the list from a failed pay result and expects the newer
 * unpaid order first, then the paid one. The other moves an order through paid, shipped and
 * received, then posts a comment from the list and finds it in the goods' detail.
 */
package com.draravia.ydd.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowDialog;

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
        // The union order id from the createOrder answer is what api/goods/pay takes.
        String id = new JSONObject(made).getJSONObject("res").getString("unionOrderId");
        ShopSession.call("api/goods/pay", "{\"pay_type\":2,\"union_order_id\":\"" + id + "\"}", token);
        return id;
    }

    @Test
    public void afterAFailedPaymentTheOrderListShowsEachOrderInItsState() throws Exception {
        String token = ShopSession.login("13800000007");
        order(token, "2001");
        // At this point the first order holds the user's only unpaid payment, so only it becomes
        // paid; the second order's payment stays unpaid.
        BackendServer.get().setPaid(BackendServer.get().unpaidPayments(YddUtils.getIntUserId()).get(0));
        order(token, "2002");

        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class)
                        .putExtra(PayResultActivity.extraIsSuc, false)).setup().get();
        result.findViewById(R.id.payResultTvBack).performClick();
        Intent next = shadowOf(result).getNextStartedActivity();
        // The back button of a failed pay result leads to the order list.
        assertEquals(YddOrderManagementActivity.class.getName(), next.getComponent().getClassName());

        YddOrderManagementActivity orders = Robolectric.buildActivity(YddOrderManagementActivity.class, next).setup().get();
        ShopSession.until(() -> orders.adapter.getData().size() == 2);
        // Item 0 is the later order, still unpaid, so the list shows newer orders first.
        assertEquals("待支付", orders.adapter.getItem(0).getStatus_name());
        assertEquals("赣南脐橙 3斤装", orders.adapter.getItem(0).getGoods().get(0).getTitle());
        assertEquals("已支付", orders.adapter.getItem(1).getStatus_name());
    }

    @Test
    public void anOrderShippedAndReceivedTakesACommentFromTheOrderList() throws Exception {
        String token = ShopSession.login("13800000008");
        String id = order(token, "2001");
        BackendServer.get().setPaid(BackendServer.get().unpaidPayments(YddUtils.getIntUserId()).get(0));
        // setShipped and setReceived each return true when the order id is known; received comes
        // after shipped.
        assertTrue(BackendServer.get().setShipped(id));
        assertTrue(BackendServer.get().setReceived(id));

        // Built without an intent, since the list needs no extras.
        YddOrderManagementActivity orders = Robolectric.buildActivity(YddOrderManagementActivity.class).setup().get();
        ShopSession.until(() -> orders.adapter.getData().size() == 1);
        assertEquals("已收货", orders.adapter.getItem(0).getStatus_name());
        // The RecyclerView creates its rows only once measured and laid out; without this
        // getChildAt(0) would be null.
        orders.orderList.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        orders.orderList.layout(0, 0, 720, 1280);
        View comment = orders.orderList.getChildAt(0).findViewById(R.id.tv_comment);
        assertEquals(View.VISIBLE, comment.getVisibility());
        comment.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.commodity_comment_input)).setText("很甜，下次还买");
        dialog.findViewById(R.id.commodity_comment_confirm).performClick();
        // Waits until the dialog has closed and the item's comment_state is 1.
        ShopSession.until(() -> !dialog.isShowing() && orders.adapter.getItem(0).getComment_state() == 1);
        // The sku 2001 order belongs to goods 1001, so the comment shows in that goods' detail.
        assertTrue(ShopSession.call("api/goods/detail", "{\"goods_id\":\"1001\"}", token).contains("很甜，下次还买"));
    }
}
