package app.flutter.bridge

import com.idlefish.flutterboost.containers.FlutterFragment
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

/**
 * MethodChannel 处理 Fragment 基类。
 *
 * 子类需实现 [getRouteName] 返回路由名，
 * 并实现 [buildPageParams] 返回页面参数。
 */
abstract class BaseChannelFragment : FlutterFragment(), MethodChannel.MethodCallHandler,
    EventChannel.StreamHandler {

    /** 由子类实现，返回当前页面路由名。 */
    abstract fun getRouteName(): String

    /** 由子类实现，构建传递给 Flutter 侧的页面参数。 */
    abstract fun buildPageParams(): Map<String, Any?>?

    override fun getContainerUrl(): String = getRouteName()

    override fun getContainerUrlParams(): Map<String, Any?>? = buildPageParams()

    /**
     * ChannelRegistry holds shared channels. Re-registering on each resume makes the last resumed
     * fragment the handler for all calls and events.
     */
    override fun onPause() {
        super.onPause()
        // The page closing drops the shared channels, as a closing BaseBoostActivity does.
        if (activity?.isFinishing == true) {
            ChannelRegistry.methodChannel.setMethodCallHandler(null)
            ChannelRegistry.eventChannel.setStreamHandler(null)
        }
    }

    override fun onResume() {
        super.onResume()
        registerChannels()
    }

    /**
     * Both stream callbacks are empty, so this handler never sends events.
     */
    override fun onCancel(arguments: Any?) = Unit

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) = Unit

    /** 每次 onResume 时重新注册 MethodChannel 与 EventChannel 的处理器。 */
    private fun registerChannels() {
        ChannelRegistry.methodChannel.setMethodCallHandler(this)
        ChannelRegistry.eventChannel.setStreamHandler(this)
    }
}
