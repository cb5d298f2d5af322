package app.fruit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import com.draravia.ydd.ShopSession;
import com.draravia.ydd.webview.WebViewScheme;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import localbackend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ReceiveDialogTest {

    @After
    public void stop() {
        BackendServer.stop();
    }

    @Test
    public void aTreeOfferedForSaleShowsItsPriceAndIsRecycled() throws Exception {
        String token = ShopSession.login("13800000012");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new WebViewScheme(activity, new WebView(activity)).showReceiveDialog("{\"alert_type\":4,\"num\":\"0\",\"x\":1,\"y\":1}");
        ReceiveDialog dialog = (ReceiveDialog) ShadowDialog.getLatestDialog();
        // a tree with 12 fruits: 100 + 12 x 50 gold
        ShopSession.until(() -> "700".contentEquals(dialog.getViewBinding().tvSellGold.getText()));

        dialog.getViewBinding().btnReceive.performClick();
        ShopSession.until(() -> !dialog.isShowing());
        assertEquals("回收成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ShopSession.call("api/fruit/treeRecycle", "{\"x\":1,\"y\":1}", token).contains("4040"));
    }
}
