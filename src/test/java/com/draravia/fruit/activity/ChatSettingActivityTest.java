/*
 * Robolectric tests of the chat settings page for one peer, run against a chat backend that
 * ChatSession starts before each test and stops after it. The helper open builds the page with a
 * ChatInfo carrying the peer's id. It returns only once the peer's name is shown and the loading
 * dialog raised on opening has closed, so the tests act on a settled page. One test blocks the
 * peer through a confirmation dialog and checks the state on a second page opened afterwards; the
 * other saves a remark name on the remark page and reads it back on the settings page.
 */
package com.draravia.fruit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.draravia.ydd.R;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.chat.ChatSession;

@RunWith(RobolectricTestRunner.class)
public class ChatSettingActivityTest {

    @Before
    public void setUp() throws Exception {
        ChatSession.start();
    }

    @After
    public void tearDown() {
        ChatSession.stop();
    }

    private static ChatSettingActivity open() throws InterruptedException {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(ChatSession.PEER);
        // The page reads its ChatInfo from the extra named content, and the id set above is the
        // peer the page looks up.
        Intent intent = new Intent().putExtra("content", chatInfo);
        ChatSettingActivity activity = Robolectric.buildActivity(ChatSettingActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tvName);
        // The name view is filled from an answer to the page's own request, so the helper waits
        // for it rather than reading it right after setup.
        ChatSession.waitFor(() -> "小萌".contentEquals(name.getText()));
        // The block state the page asks for on opening has landed (its loading dialog is gone).
        Dialog loading = ShadowDialog.getLatestDialog();
        // The dialog is captured before waiting, so the wait watches that one dialog and not
        // whichever dialog happens to be latest later.
        ChatSession.waitFor(() -> !loading.isShowing());
        return activity;
    }

    @Test
    public void blockingAfterTheConfirmationIsKeptByTheServerAndUnblockingUndoesIt() throws Exception {
        ChatSettingActivity activity = open();
        Switch black = activity.findViewById(R.id.switchBlack);
        assertFalse(black.isChecked());
        // Clicking the row raises a confirmation instead of switching at once; the latest dialog
        // is taken as that confirmation and its sure button is clicked.
        activity.findViewById(R.id.rlBlack).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tvSure).performClick();
        ChatSession.waitFor(black::isChecked);

        // A fresh page reads the block state from the server, so its switch being checked shows
        // the block was stored and not only drawn.
        Switch reopened = open().findViewById(R.id.switchBlack);
        ChatSession.waitFor(reopened::isChecked);
        // The second click is on the first page's row, and this test expects it to unblock without
        // clicking any confirmation.
        activity.findViewById(R.id.rlBlack).performClick();
        ChatSession.waitFor(() -> !black.isChecked());
    }

    @Test
    public void aSavedRemarkNamesThePeerInTheSettings() throws Exception {
        ChatSettingActivity activity = open();
        activity.findViewById(R.id.rlMarkName).performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        // The remark page is told whose remark it edits through the uid extra, which must be the
        // peer's id.
        assertEquals(ChatSession.PEER, started.getStringExtra("uid"));
        RemarkActivity remark = Robolectric.buildActivity(RemarkActivity.class, started).setup().get();
        ((EditText) remark.findViewById(R.id.clearEt)).setText("小萌同学");
        remark.findViewById(R.id.tvSave).performClick();
        // Saving finishes the remark page, and the settings page's name is read right after with
        // no wait.
        assertTrue(remark.isFinishing());
        assertEquals("小萌同学", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
    }
}
