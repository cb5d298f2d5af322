/*
 * Logs a shop user in and builds a WebViewScheme bridge over a new WebView in a plain activity. It
 * then shows a basket dialog from a farm-page JSON for the cell (1,1) with fruit_num 5. Tapping
 * abandon must close the dialog without finishing the activity. A later delete of the same cell is
 * then expected to answer with 4040. The local backend is stopped after each test.
 */
package app.fruit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import localbackend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BasketDialogTest {

    @After
    public void stop() {
        // Stops the backend that the shop login brought up, so the next test starts fresh.
        BackendServer.stop();
    }

    @Test
    public void aBasketTheFarmPageDropsIsAbandonedOnTheServer() throws Exception {
        String token = ShopSession.login("13800000011");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewScheme bridge = new WebViewScheme(activity, new WebView(activity));
        bridge.showBasketDialog("{\"fruit_name\":\"苹果\",\"fruit_num\":5,\"collected\":3,\"collect_full\":10,\"type\":0,\"x\":1,\"y\":1}");
        BasketDialog basket = (BasketDialog) ShadowDialog.getLatestDialog();
        // The count reads "X" followed by fruit_num, so 5 gives "X5".
        assertEquals("X5", basket.getViewBinding().tvCount.getText().toString());

        basket.getViewBinding().btnAbandon.performClick();
        // The dialog closes only after the abandon request is done, so the server is checked only
        // once it is gone.
        ShopSession.until(() -> !basket.isShowing());
        // The cell matches the x and y sent to the dialog.
        assertTrue(ShopSession.call("api/fruit/deleteItem", "{\"item_x\":1,\"item_y\":1}", token).contains("4040"));
        // Abandoning closes only the dialog, not the activity hosting it.
        assertFalse(activity.isFinishing());
    }
}
