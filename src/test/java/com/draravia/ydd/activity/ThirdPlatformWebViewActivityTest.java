/*
 * Opens ThirdPlatformWebViewActivity on a path under the game logic server with a version extra.
 * It checks that the loaded URL gains v and the logged-in token, that the local web server serves
 * the file written under its root, and that the page's yddJs bridge starts ObligationOrderActivity
 * with the goods given as JSON.
 */
package com.draravia.ydd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.draravia.fruit.bean.SkuBean;
import com.draravia.fruit.utils.webserver.WebServiceConfig;
import com.draravia.ydd.ShopSession;
import com.draravia.ydd.activity.mine.ObligationOrderActivity;
import com.draravia.ydd.webview.WebViewScheme;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import localbackend.BackendServer;
import ui.helper.server.LocalWebServer;

@RunWith(RobolectricTestRunner.class)
public class ThirdPlatformWebViewActivityTest {

    @After
    public void stop() {
        BackendServer.stop();
    }

    @Test
    public void anH5PageOfTheLocalServerLoadsWithTheTokenAndItsBridgeOpensTheCheckout() throws Exception {
        String token = ShopSession.login("13800000010");
        // a bundle unpacked under the local web server's root, as the page managers unzip them
        File page = new File(LocalWebServer.getInstance().webRoot, "shop/index.html");
        page.getParentFile().mkdirs();
        // Written as UTF-8 so the read below can find the same text.
        Files.write(page.toPath(), "<html><body>果园商城</body></html>".getBytes(StandardCharsets.UTF_8));

        ThirdPlatformWebViewActivity web = Robolectric.buildActivity(ThirdPlatformWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThirdPlatformWebViewActivity.class)
                        .putExtra(ThirdPlatformWebViewActivity.EXTRAS_URL, WebServiceConfig.game.getLogicServer() + "shop/")
                        .putExtra(ThirdPlatformWebViewActivity.EXTRAS_VERSION, 3)).setup().get();
        String url = shadowOf(web.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://localhost:9088/shop/?v=3&token=" + token + "&"));
        // Fetching the URL for real shows that the directory path is answered with the index.html
        // written above.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("果园商城"));
        }

        // The interface registered under yddJs; calling its method directly does what the page
        // script would.
        WebViewScheme bridge = (WebViewScheme) shadowOf(web.webView).getJavascriptInterface("yddJs");
        bridge.jumpToConfirmBuy("{\"coupon\":0,\"goods\":[{\"spuId\":\"1002\",\"skuId\":\"2002\",\"skuAmount\":2}]}");
        // getNextStartedActivity hands out the intent the bridge started and removes it from the
        // queue.
        Intent checkout = shadowOf(web).getNextStartedActivity();
        assertEquals(ObligationOrderActivity.class.getName(), checkout.getComponent().getClassName());
        SkuBean sku = ((List<SkuBean>) checkout.getSerializableExtra(ObligationOrderActivity.EXTRAS_SKU_LIST)).get(0);
        assertEquals("2002", sku.getSkuId());
        // A delta of 0 demands exactly 2, the skuAmount in the JSON.
        assertEquals(2, sku.getSkuAmount(), 0);
    }
}
