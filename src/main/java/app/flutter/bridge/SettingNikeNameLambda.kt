/*
 * Turns a callback with a success flag and a nickname into a Flutter reply, returning both in a
 * map under isOk and nikeName.
 */
package app.flutter.bridge

import io.flutter.plugin.common.MethodChannel

private class SettingNikeNameLambda(val result: MethodChannel.Result) : (Boolean, String) -> Unit {
    override operator fun invoke(isOk: Boolean, nikeName: String) {
        val resultMap = mutableMapOf<String, Any>()
        resultMap["isOk"] = isOk
        resultMap["nikeName"] = nikeName
        result.success(resultMap)
    }
}
