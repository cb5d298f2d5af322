package com.draravia.ydd;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.draravia.ydd.utils.YddUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.util.SpUtils;

/**
 * Every layout of the app's own (R.layout's fields with a file in src/main/res/layout, not the
 * libraries' ones) inflates with the app's theme.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {

    /**
     * View classes that layouts name and that other parts of the work still have to add. A layout
     * may fail only because one of these is missing; each entry must still be missing, so it has
     * to go as soon as its class is there. Empty this list at merge.
     */
    private static final Set<String> EXPECTED_MISSING = new HashSet<>(Arrays.<String>asList());

    @Test
    public void everyLayoutInflates() throws Exception {
        for (String name : EXPECTED_MISSING) {
            assertTrue(name + " is there now: take it off EXPECTED_MISSING", isMissing(name));
        }
        // The profile layout (fragment_mine) shows the signed-in user's profile as it inflates.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "sp_user_info", "{\"status\":\"ok\",\"res\":{\"uid\":7}}");
        YddUtils.mUserInfo = null;
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> waiting = new ArrayList<>();
        int checked = 0;
        for (Field field : R.layout.class.getFields()) {
            if (!new File("src/main/res/layout", field.getName() + ".xml").exists()) {
                continue;
            }
            checked++;
            try {
                inflater.inflate(field.getInt(null), new FrameLayout(inflater.getContext()), false);
            } catch (RuntimeException e) {
                String missing = missingClass(e);
                if (missing == null || !EXPECTED_MISSING.contains(missing)) {
                    throw new AssertionError("layout " + field.getName() + " does not inflate", e);
                }
                waiting.add(field.getName() + " (" + missing + ")");
            }
        }
        assertTrue("no layout of src/main/res/layout found", checked > 0);
        System.out.println(checked + " layouts, waiting for a view class: " + waiting);
    }

    private static boolean isMissing(String name) {
        try {
            Class.forName(name);
            return false;
        } catch (ClassNotFoundException e) {
            return true;
        }
    }

    private static String missingClass(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof ClassNotFoundException) {
                String message = String.valueOf(t.getMessage());
                return message.substring(message.lastIndexOf(' ') + 1);
            }
        }
        return null;
    }
}
