/*
 * Checks that YoungerDialog, built as an activity, shows its route name, finishes on the "close"
 * channel call and ignores an unknown one. A recording Result notes any reply, so the test can
 * prove the handler sends none.
 */
package com.draravia.fruit.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.idlefish.flutterboost.FlutterBoost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.flutter.bridge.ChannelRegistry;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class YoungerDialogTest {

    @Test
    public void closeFromTheDartPageFinishesTheDialog() {
        YoungerDialog dialog = Robolectric.buildActivity(YoungerDialog.class).setup().get();
        DartExecutor dart = FlutterBoost.instance().engineProvider().getDartExecutor();
        final List<String> answers = new ArrayList<>();
        // Records each kind of reply as a string, so any answer of any kind would make the list
        // non-empty.
        MethodChannel.Result result = new MethodChannel.Result() {
            @Override
            public void success(Object value) {
                answers.add("success " + value);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answers.add("error " + errorCode);
            }

            @Override
            public void notImplemented() {
                answers.add("notImplemented");
            }
        };

        assertEquals("router_younger_dialog", firstText(dialog));
        // An unknown method must neither finish the dialog nor, per the final check, be answered
        // even with notImplemented.
        dart.invokeFromDart(ChannelRegistry.METHOD_CHANNEL_NAME, "unknown", null, result);
        assertFalse(dialog.isFinishing());
        dart.invokeFromDart(ChannelRegistry.METHOD_CHANNEL_NAME, "close", null, result);
        assertTrue(dialog.isFinishing());
        // YoungerDialog answers neither call; the Dart side waits.
        assertTrue(answers.isEmpty());
    }

    /**
     * Reads the text of the content frame's first child; throws ClassCastException if that child
     * is not a TextView.
     */
    private static String firstText(YoungerDialog dialog) {
        android.view.ViewGroup content = dialog.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }
}
