/*
 * Runs the app's backend calls against a JDK HttpServer on a free loopback port, pointing
 * AppConfig.URL at it for each test and restoring it afterwards. The dictionary endpoint records
 * the token header it receives and answers a fixed ok body, while the user-info endpoint always
 * answers 500. Before each test the cached login and profile in YddUtils are cleared and a login
 * holding token tk7 is written to storage, so any token sent has to come from that stored login.
 * Answers are awaited by polling a condition while idling the main looper, so callbacks posted
 * there get to run.
 */
package com.draravia.ydd.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.draravia.fruit.activity.SplashActivity;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.config.AppConfig;
import com.draravia.ydd.utils.YddUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import app.common.util.SpUtils;
import app.game.helper.UserInfoFetcher;

/** The backend calls through HttpHelper and RequestHelper, against a small server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    private HttpServer server;
    /**
     * Header values the server saw, keyed by endpoint; they are written on the server's handler
     * thread and read on the test thread, hence the concurrent map.
     */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /**
     * AppConfig.URL as it was before the test, put back in stopServer.
     */
    private String baseUrl;

    @Before
    public void startServer() throws IOException {
        // Port 0 makes the system pick a free port, which is read back below to build the base
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/config/dict", exchange -> {
            // String.valueOf records a missing header as the text "null" instead of a null value,
            // which ConcurrentHashMap would reject.
            tokens.put("dict", String.valueOf(exchange.getRequestHeaders().getFirst("token")));
            answer(exchange, 200, "{\"status\":\"ok\",\"tm\":123,\"res\":{\"complaintLabel\":[\"spam\"]}}");
        });
        // Always 500, so every user-info fetch in these tests ends in an HTTP error.
        server.createContext("/api/user/info", exchange -> answer(exchange, 500, "busy"));
        server.start();
        baseUrl = AppConfig.URL;
        AppConfig.URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // These static caches outlive a test; clearing them forces the login to be read again from
        // storage.
        YddUtils.mLoginInfo = null;
        YddUtils.mUserInfo = null;
        SpUtils.putString(RuntimeEnvironment.getApplication(), "sp_login_info", "{\"status\":\"ok\",\"res\":{\"uid\":7,\"token\":\"tk7\"}}");
    }

    @After
    public void stopServer() {
        AppConfig.URL = baseUrl;
        server.stop(0);
    }

    /**
     * Sends the UTF-8 byte length as the content length, and closing the stream completes the
     * exchange.
     */
    private static void answer(com.sun.net.httpserver.HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Binds a free loopback port and releases it at once, giving a port no server listens on, so a
     * connection there is refused.
     */
    private static int closedPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    /**
     * Checks every 10 ms for up to 10 s; fail throws, so the loop cannot run past the deadline.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer in time");
            }
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theSplashAsksForTheDictionaryWithTheStoredTokenAndKeepsTheAnswer() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // setup() takes the splash through its start-up, which sends the dictionary request.
        waitFor(() -> SplashActivity.getDataLoaded(splash));
        assertEquals("tk7", tokens.get("dict"));
        assertEquals(123, YddApp.getDictBean().getTm());
        assertEquals("spam", YddApp.getDictBean().getRes().complaintLabel.get(0));
    }

    @Test
    public void anHttpErrorAndAnUnreachableServerBothEndInOnFailThenOnComplete() throws Exception {
        List<String> heard = new ArrayList<>();
        UserInfoFetcher.UserInfoListener listener = new UserInfoFetcher.UserInfoListener() {
            @Override
            public void onComplete() {
                heard.add("complete");
            }

            @Override
            public void onFail() {
                heard.add("fail");
            }

            @Override
            public void onSuccess() {
                heard.add("success");
            }
        };
        UserInfoFetcher.fetchUserInfo(listener);
        waitFor(() -> heard.size() == 2);

        // Second round against the closed port, so this failure is a connection error rather than
        // an HTTP status.
        AppConfig.URL = "http://127.0.0.1:" + closedPort() + "/";
        UserInfoFetcher.fetchUserInfo(listener);
        waitFor(() -> heard.size() == 4);
        // Both kinds of failure report fail before complete, and neither reports success.
        assertEquals(List.of("fail", "complete", "fail", "complete"), heard);
        assertNull(YddUtils.getUserInfo());
    }
}
