/*
 * Turns any object into a JSON string by passing it straight to JsonUtils.toJson.
 */
package lib.core.common.json;

import app.common.json.JsonUtils;

public class JsonUtil {

    public static String objectToJsonStr(Object o) {
        return JsonUtils.toJson(o);
    }
}
