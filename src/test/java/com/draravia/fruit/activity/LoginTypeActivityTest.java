/*
 * A single Robolectric test of the login type page: with the agreement box ticked, a WeChat login
 * that comes back cancelled must show the cancellation toast and close the loading dialog.
 */
package com.draravia.fruit.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.draravia.ydd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTypeActivityTest {

    @Test
    public void aWeChatSignInThatComesBackCancelledClosesTheDialogAndSaysSo() {
        LoginTypeActivity activity = Robolectric.buildActivity(LoginTypeActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        activity.findViewById(R.id.btnLoginWx).performClick();
        // The cancelled answer is handled on the main looper, so it is idled before the toast and
        // the dialog are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast("用户取消登录"));
        assertFalse(activity.mLoadingDialog.isShowing());
    }
}
