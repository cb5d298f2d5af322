/*
 * Drives the app's start-up inside Robolectric from a JUnit test and prints what a person would
 * see at each stage. start() runs the chosen step. open() turns each started intent into a created
 * and resumed activity and appends it to screens, so the last element is the newest screen and is
 * treated as the front one. settle() is the loop that advances the main looper, opens intents
 * started by the screens or the Application, answers permission requests and drops finishing
 * screens until nothing changes; tap() and completeProfile() both end in it. print(), tapTabs(),
 * fragments() and texts() only read views and print them, and the backend is stopped in a finally
 * block so a failing step still shuts it down.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.draravia.ydd.R;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.List;
import java.util.Map;

import app.flutter.bridge.ChannelRegistry;
import localbackend.BackendServer;

/**
 * Plays the host of the program (see README "Start the program"): starts the backend
 * replacement, launches the manifest's launcher activity in the Application the manifest names,
 * starts each screen the program asks for as the system would, lets time pass, and prints the
 * screen reached with its visible texts. -Dydd.step=guest taps the guest login, -Dydd.step=phone
 * logs in with -Dydd.phone and the code the backend sends. -Dydd.debug=true (a debug build) prints the
 * device log too.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {
    /**
     * Activities opened by open() and not yet seen finishing, oldest first; settle() returns the
     * last one as the front screen.
     */
    private final List<Activity> screens = new ArrayList<>();
    /**
     * Keyed by identity: getLastRequestedPermission keeps returning the same request object on
     * every settle() round, and only a new object counts as a new request.
     */
    private final Set<PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());

    @Test
    public void start() throws Exception {
        // Boolean.getBoolean reads the system property and is true only for the text true, in any
        // letter case.
        if (Boolean.getBoolean("ydd.debug")) {
            ShadowLog.stream = System.out; // the device log, where a debug build's Timber lines go
        }
        System.out.println("[start] backend at " + BackendServer.start());
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("[start] application " + app.getClass().getName());
            // getLaunchIntentForPackage gives the intent for the manifest's launcher activity;
            // open() resolves it and builds that activity.
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            settle();
            print();
            // With the empty default, a missing property or any value other than guest or phone
            // stops after printing the first screen.
            String step = System.getProperty("ydd.step", "");
            if (step.equals("guest")) {
                ((CheckBox) settle().findViewById(R.id.cb_agreement)).setChecked(true);
                tap(R.id.btnLoginGuest);
                // completeProfile() acts only on the new-account profile page; any other screen
                // reached after login comes back unchanged.
                completeProfile(settle());
                print();
                tapTabs();
            } else if (step.equals("phone")) {
                // The default is eleven digits starting with 1, used when -Dydd.phone is not
                // given.
                String phone = System.getProperty("ydd.phone", "13800000000");
                tap(R.id.btnLoginMobile);
                // Kept in a local so the phone and code fields are found on this activity even if
                // another screen comes to the front later.
                Activity login = settle();
                print();
                ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
                tap(R.id.tv_get_code);
                // Lets the code request reach the backend before the backend is asked for the code
                // it issued for this phone.
                settle();
                String code = BackendServer.get().smsCode(phone);
                System.out.println("[start] code on the phone: " + code);
                ((EditText) login.findViewById(R.id.et_code)).setText(code);
                tap(R.id.btn_login);
                completeProfile(settle());
                print();
                tapTabs();
            }
        } finally {
            BackendServer.stop();
        }
    }

    /**
     * On the profile page of a new account, plays its Dart page: saves a nickname and gender with
     * the token the page is given, then tells the app "improveOk". Other screens stay as they are.
     */
    private Activity completeProfile(Activity screen) throws Exception {
        // Both the activity type and its container URL must match; any other screen, Flutter-based
        // or not, goes back to the caller untouched.
        if (!(screen instanceof BoostFlutterActivity)
                || !"router_improve_personal".equals(((BoostFlutterActivity) screen).getContainerUrl())) {
            return screen;
        }
        print();
        // The params the page was opened with; the keys token and nikeName are read as they stand
        // to fill the request below.
        Map<String, Object> params = ((BoostFlutterActivity) screen).getContainerUrlParams();
        HttpURLConnection c = (HttpURLConnection) new URL(BackendServer.get().baseUrl() + "api/user/info/update").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("token", String.valueOf(params.get("token")));
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"nickname\":\"" + params.get("nikeName") + "\",\"gender\":1}").getBytes(StandardCharsets.UTF_8));
        // getResponseCode sends the written body and waits for the answer, so the save is done
        // before improveOk goes to the app.
        System.out.println("[start] profile page saves gender 1: HTTP " + c.getResponseCode());
        // The message enters on the channel named by ChannelRegistry in the Dart-to-app direction,
        // the way the page itself would send it.
        FlutterBoost.instance().engineProvider().getDartExecutor()
                .invokeFromDart(ChannelRegistry.METHOD_CHANNEL_NAME, "improveOk", null, null);
        // settle() opens whatever the app starts in answer and returns the new front screen.
        return settle();
    }

    /** Starts the screen intent names, as the system would; one no app of the device handles is only told. */
    private void open(Intent intent) {
        // Resolved against the activities the Robolectric package manager knows; null means
        // nothing on the device handles the intent.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return; // the system's permission dialog: answered in settle()
        }
        if (target == null) {
            System.out.println("[start] no screen for " + intent);
            return;
        }
        try {
            // asSubclass throws ClassCastException if the resolved class is not an Activity; a
            // class missing from the classpath becomes an IllegalStateException below.
            Class<? extends Activity> c = Class.forName(target.activityInfo.name).asSubclass(Activity.class);
            // setup() takes the activity through create, start, post-create, resume and becoming
            // visible before it is appended, so it becomes the last element and counts as the
            // front screen.
            screens.add(Robolectric.buildActivity(c, intent).setup().get());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Settles first so the id is looked up on the current front screen; if that screen has no such
     * view, findViewById gives null and the click throws NullPointerException.
     */
    private void tap(int id) {
        settle().findViewById(id).performClick();
    }

    /** Lets time pass and opens what the screens start, until nothing changes for 2.5 s; the top screen. */
    private Activity settle() {
        // Quiet time is counted on the Robolectric clock, which idleFor advances, while the 20 s
        // cap is wall-clock time, so a screen that never stops changing still ends the loop after
        // about 20 s.
        long quietSince = SystemClock.uptimeMillis();
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Runs the main looper's tasks that fall due in the next 50 ms of simulated time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            boolean changed = false;
            // Iterates a copy, because open() appends to screens and finishing screens are removed
            // inside this loop.
            for (Activity a : new ArrayList<>(screens)) {
                // getNextStartedActivity removes the intent it returns, so each start is opened
                // only once.
                Intent next = shadowOf(a).getNextStartedActivity();
                if (next != null) {
                    open(next);
                    changed = true;
                }
                // The same last request comes back on later rounds; answered.add is false for one
                // already handled, so each request is granted once.
                PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
                if (asked != null && answered.add(asked)) {
                    // the person allows what the screen asks
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                    // A new int array holds zeros, and 0 is PackageManager.PERMISSION_GRANTED, so
                    // every requested permission reads as granted; for example, two permissions
                    // give {0, 0}.
                    int[] granted = new int[asked.requestedPermissions.length];
                    System.out.println("[start] allowed " + Arrays.toString(asked.requestedPermissions));
                    // Called directly on the activity, as the system would call it once the dialog
                    // closed.
                    a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                    changed = true;
                }
                // A finishing screen leaves the list, so the screen below it becomes the front
                // one; remove is true only the first time, so it counts as one change.
                if (a.isFinishing() && screens.remove(a)) {
                    changed = true;
                }
            }
            // Activities started from the Application context rather than from a screen are
            // recorded on the application's shadow.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                open(next);
                changed = true;
            }
            // Each quiet round adds 50 ms of simulated uptime, so about 51 rounds with no change
            // end the wait; any change restarts the count.
            if (changed) {
                quietSince = SystemClock.uptimeMillis();
            } else if (SystemClock.uptimeMillis() - quietSince > 2500) {
                break;
            }
            try {
                // The real sleep gives the backend and other threads time between rounds, since
                // idleFor only runs main-looper tasks.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // The newest open screen; if every screen has finished, the list is empty and get throws
        // IndexOutOfBoundsException.
        return screens.get(screens.size() - 1);
    }

    /** Taps each tab of the screen with the tab bar and prints what it shows. */
    private void tapTabs() {
        // Works on a copy because the settle() after each tap can open or drop screens.
        for (Activity screen : new ArrayList<>(screens)) {
            ViewGroup bar = screen.findViewById(R.id.llTab);
            // A screen without llTab gives null, which skips this loop.
            for (int i = 0; bar != null && i < bar.getChildCount(); i++) {
                View tab = bar.getChildAt(i);
                if (tab.isShown() && tab.isClickable()) {
                    // The label is collected before the click, so the printed name is what the tab
                    // showed before it was tapped.
                    List<String> name = new ArrayList<>();
                    texts(tab, name);
                    tab.performClick();
                    settle();
                    System.out.println("[start] tab " + name + " tapped:");
                    // Prints the fragments of the screen that owns the bar, which may no longer be
                    // the front screen after settle().
                    fragments(screen);
                }
            }
        }
    }

    /** Prints the open screens, the one in front last. */
    private void print() {
        System.out.println("[start] ----");
        for (Activity screen : screens) {
            print(screen);
        }
        if (TIMManager.getInstance().getLoginUser() != null) {
            System.out.println("[start] IM login: " + TIMManager.getInstance().getLoginUser());
        }
        // ShadowToast keeps the latest toast of the run, so the same toast can be printed again by
        // later calls.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("[start] last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void print(Activity screen) {
        System.out.println("[start] screen: " + screen.getClass().getName());
        List<String> texts = new ArrayList<>();
        // Starts from the decor view, so texts from the whole window are collected.
        texts(screen.getWindow().getDecorView(), texts);
        System.out.println("[start] texts: " + texts);
        fragments(screen);
    }

    private static void fragments(Activity screen) {
        if (screen instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                // A fragment with no view yet counts as hidden, as does one whose view or any of
                // its ancestors is not visible.
                boolean shown = f.getView() != null && f.getView().isShown();
                List<String> texts = new ArrayList<>();
                if (shown) {
                    texts(f.getView(), texts);
                }
                System.out.println("[start]   fragment " + f.getClass().getName() + (shown ? " shown: " + texts : " (hidden)"));
            }
        }
    }

    /**
     * Depth-first in child order; isShown is false when the view or any ancestor is not visible,
     * so a hidden branch is skipped whole.
     */
    private static void texts(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        // TextView also matches its subclasses such as Button, CheckBox and EditText, so their
        // labels and typed text are collected.
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // An empty EditText is reported by its hint in parentheses; for example, an empty
            // field with hint Phone adds (Phone). An empty text with no hint adds nothing.
            if (t.length() == 0 && v instanceof EditText && ((EditText) v).getHint() != null) {
                t = "(" + ((EditText) v).getHint() + ")";
            }
            if (t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
