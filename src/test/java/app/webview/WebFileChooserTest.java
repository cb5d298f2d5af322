/*
 * Checks file upload from the app's web pages. The test calls a screen's
 * WebChromeClient.onShowFileChooser directly, takes from Robolectric the chooser that call starts
 * for a result, and feeds back a picked image. The same check runs on the share page and on the
 * fruit garden screen.
 */
package app.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.draravia.fruit.activity.FruitGardenActivity;
import com.draravia.fruit.activity.SharePageActivity;
import com.draravia.ydd.ShopSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import localbackend.BackendServer;

/** A web page's file input gets the image that the user picks in the chooser it opens. */
@RunWith(RobolectricTestRunner.class)
public class WebFileChooserTest {

    @Before
    public void setUp() throws Exception {
        // Every test logs in on the local backend first, and tearDown stops it.
        ShopSession.login("13800000000");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void theImagePickedForAPagesFileInputReachesThePage() {
        Intent share = new Intent(RuntimeEnvironment.getApplication(), SharePageActivity.class)
                .putExtra(SharePageActivity.EXTRA_PLAYER_UID, "10002");
        SharePageActivity sharePage = Robolectric.buildActivity(SharePageActivity.class, share).setup().get();
        // The share page's first fragment is its BaseWebFragment; the test reads its chromeClient
        // and webView fields directly from this package.
        BaseWebFragment page = (BaseWebFragment) sharePage.getSupportFragmentManager().getFragments().get(0);
        pickAnImage(sharePage, page.chromeClient, page.webView);

        FruitGardenActivity garden = Robolectric.buildActivity(FruitGardenActivity.class).setup().get();
        pickAnImage(garden, garden.fragment.chromeClient, garden.fragment.webView);
    }

    /** The page's file input opens the chooser, the user picks an image: the page gets it. */
    private static void pickAnImage(FragmentActivity screen, WebChromeClient client, WebView webView) {
        List<Uri[]> got = new ArrayList<>();
        // got::add serves as the ValueCallback for the chosen Uris, and no FileChooserParams are
        // passed.
        client.onShowFileChooser(webView, got::add, null);
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        // Nothing reaches the page before the chooser returns.
        assertTrue(got.isEmpty());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Returning RESULT_OK with the image as data must hand the page a one-element array
        // holding that Uri.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, got.get(0));
    }
}
