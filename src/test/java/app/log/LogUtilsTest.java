/*
 * Checks that LogUtils.logLong splits a long message into pieces, by planting a Timber tree that
 * records every DEBUG message.
 */
package app.log;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class LogUtilsTest {

    private final List<String> logged = new ArrayList<>();

    @After
    public void uproot() {
        // Removing the planted trees keeps this test's recorder from catching other tests' logs.
        Timber.uprootAll();
    }

    @Test
    public void aLongMessageIsLoggedInChunksOf3072() {
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                if (priority == Log.DEBUG) {
                    logged.add(message);
                }
            }
        });
        StringBuilder msg = new StringBuilder();
        for (int i = 0; i < 7000; i++) {
            // A 7000-character message that cycles a to z makes each chunk's content distinct.
            msg.append((char) ('a' + i % 26));
        }
        LogUtils.logLong("Gift", msg.toString());

        // 7000 = 3072 + 3072 + 856, so there are three pieces, each prefixed with the tag and ---.
        assertEquals(3, logged.size());
        assertEquals("Gift---" + msg.substring(0, 3072), logged.get(0));
        assertEquals("Gift---" + msg.substring(3072, 6144), logged.get(1));
        assertEquals("Gift---" + msg.substring(6144), logged.get(2));
    }
}
