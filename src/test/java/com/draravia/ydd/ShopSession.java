package com.draravia.ydd;

import static org.junit.Assert.assertTrue;

import com.draravia.commlib.BaseApplication;
import com.draravia.ydd.utils.YddUtils;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import app.common.util.SpUtils;
import app.game.helper.DictConfigLoader;
import localbackend.BackendServer;

/**
 * For the shop tests: the backend replacement started afresh, its global config cached and a phone
 * account logged in, as the splash and login pages store them.
 */
public final class ShopSession {
    private ShopSession() {
    }

    /** Starts (or resets) the backend and logs a new phone account in; its token. */
    public static String login(String phone) throws Exception {
        BackendServer.start();
        BackendServer.get().reset();
        // the global config, as the splash screen caches it
        DictConfigLoader.cacheDictConfig(call("api/config/dict", "{\"label\":\"globalConfig\"}", null));
        call("api/user/smsCode", "{\"mobile\":\"" + phone + "\"}", null);
        String login = call("api/user/mobileLogin", "{\"mobile\":\"" + phone + "\",\"code\":\""
                + BackendServer.get().smsCode(phone) + "\",\"imei\":\"t\"}", null);
        SpUtils.putString(BaseApplication.getContext(), "sp_login_info", login);
        YddUtils.setUserHasLogin();
        YddUtils.updateLoginInfo();
        SpUtils.putString(BaseApplication.getContext(), "sp_user_info", call("api/user/info", null, YddUtils.getToken()));
        YddUtils.updateUserInfo();
        return YddUtils.getToken();
    }

    /** A plain call to the backend (POST with a body, else GET); the answer's text. */
    public static String call(String path, String body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BackendServer.get().baseUrl() + path).openConnection();
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            in.transferTo(all);
            return all.toString(StandardCharsets.UTF_8);
        }
    }

    /** call, for a condition: any failure as an unchecked one. */
    public static String callQuietly(String path, String body, String token) {
        try {
            return call(path, body, token);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until done holds (answers come from the network threads), at most 10 s. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
