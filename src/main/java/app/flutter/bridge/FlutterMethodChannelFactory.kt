package app.flutter.bridge

import e.r.a.i_2
import io.flutter.plugin.common.MethodChannel

/**
 * Lazy initializer for ChannelRegistry.methodChannel; it runs once, on first access.
 */
object FlutterMethodChannelFactory : Function0<MethodChannel> {
    override fun invoke(): MethodChannel = MethodChannel(
        i_2.h().f().dartExecutor,
        ChannelRegistry.METHOD_CHANNEL_NAME
    )
}
