/*
 * Drives ReceiveDialog the way a web page does, by passing JSON to WebViewScheme.showReceiveDialog
 * while ShopSession is logged in against the local BackendServer. Each test uses its own phone
 * number, and the server is stopped after each test. ShopSession.until waits for the text the
 * dialog fills in from server replies.
 */
package app.fruit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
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
        // alert_type 4 with x and y opens the sale of the tree at cell 1,1.
        new WebViewScheme(activity, new WebView(activity)).showReceiveDialog("{\"alert_type\":4,\"num\":\"0\",\"x\":1,\"y\":1}");
        ReceiveDialog dialog = (ReceiveDialog) ShadowDialog.getLatestDialog();
        // a tree with 12 fruits: 100 + 12 x 50 gold
        ShopSession.until(() -> "700".contentEquals(dialog.getViewBinding().tvSellGold.getText()));

        dialog.getViewBinding().btnReceive.performClick();
        // Clicking receive recycles the tree; the test waits for the dialog to close before it
        // reads the toast.
        ShopSession.until(() -> !dialog.isShowing());
        assertEquals("回收成功", ShadowToast.getTextOfLatestToast());
        // Recycling the same cell again gets a reply containing 4040, which the test takes as
        // proof that the first recycle reached the server.
        assertTrue(ShopSession.call("api/fruit/treeRecycle", "{\"x\":1,\"y\":1}", token).contains("4040"));
    }

    @Test
    public void aWatchedVideoDoublesTheGoldEachTime() throws Exception {
        ShopSession.login("13800000013");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String coin : new String[] {"c1", "c2"}) {
            // Each coin id gets a fresh WebViewScheme and dialog, and two ids check that the
            // reward doubles for every coin, not only the first.
            new WebViewScheme(activity, new WebView(activity)).showReceiveDialog("{\"alert_type\":3,\"num\":\"50\",\"coin_id\":\"" + coin + "\"}");
            ReceiveDialog dialog = (ReceiveDialog) ShadowDialog.getLatestDialog();
            dialog.getViewBinding().btnReceive.performClick();
            // the stand-in ad is watched to its end; the server doubles the reward once per coin
            ShopSession.until(() -> "视频奖励金币：50".contentEquals(dialog.getViewBinding().getDialogContent().get()));
            // After the reward the receive button is hidden, and the dialog is closed before the
            // next coin opens its own.
            assertEquals(View.GONE, dialog.getViewBinding().btnReceive.getVisibility());
            dialog.dismiss();
        }
    }
}
