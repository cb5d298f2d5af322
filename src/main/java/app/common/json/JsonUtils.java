package app.common.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * The app's JSON helper (Gson). Reading answers null for empty or malformed text, so callers
 * null-check the result.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    /** The text as a JSON object, or null when it is empty or not an object. */
    public static JsonObject parseJsonObject(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }
}
