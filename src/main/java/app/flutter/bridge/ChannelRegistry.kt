/*
 * Holds the bridge's channel names and channels that are built lazily and shared.
 */
package app.flutter.bridge

import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

object ChannelRegistry {
    const val METHOD_CHANNEL_NAME = "com.flutter.qz/method"
    const val EVENT_CHANNEL_NAME = "com.flutter.qz/event"

    /**
     * Built on first access, so FlutterBoost's engine must exist by then.
     */
    val methodChannel: MethodChannel by lazy(FlutterMethodChannelFactory)
    val eventChannel: EventChannel by lazy(EventChannelProvider)
}
