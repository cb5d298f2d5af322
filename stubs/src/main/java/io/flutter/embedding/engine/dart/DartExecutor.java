// Stand-in for the Flutter embedding's DartExecutor: the engine's BinaryMessenger, in process; no Dart
// runs, and invokeFromDart / setDartHandler / listenFromDart / cancelFromDart play the Dart pages' part.
package io.flutter.embedding.engine.dart;

import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DartExecutor implements BinaryMessenger {
    private static final String TAG = "DartExecutor";
    private final Map<String, MethodChannel.MethodCallHandler> platformHandlers = new ConcurrentHashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new ConcurrentHashMap<>();
    private final Map<String, EventChannel.EventSink> dartListeners = new ConcurrentHashMap<>();

    // ---- platform side (MethodChannel, EventChannel) ----

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            platformHandlers.remove(channel);
        } else {
            platformHandlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result reply) {
        deliver(dartHandlers.get(channel), call, reply);
    }

    @Override
    public EventChannel.EventSink listener(String channel) {
        return dartListeners.get(channel);
    }

    // ---- the Dart side's part ----

    /** Invokes method on channel as a Dart page would; result gets the platform handler's answer,
     *  or notImplemented when no handler is set on that channel. */
    public void invokeFromDart(String channel, String method, Object arguments, MethodChannel.Result result) {
        deliver(platformHandlers.get(channel), new MethodCall(method, arguments), result);
    }

    /** Sets (null removes) the Dart side's handler for what the platform invokes on channel. */
    public void setDartHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            dartHandlers.remove(channel);
        } else {
            dartHandlers.put(channel, handler);
        }
    }

    /** Listens to the event channel: listener gets what the platform's StreamHandler sends;
     *  result, if any, gets the answer to "listen". */
    public void listenFromDart(String channel, Object arguments, EventChannel.EventSink listener, MethodChannel.Result result) {
        dartListeners.put(channel, listener);
        invokeFromDart(channel, "listen", arguments, result);
    }

    /** Stops listening to the event channel. */
    public void cancelFromDart(String channel, Object arguments, MethodChannel.Result result) {
        dartListeners.remove(channel);
        invokeFromDart(channel, "cancel", arguments, result);
    }

    /** Hands call to handler; with no handler, result gets notImplemented. An answer nobody waits
     *  for (result null) is only logged, as the engine drops it. */
    private static void deliver(MethodChannel.MethodCallHandler handler, MethodCall call, MethodChannel.Result result) {
        MethodChannel.Result reply = result != null ? result : new LoggedReply(call.method);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(call, reply);
        }
    }

    private static final class LoggedReply implements MethodChannel.Result {
        private final String method;

        LoggedReply(String method) {
            this.method = method;
        }

        @Override
        public void success(Object result) {
            Log.d(TAG, method + " -> " + result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            Log.d(TAG, method + " -> error " + errorCode + ": " + errorMessage);
        }

        @Override
        public void notImplemented() {
            Log.d(TAG, method + " -> not implemented");
        }
    }
}
