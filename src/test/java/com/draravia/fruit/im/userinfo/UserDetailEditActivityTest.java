/*
 * Tests UserDetailEditActivity against the local backend. open waits for both the user detail and
 * the photo list, and server reads backend paths directly with the current token to check what was
 * saved. The tests edit the nickname through SelectionActivity and the hometown through a picker
 * dialog, try a failed upload, and delete an album photo. addPhoto and click are static helpers,
 * and UserDetailActivityTest also uses addPhoto.
 */
package com.draravia.fruit.im.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draravia.ydd.R;
import com.draravia.ydd.ShopSession;
import com.draravia.ydd.utils.YddUtils;
import com.tencent.qcloud.tim.uikit.component.SelectionActivity;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import app.chat.ChatSession;
import localbackend.BackendServer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class UserDetailEditActivityTest {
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

    private static UserDetailEditActivity open() throws InterruptedException {
        UserDetailEditActivity activity = Robolectric.buildActivity(UserDetailEditActivity.class).setup().get();
        // Waits until both userDetail and photoList are set, since the tests read each of them.
        ChatSession.waitFor(() -> activity.userDetail != null && activity.photoList != null);
        return activity;
    }

    private static String server(String path) {
        // Calls the path with a null body and the saved token; callers only search the returned
        // text with contains.
        return ShopSession.callQuietly(path, null, YddUtils.getToken());
    }

    @Test
    public void anEditedNicknameAndHometownAreSavedOnTheServer() throws Exception {
        UserDetailEditActivity activity = open();
        activity.findViewById(R.id.tv_nickname).performClick();
        // The nickname click starts SelectionActivity; its intent is rebuilt into a real activity,
        // the text is typed, and the title bar's right group is clicked to confirm.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class, started).setup().get();
        ((EditText) selection.findViewById(R.id.tuikit_selection_input)).setText("新名字");
        ((TitleBarLayout) selection.findViewById(R.id.tuikit_selection_title)).getRightGroup().performClick();
        // The new name must show at once in nicknameValue, while the server save is awaited
        // afterwards.
        assertEquals("新名字", activity.nicknameValue.getText().toString());
        ChatSession.waitFor(() -> server("api/user/detail").contains("\"nickname\":\"新名字\""));

        activity.findViewById(R.id.tv_hometown).performClick();
        // The hometown picker is the latest dialog; clicking "确定" without changing anything must
        // give "湖南省长沙市".
        Dialog picker = ShadowDialog.getLatestDialog();
        click(picker.getWindow().getDecorView(), "确定");
        assertEquals("湖南省长沙市", activity.hometownValue.getText().toString());
        ChatSession.waitFor(() -> server("api/user/detail").contains("\"hometown\":\"湖南省长沙市\""));
    }

    @Test
    public void aFailedUploadAddsNoPhoto() throws Exception {
        UserDetailEditActivity activity = open();
        ArrayList<String> result = new ArrayList<>();
        // An empty file is offered as the picked image, and its upload must fail.
        result.add(folder.newFile("empty.png").getPath());
        // Calls onActivityResult directly with REQUEST_IMAGE and a one-path "result" list,
        // skipping the picker.
        activity.onActivityResult(UserDetailEditActivity.REQUEST_IMAGE, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", result));
        ChatSession.waitFor(() -> "照片上传失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.ly_upload_images)).getChildCount());
    }

    @Test
    public void deletingAnAlbumPhotoRemovesItHereAndOnTheServer() throws Exception {
        // The photo is added on the server before the activity opens, so it is part of the loaded
        // list.
        addPhoto(folder.newFile("p.png"));
        UserDetailEditActivity activity = open();
        LinearLayout images = activity.findViewById(R.id.ly_upload_images);
        assertEquals(1, images.getChildCount());

        images.getChildAt(0).findViewById(R.id.ly_img_del).performClick();
        ChatSession.waitFor(() -> images.getChildCount() == 0);
        assertTrue(activity.photoList.getList().isEmpty());
        // The server's photo list must no longer contain any "photo_id".
        assertFalse(server("api/user/photo/list").contains("photo_id"));
    }

    /** An image uploaded and added to the logged-in user's album, as the backend takes them. */
    static void addPhoto(File png) throws Exception {
        // Writes a 4x4 RGB PNG into the given file and uploads it as multipart "img" with the
        // current token. The url from res.url is then registered through api/user/photo/add. The
        // response is closed by try-with-resources.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("img", png.getName(), RequestBody.create(png, MediaType.parse("image/png"))).build();
        Request request = new Request.Builder().url(BackendServer.get().baseUrl() + "api/upload/img")
                .header("token", YddUtils.getToken()).post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String url = new JSONObject(response.body().string()).getJSONObject("res").getString("url");
            ShopSession.call("api/user/photo/add", new JSONObject().put("url", url).toString(), YddUtils.getToken());
        }
    }

    /** Clicks the view under view that shows text. */
    static boolean click(View view, String text) {
        // Searches depth first in child order and returns performClick's result for a matching
        // TextView; if that click returns false, the search goes on to later siblings, and the
        // method gives false when nothing matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
