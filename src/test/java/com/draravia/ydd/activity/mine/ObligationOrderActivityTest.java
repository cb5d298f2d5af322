/*
 * Drives ObligationOrderActivity against the local backend, each test with a fresh account. The
 * first adds an address, waits for the price and name, picks pay type 2 and confirms; it expects a
 * failed pay result and one unpaid payment on the backend. The second, with no address, expects
 * the no-address dialog to open AddressManagementActivity for a result in select mode. It also
 * expects a checkout of sku 2003 to close by itself.
 */
package com.draravia.ydd.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.draravia.fruit.activity.PayResultActivity;
import com.draravia.fruit.bean.SkuBean;
import com.draravia.ydd.R;
import com.draravia.ydd.ShopSession;
import com.draravia.ydd.activity.setting.AddressManagementActivity;
import com.draravia.ydd.dialog.NoAddressDialog;
import com.draravia.ydd.utils.YddUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import localbackend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ObligationOrderActivityTest {

    @After
    public void stop() {
        BackendServer.stop();
    }

    /**
     * Builds the activity with a single sku in an ArrayList, which is Serializable, under
     * EXTRAS_SKU_LIST.
     */
    private static ObligationOrderActivity checkout(String spuId, String skuId, int amount) {
        SkuBean sku = new SkuBean();
        sku.setSpuId(spuId);
        sku.setSkuId(skuId);
        sku.setSkuAmount(amount);
        ArrayList<SkuBean> skus = new ArrayList<>();
        skus.add(sku);
        return Robolectric.buildActivity(ObligationOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ObligationOrderActivity.class)
                        .putExtra(ObligationOrderActivity.EXTRAS_SKU_LIST, skus)).setup().get();
    }

    @Test
    public void anOrderPaidWithAlipayStaysUnpaidAndThePayResultSaysSo() throws Exception {
        String token = ShopSession.login("13800000002");
        ShopSession.call("api/address/add", "{\"user_name\":\"李四\",\"phone_number\":\"13911112222\","
                + "\"province\":\"湖南省\",\"city\":\"长沙市\",\"county\":\"岳麓区\",\"detailinfo\":\"1号\"}", token);
        ObligationOrderActivity order = checkout("1001", "2001", 2);
        TextView payNum = order.mViewBinding.obligationOrderTvPayNum;
        // Price and address come from network threads; waiting for both means neither load is
        // still pending when the total is read.
        ShopSession.until(() -> payNum.getText().length() > 0 && "李四".contentEquals(order.mViewBinding.obligationOrderName.getText()));
        // 2 x 29 yuan, free delivery from 30 yuan
        assertTrue(payNum.getText().toString(), payNum.getText().toString().startsWith("58"));

        order.mViewBinding.obligationRlPayWaysZfb.performClick();
        // Both the pay type field and the pay button's label must change before going on.
        ShopSession.until(() -> order.mPayType == 2 && order.mViewBinding.obligationOrderTvPay.getText().toString().endsWith("支付宝支付"));
        order.mViewBinding.obligationOrderRlGoPay.performClick();
        // tv_sure belongs to the dialog the pay button just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // The next started activity is read only after the checkout has finished itself.
        ShopSession.until(order::isFinishing);

        Intent result = shadowOf(order).getNextStartedActivity();
        // The default is true, so a missing extra also fails here.
        assertFalse(result.getBooleanExtra(PayResultActivity.extraIsSuc, true));
        PayResultActivity page = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        assertEquals("支付失败，请重新支付", ((TextView) page.findViewById(R.id.payResultTvResult)).getText().toString());
        // Exactly one payment of this user is left unpaid on the backend.
        assertEquals(1, BackendServer.get().unpaidPayments(YddUtils.getIntUserId()).size());
    }

    @Test
    public void withoutAnAddressPayAsksForOneAndGoodsOutOfStockCloseTheCheckout() throws Exception {
        ShopSession.login("13800000003");
        ObligationOrderActivity order = checkout("1001", "2001", 1);
        // Paying waits until the order total has loaded.
        ShopSession.until(() -> order.mViewBinding.obligationOrderTvPayNum.getText().length() > 0);
        order.mViewBinding.obligationOrderRlGoPay.performClick();
        NoAddressDialog dialog = (NoAddressDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_add_address).performClick();
        // Started for a result, so the address page can hand back the chosen address.
        Intent book = shadowOf(order).getNextStartedActivityForResult().intent;
        assertEquals(AddressManagementActivity.class.getName(), book.getComponent().getClassName());
        assertTrue(book.getBooleanExtra("isSelectAddress", false));

        ObligationOrderActivity soldOut = checkout("1003", "2003", 1);
        // Nothing is clicked here; the checkout for goods 1003 is expected to finish on its own.
        ShopSession.until(soldOut::isFinishing);
    }
}
