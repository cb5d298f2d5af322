/*
 * Each call builds a new EventChannel named com.flutter.qz/event on the FlutterBoost engine's Dart
 * executor, so the engine must already exist.
 */
package app.flutter.bridge

import com.idlefish.flutterboost.FlutterBoost
import io.flutter.plugin.common.EventChannel

/**
 * 事件通道 EventChannel 提供者（以 FlutterBoost.instance().engineProvider() 的 DartExecutor 创建）
 */
object EventChannelProvider : () -> EventChannel {
    override fun invoke(): EventChannel {
        return EventChannel(FlutterBoost.instance().engineProvider().dartExecutor, "com.flutter.qz/event")
    }
}
