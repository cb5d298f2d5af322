/*
 * Checks two things against the manifest that Robolectric packages with the app. The first test
 * walks every .java and .kt source under src/main/java, loads the class its path names and
 * collects each concrete Activity, Service, BroadcastReceiver or ContentProvider whose name the
 * manifest lacks. The second starts the local backend and logs a phone account in through its
 * SMS-code and login endpoints. It puts the answers in preferences and YddUtils, then builds each
 * registered activity with the extras its callers give, collecting every throwable instead of
 * stopping at the first.
 */
package com.draravia.ydd;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.draravia.fruit.bean.SkuBean;
import com.draravia.ydd.utils.YddUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Stream;

import app.common.util.SpUtils;
import localbackend.BackendServer;

/**
 * The manifest registers every component class of the app, and every screen it registers starts
 * (its layout inflates, its views bind) under YddApp, logged in against the backend replacement,
 * with the extras its callers give.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensStartTest {

    /**
     * Runs after each test, even a failing one; the static login and user info are cleared so a
     * later test does not start with this account.
     */
    @After
    public void stopBackend() {
        BackendServer.stop();
        YddUtils.mLoginInfo = null;
        YddUtils.mUserInfo = null;
    }

    @Test
    public void everyComponentClassIsInTheManifest() throws Exception {
        TreeSet<String> registered = new TreeSet<>();
        // info.name is the fully qualified class name, the same form Class.getName gives below, so
        // the two can be compared directly.
        for (ComponentInfo[] infos : components()) {
            for (ComponentInfo info : infos) {
                registered.add(info.name);
            }
        }
        List<String> missing = new ArrayList<>();
        Path root = Paths.get("src/main/java");
        try (Stream<Path> files = Files.walk(root)) {
            // The method reference turns the stream into an Iterable for the for loop, while
            // try-with-resources still closes the walk; matches must cover the whole path, so only
            // names ending in .java or .kt pass.
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().matches(".*\\.(java|kt)"))::iterator) {
                String rel = root.relativize(f).toString();
                Class<?> c;
                try {
                    // For example com/draravia/ydd/Foo.java becomes com.draravia.ydd.Foo; passing
                    // false loads the class without running its static initializers.
                    c = Class.forName(rel.substring(0, rel.lastIndexOf('.')).replace('/', '.'), false, getClass().getClassLoader());
                } catch (ClassNotFoundException e) {
                    continue; // a Kotlin file named otherwise than its classes
                }
                boolean component = Activity.class.isAssignableFrom(c) || Service.class.isAssignableFrom(c)
                        || BroadcastReceiver.class.isAssignableFrom(c) || ContentProvider.class.isAssignableFrom(c);
                // Abstract bases are skipped because the manifest cannot register them.
                if (component && !Modifier.isAbstract(c.getModifiers()) && !registered.contains(c.getName())) {
                    missing.add(c.getName());
                }
            }
        }
        assertEquals(Collections.emptyList(), missing);
    }

    @Test
    public void everyScreenStartsLoggedIn() throws Exception {
        BackendServer.start();
        String phone = "13900001111";
        call("api/user/smsCode", "{\"mobile\":\"" + phone + "\"}");
        // The code is read straight from the backend rather than from a message.
        String code = BackendServer.get().smsCode(phone);
        // The token header that call() sends comes from YddUtils.getToken(), so api/user/info is
        // requested only after the login answer is stored and the YddUtils login calls have run.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "sp_login_info",
                call("api/user/mobileLogin", "{\"mobile\":\"" + phone + "\",\"code\":\"" + code + "\"}"));
        YddUtils.setUserHasLogin();
        YddUtils.updateLoginInfo();
        SpUtils.putString(RuntimeEnvironment.getApplication(), "sp_user_info", call("api/user/info", null));
        YddUtils.updateUserInfo();
        // The first player the backend holds becomes the other side of chats and the uid of user
        // pages.
        String other = String.valueOf(BackendServer.get().players().get(0));

        List<String> failed = new ArrayList<>();
        // Index 0 of components() holds the activities.
        for (ComponentInfo screen : components()[0]) {
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), screen.name);
            // The switch keys on the simple name, so
            // com.draravia.ydd.activity.mine.ObligationOrderActivity is matched as
            // ObligationOrderActivity.
            callerExtras(intent, screen.name.substring(screen.name.lastIndexOf('.') + 1), other);
            try {
                Robolectric.buildActivity(Class.forName(screen.name).asSubclass(Activity.class), intent).setup();
                // Posted tasks run here, so their failures are caught for this screen too.
                // Catching Throwable also records errors such as NoClassDefFoundError and lets the
                // loop go on.
                ShadowLooper.idleMainLooper();
            } catch (Throwable e) {
                failed.add(screen.name + ": " + e);
            }
        }
        assertEquals(Collections.emptyList(), failed);
    }

    /** The extras that each screen's callers always put (see their startActivity calls). */
    private static void callerExtras(Intent intent, String screen, String other) {
        ChatInfo chat = new ChatInfo();
        chat.setId(other);
        chat.setChatName(other);
        chat.setType(TIMConversationType.C2C);
        switch (screen) {
            case "ChatSettingActivity":
                intent.putExtra("content", chat);
                break;
            case "ChatActivity":
            case "DialogChatActivity":
                intent.putExtra("chatInfo", chat);
                break;
            case "UserDetailActivity":
                intent.putExtra("extra_uid", other);
                break;
            case "GameSearchActivity":
                intent.putExtra("url", "router_game_search");
                break;
            case "PersonDetail":
                intent.putExtra("url", "router_person_detail").putExtra("params", new HashMap<String, Object>());
                break;
            case "ObligationOrderActivity":
                SkuBean sku = new SkuBean();
                sku.setSpuId("1001");
                sku.setSkuId("2001");
                sku.setSkuAmount(1);
                // Wrapped in an ArrayList, which is Serializable, so the list is stored as a
                // Serializable extra.
                intent.putExtra("extras.skuList", new ArrayList<>(Collections.singletonList(sku)));
                break;
            case "AddressManagementActivity":
                // 0L makes a long extra; a plain 0 would be an int extra and getLongExtra would
                // not find it.
                intent.putExtra("extras.storeId", 0L).putExtra("isSelectAddress", true);
                break;
            case "FruitStoreDetailActivity":
            case "FruitStoreCommentActivity":
                intent.putExtra("extras.goodsId", "1001");
                break;
            case "SharePageActivity":
                intent.putExtra("extra_player_uid", other);
                break;
            // Any other screen starts with no extras.
            default:
        }
    }

    private static ComponentInfo[][] components() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES
                        | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS);
        // The order is fixed: activities, services, receivers, providers. A null providers array,
        // as when the manifest declares none, becomes an empty one.
        return new ComponentInfo[][]{info.activities, info.services, info.receivers,
                info.providers == null ? new ComponentInfo[0] : info.providers};
    }

    /** A request to the backend as the app's HTTP layer sends it (JSON body, token header). */
    private static String call(String path, String json) throws Exception {
        // The path has no leading slash and is appended to baseUrl() as it stands.
        HttpURLConnection c = (HttpURLConnection) new URL(BackendServer.get().baseUrl() + path).openConnection();
        c.setRequestProperty("token", YddUtils.getToken());
        // With a body, setDoOutput makes HttpURLConnection send a POST; with none it sends a GET.
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an error status, so a failed backend answer fails the test
        // instead of returning its text.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }
}
