// Part of the stand-in for the app's backend server: small helpers to build and read the JSON of
// its requests and answers (Gson tree).
package localbackend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Collection;

final class Js {
    static final Gson GSON = new Gson();

    private Js() {
    }

    /** An object of key/value pairs; a value is a JsonElement, a String, Number, Boolean or null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(el(item));
        }
        return a;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Collection) {
            return arr((Collection<?>) v);
        }
        return GSON.toJsonTree(v);
    }

    /** The JSON object of text: empty for an empty or non-object text, null for a broken one. */
    static JsonObject parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    static String str(JsonObject o, String key, String def) {
        if (!has(o, key)) {
            return def;
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String key, long def) {
        if (!has(o, key)) {
            return def;
        }
        try {
            return (long) o.get(key).getAsDouble();
        } catch (RuntimeException e) {
            throw new ApiError(4000, "参数错误: " + key);
        }
    }

    static int integer(JsonObject o, String key, int def) {
        return (int) num(o, key, def);
    }

    static double dbl(JsonObject o, String key, double def) {
        if (!has(o, key)) {
            return def;
        }
        try {
            return o.get(key).getAsDouble();
        } catch (RuntimeException e) {
            throw new ApiError(4000, "参数错误: " + key);
        }
    }

    /** A required text value. */
    static String need(JsonObject o, String key) {
        String v = str(o, key, "");
        if (v.isEmpty()) {
            throw new ApiError(4000, "缺少参数: " + key);
        }
        return v;
    }

    /** A required integer value (numbers and numeric text). */
    static int needInt(JsonObject o, String key) {
        String v = need(o, key);
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new ApiError(4000, "参数错误: " + key);
        }
    }

    /** A value that callers send either as a JSON string or as the object itself, as text. */
    static String jsonText(JsonObject o, String key) {
        if (!has(o, key)) {
            return "";
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
