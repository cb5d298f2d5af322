/*
 * Exercises UiHelper's confirm box and option picker in a Robolectric activity. Each dialog's
 * decor view is searched depth-first by two helpers that find views by text or by type rather than
 * by id.
 */
package app.game.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.flyco.dialog.widget.NormalDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/** The confirm box and the one-wheel option picker of the profile and order screens. */
@RunWith(RobolectricTestRunner.class)
public class UiHelperTest {
    /**
     * A fresh activity is built before every test to host the dialogs.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void confirmButtonClosesTheBoxBeforeTheCallback() {
        AtomicInteger clicks = new AtomicInteger();
        // A one-element array lets the callback read the box, which is assigned only after
        // showConfirmDialogWithCallback returns. The callback asserts that the box is already
        // hidden, so this checks that the box closes before the callback runs.
        NormalDialog[] box = new NormalDialog[1];
        box[0] = UiHelper.showConfirmDialogWithCallback(activity, "确定要接单吗?", () -> {
            assertFalse(box[0].isShowing());
            clicks.incrementAndGet();
        });

        assertTrue(box[0].isShowing());
        View root = box[0].getWindow().getDecorView();
        assertNotNull(find(root, "确定要接单吗?"));
        find(root, "确定").performClick();

        // The single click must run the callback exactly once.
        assertEquals(1, clicks.get());
        assertFalse(box[0].isShowing());
    }

    @Test
    public void pickerStartsInTheMiddleAndWritesThePickedOption() {
        TextView option = new TextView(activity);
        option.setText("身高");
        TextView result = new TextView(activity);
        ArrayList<String> heights = new ArrayList<>(Arrays.asList("160", "170", "180", "190"));

        UiHelper.showOptionPicker(activity, heights, option, result, "cm");

        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        // The option view's text 身高 appears in the picker as its label.
        assertNotNull(find(root, "身高"));
        NumberPicker wheel = findWheel(root);
        // With four options the wheel starts at index 2, the option 180; setting index 1 then
        // picks 170.
        assertEquals(2, wheel.getValue());
        wheel.setValue(1);
        find(root, "确定").performClick();

        // The result view gets the bare option text; the unit cm that was passed in does not
        // appear.
        assertEquals("170", result.getText().toString());
        assertFalse(picker.isShowing());
    }

    /**
     * Returns the first TextView, in depth-first order, whose text equals the given string, or
     * null when nothing matches. Buttons match too, since Button extends TextView. contentEquals
     * compares a CharSequence, so styled text also matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first NumberPicker found depth-first under the view, or null.
     */
    private static NumberPicker findWheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = findWheel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
