/*
 * Reads and writes values in the one private preferences file. put picks the typed setter from the
 * value's runtime class, and get picks the typed getter from the default's class. A key should
 * therefore be read with a default of the type it was stored with.
 */
package app.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings (one SharedPreferences file). A value is read back with the type
 * of the default given; a missing key gives the default.
 */
public class SpUtils {

    /**
     * Changing this name leaves the stored values in the old file.
     */
    public static final String FILE_NAME = "ydd_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its toString text. Putting a null string removes the
            // key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, but a later read in this process already sees
        // the new value.
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T def) {
        SharedPreferences sp = sp(context);
        // A missing key returns def itself, even when it is null, without calling a typed getter.
        if (!sp.contains(key)) {
            return def;
        }
        Object value;
        if (def instanceof Integer) {
            value = sp.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            value = sp.getLong(key, (Long) def);
        } else if (def instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Float) {
            value = sp.getFloat(key, (Float) def);
        } else {
            // A default of another type, such as a Double, is read as text. A key stored as an int
            // but read here throws ClassCastException from getString.
            value = sp.getString(key, def == null ? null : def.toString());
        }
        // T is not checked here; only the default's class chooses the getter.
        return (T) value;
    }

    public static String getString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void save(Context context, String key, String value) {
        put(context, key, value);
    }

    /**
     * Removes every key in the file, whatever code stored it.
     */
    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }
}
