package app.network;

import com.google.gson.Gson;

/**
 * Reads a server answer into a bean (Gson). Malformed text throws JsonSyntaxException; empty
 * text gives null.
 */
public class JsonParser {

    private static final Gson GSON = new Gson();

    public static <T> T parse(Class<T> cls, String json) {
        return GSON.fromJson(json, cls);
    }

    public static <T> T fromJson(Class<T> cls, String json) {
        return parse(cls, json);
    }
}
