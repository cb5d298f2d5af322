// Stand-in for FlutterBoost 1.x's com.idlefish.flutterboost.BoostChannel: events to the Dart side go
// as method "__event__" {name, arguments} on the channel "flutter_boost" of the shared engine; the
// Dart side's calls on that channel ("openPage") go to the handler FlutterBoost.init sets.
package com.idlefish.flutterboost;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class BoostChannel {
    public static final String NAME = "flutter_boost";
    public static final String EVENT_METHOD = "__event__";

    private final MethodChannel methodChannel;

    BoostChannel(BinaryMessenger messenger) {
        methodChannel = new MethodChannel(messenger, NAME);
    }

    void setMethodCallHandler(MethodChannel.MethodCallHandler handler) {
        methodChannel.setMethodCallHandler(handler);
    }

    public void sendEvent(String name, Map args) {
        Map<String, Object> event = new HashMap<>();
        event.put("name", name);
        event.put("arguments", args);
        methodChannel.invokeMethod(EVENT_METHOD, event);
    }
}
