/*
 * Tests GoodsOrderUtils.addToCart against the local backend. Goods come from its detail API, the
 * spec dialog or a toast is driven through Robolectric, and the started activity's intent is
 * inspected for the order screen or the login screen.
 */
package app.game.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.draravia.fruit.activity.LoginTypeActivity;
import com.draravia.fruit.bean.SkuBean;
import com.draravia.ydd.R;
import com.draravia.ydd.ShopSession;
import com.draravia.ydd.activity.mine.ObligationOrderActivity;
import com.draravia.ydd.bean.main.YddGoodsDetailBean;
import com.draravia.ydd.bean.main.YddGoodsInfoBean;
import com.draravia.ydd.utils.YddUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.common.json.JsonUtils;
import app.common.util.SpUtils;
import com.draravia.commlib.BaseApplication;
import localbackend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GoodsOrderUtilsTest {

    @After
    public void stop() {
        BackendServer.stop();
    }

    /**
     * Fetches the goods detail as the logged-in user and rewrites sku_type before parsing, so one
     * backend goods can be tested as single-spec or multi-spec. Only the exact text "sku_type":1
     * is replaced, so with skuType 1 the JSON stays unchanged.
     */
    private static YddGoodsInfoBean goods(String id, String token, int skuType) throws Exception {
        String detail = ShopSession.call("api/goods/detail", "{\"goods_id\":\"" + id + "\"}", token);
        return JsonUtils.fromJson(detail.replace("\"sku_type\":1", "\"sku_type\":" + skuType),
                YddGoodsDetailBean.class).getRes().getGoods();
    }

    @Test
    public void aSpecAndAmountPickedInTheDialogGoIntoTheOrder() throws Exception {
        String token = ShopSession.login("13800000005");
        // The backend's goods have one spec each (sku_type 1); as a multi-spec goods it is picked in the dialog.
        YddGoodsInfoBean apples = goods("1001", token, 2);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsOrderUtils.addToCart(activity, apples);
        // Each tap goes to the dialog that is showing; two taps before confirm lead to the amount
        // 3 asserted below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_plus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_plus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(ObligationOrderActivity.class.getName(), order.getComponent().getClassName());
        // The chosen spec reaches ObligationOrderActivity as a serialized SkuBean list under
        // EXTRAS_SKU_LIST, and its first entry holds the spec id and amount.
        SkuBean sku = ((List<SkuBean>) order.getSerializableExtra(ObligationOrderActivity.EXTRAS_SKU_LIST)).get(0);
        assertEquals("2001", sku.getSkuId());
        // A delta of 0 makes the floating-point comparison exact.
        assertEquals(3, sku.getSkuAmount(), 0);
    }

    @Test
    public void soldOutGoodsAreRefusedAndAGuestIsSentToLogin() throws Exception {
        String token = ShopSession.login("13800000006");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsOrderUtils.addToCart(activity, goods("1003", token, 1));
        // Goods 1003 is refused with a toast, and no screen is opened.
        assertEquals("商品已售完", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        YddGoodsInfoBean apples = goods("1001", token, 1);
        // The goods are fetched while the user is still logged in; emptying the stored login info
        // and reloading it then makes the app see a guest.
        SpUtils.putString(BaseApplication.getContext(), "sp_login_info", "");
        YddUtils.updateLoginInfo();
        GoodsOrderUtils.addToCart(activity, apples);
        assertEquals(LoginTypeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
