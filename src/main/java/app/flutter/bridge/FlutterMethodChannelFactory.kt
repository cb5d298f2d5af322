/*
 * Builds the method channel on FlutterBoost's engine Dart executor, under the registry's method
 * channel name, as ChannelRegistry's lazy initializer.
 */
package app.flutter.bridge

import com.idlefish.flutterboost.FlutterBoost
import io.flutter.plugin.common.MethodChannel

object FlutterMethodChannelFactory : Function0<MethodChannel> {
    override fun invoke(): MethodChannel = MethodChannel(
        FlutterBoost.instance().engineProvider().dartExecutor,
        ChannelRegistry.METHOD_CHANNEL_NAME
    )
}
