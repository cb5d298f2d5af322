/*
 * Page is a BaseChannelFragment with a fixed route and params. Its handler answers every method
 * call with "route:method:id". The test adds two pages to one activity and calls the shared
 * channel name from the Dart side after each add. Each answer comes from the page added most
 * recently before the call. It also checks that the first page's container text starts with its
 * route and contains its params.
 */
package app.flutter.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.idlefish.flutterboost.FlutterBoost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class BaseChannelFragmentTest {

    /** A Flutter page whose handler answers each call with its route and the call's "id". */
    public static class Page extends BaseChannelFragment {
        /**
         * Put in front of every answer, so the test can tell which page handled a call.
         */
        private final String route;

        /**
         * The public no-argument constructor lets the fragment manager re-create the page; it uses
         * the route "router_test".
         */
        public Page() {
            this("router_test");
        }

        Page(String route) {
            this.route = route;
        }

        @Override
        public String getRouteName() {
            return route;
        }

        @Override
        public Map<String, Object> buildPageParams() {
            // The container's text is expected to contain this as "token=t1".
            return Collections.<String, Object>singletonMap("token", "t1");
        }

        @Override
        public void onMethodCall(MethodCall call, MethodChannel.Result result) {
            // argument("id") is null when the call has no arguments or no id, and it prints as
            // "null". For example, getLocation with {id=7} on router_home_page answers
            // "router_home_page:getLocation:7".
            result.success(route + ":" + call.method + ":" + call.<Integer>argument("id"));
        }
    }

    /** The Dart side's Result: keeps the answers it gets. */
    private static class Answers implements MethodChannel.Result {
        /**
         * Answers in arrival order. Unlike the shared Answers class, error keeps only the code.
         */
        final List<Object> got = new ArrayList<>();

        @Override
        public void success(Object result) {
            got.add(result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            got.add("error " + errorCode);
        }

        @Override
        public void notImplemented() {
            got.add("notImplemented");
        }
    }

    @Test
    public void theLastResumedPageAnswersTheDartSidesCallsOnTheSharedChannel() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DartExecutor dart = FlutterBoost.instance().engineProvider().getDartExecutor();
        Answers answers = new Answers();

        Page first = new Page("router_home_page");
        // commitNow adds and resumes the page synchronously, so it is in place before the Dart
        // call below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, first).commitNow();
        dart.invokeFromDart(ChannelRegistry.METHOD_CHANNEL_NAME, "getLocation", Collections.singletonMap("id", 7), answers);

        Page second = new Page("router_chat_sayhello");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, second).commitNow();
        // Null arguments give "null" for the id, which shows the second page answered.
        dart.invokeFromDart(ChannelRegistry.METHOD_CHANNEL_NAME, "display", null, answers);

        // The first call was answered by the home page and the second by the chat page, in that
        // order, on the same channel name.
        assertEquals(List.of("router_home_page:getLocation:7", "router_chat_sayhello:display:null"), answers.got);
        // The container shows the route and params that the page names.
        String shown = ((TextView) first.getView()).getText().toString();
        // The shown text is the assertion message, so a failure prints what the container really
        // displayed.
        assertTrue(shown, shown.startsWith("router_home_page") && shown.contains("token=t1"));
    }
}
