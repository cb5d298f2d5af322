/*
 * Robolectric test that drives RealNameActivity through the Dart method channel. A user record is
 * stored and loaded first. The Dart side then calls "imagePicker", and the activity is expected to
 * launch the image-list picker. The file that picker returns must reach the Dart caller as a byte
 * array. That answer arrives asynchronously, so it is polled for before it is checked.
 */
package com.draravia.fruit.flutter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.draravia.commlib.BaseApplication;
import com.draravia.ydd.utils.YddUtils;
import com.idlefish.flutterboost.FlutterBoost;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import app.common.util.SpUtils;
import app.flutter.bridge.Answers;
import app.flutter.bridge.ChannelRegistry;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RealNameActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theIdPhotoThePickerReturnsGoesBackToTheRealNamePageAsItsBytes() throws Exception {
        // Writes the user record into shared preferences before updateUserInfo reloads it, so that
        // state exists before the activity is built.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "sp_user_info",
                "{\"status\":\"ok\",\"res\":{\"uid\":7,\"phone\":\"13800000000\",\"verfy_stat\":1}}");
        YddUtils.updateUserInfo();
        RealNameActivity activity = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        Answers answers = new Answers();

        // Simulates a Dart call to "imagePicker" with no arguments; answers collects whatever
        // result the Java side sends back.
        FlutterBoost.instance().engineProvider().getDartExecutor()
                .invokeFromDart(ChannelRegistry.METHOD_CHANNEL_NAME, "imagePicker", null, answers);

        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ISListActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker has only been started at this point, so nothing has been answered yet.
        assertTrue(answers.got.isEmpty());
        File photo = folder.newFile("id.jpg");
        byte[] bytes = {1, 2, 3, 4};
        Files.write(photo.toPath(), bytes);
        // Hands the started picker back RESULT_OK with a "result" list holding one path, the temp
        // file just written.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // the file is read on an IO thread, the answer comes on the main thread
        for (int i = 0; i < 250 && answers.got.isEmpty(); i++) {
            // Polls up to 250 rounds of 20 ms, about 5 seconds, idling the main looper each round
            // so posted work runs; it stops as soon as an answer lands.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(1, answers.got.size());
        // The single answer must be the file's exact four bytes, not its path.
        assertArrayEquals(bytes, (byte[]) answers.got.get(0));
    }
}
