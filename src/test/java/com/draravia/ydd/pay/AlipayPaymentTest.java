/*
 * Checks that AlipayPayment, on a Robolectric device without the Alipay app, ends the order
 * unpaid.
 */
package com.draravia.ydd.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlipayPaymentTest {

    @Test
    public void withoutTheAlipayAppAnOrderEndsUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        // This callback receives the result and records it; the one below receives nothing.
        new AlipayPayment().pay(activity, "app_id=1&biz_content=%7B%7D&sign=x", (isSuccess, msg) -> answers.add(isSuccess));
        new AlipayPayment().pay(activity, "app_id=1&biz_content=%7B%7D&sign=x", () -> answers.add(true));
        // Runs the results posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // There is one answer in all, and it is false: the no-argument callback was never called.
        assertEquals(1, answers.size());
        assertFalse(answers.get(0));
    }
}
