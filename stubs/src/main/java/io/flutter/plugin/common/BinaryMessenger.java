// Stand-in for the Flutter embedding's io.flutter.plugin.common.BinaryMessenger: the link between the
// platform side and the Dart side of one engine, carrying calls and events in process (no encoding).
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Sets (null removes) the platform side's handler for the calls the Dart side sends on channel. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Sends a call to the Dart side's handler of channel; with none set, reply gets notImplemented. */
    void send(String channel, MethodCall call, MethodChannel.Result reply);

    /** The Dart side's listener of the event channel, or null while it listens to none. */
    EventChannel.EventSink listener(String channel);
}
