/*
 * Opens UserDetailActivity for a uid passed as EXTRA_UID and waits until userDetail is loaded. One
 * test follows and unfollows PLAYER, reopening the page to see the follow state and fan count kept
 * by the server. The other adds an album photo for ME and checks the layout of the user's own
 * page. ChatSession runs around each test.
 */
package com.draravia.fruit.im.userinfo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draravia.ydd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.chat.ChatSession;

@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        ChatSession.start();
    }

    @After
    public void tearDown() {
        ChatSession.stop();
    }

    private static UserDetailActivity open(String uid) throws InterruptedException {
        Intent intent = new Intent().putExtra(UserDetailActivity.EXTRA_UID, uid);
        UserDetailActivity activity = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        // open returns only once userDetail is non-null.
        ChatSession.waitFor(() -> activity.userDetail != null);
        return activity;
    }

    @Test
    public void followingIsKeptByTheServerAndTheButtonUnfollowsNext() throws Exception {
        UserDetailActivity activity = open(ChatSession.PLAYER);
        TextView follow = activity.findViewById(R.id.tv_follow_btn);
        assertEquals("关注", follow.getText().toString());
        assertEquals("ID:" + ChatSession.PLAYER, ((TextView) activity.findViewById(R.id.tv_uid)).getText().toString());
        // PLAYER starts unfollowed, with 0 fans.
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_fans_num)).getText().toString());

        // Follows, waits for the button text to change, then opens a fresh activity so "已关注" and 1
        // fan must come from the server.
        activity.findViewById(R.id.ly_follow_btn).performClick();
        ChatSession.waitFor(() -> "已关注".contentEquals(follow.getText()));
        UserDetailActivity reopened = open(ChatSession.PLAYER);
        assertEquals("已关注", ((TextView) reopened.findViewById(R.id.tv_follow_btn)).getText().toString());
        assertEquals("1", ((TextView) reopened.findViewById(R.id.tv_fans_num)).getText().toString());

        // Clicks the first activity's button again, not the reopened one's, to unfollow.
        activity.findViewById(R.id.ly_follow_btn).performClick();
        ChatSession.waitFor(() -> "关注".contentEquals(follow.getText()));
        assertEquals("关注", ((TextView) open(ChatSession.PLAYER).findViewById(R.id.tv_follow_btn)).getText().toString());
    }

    @Test
    public void ownPageShowsTheAvatarAndEachAlbumPhotoInThePager() throws Exception {
        // Reuses the edit test's helper to put one photo into ME's album before the page opens.
        UserDetailEditActivityTest.addPhoto(folder.newFile("p.png"));
        UserDetailActivity activity = open(ChatSession.ME);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // With one album photo added, the pager must have 2 pages and the indicator 2 children.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.ly_indicator)).getChildCount());
        // On the user's own page the edit icon is shown and the button panel is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_edit).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ly_btn_panel).getVisibility());
    }
}
