// Stand-in for the Flutter embedding's EventChannel (with EventSink, StreamHandler): the Dart side's
// listen/cancel reach the StreamHandler; what is sent on the EventSink reaches the Dart side's listener.
package io.flutter.plugin.common;

/**
 * Hands listen and cancel calls on this channel to the StreamHandler and passes sink events
 * straight to the Dart side's listener in process, with no codec, unlike the Flutter embedding,
 * which encodes each message.
 */
public final class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** The handler replaces any earlier one. */
    public void setStreamHandler(StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new IncomingStreamRequestHandler(handler));
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }

    private final class IncomingStreamRequestHandler implements MethodChannel.MethodCallHandler {
        private final StreamHandler handler;
        private Sink activeSink;

        IncomingStreamRequestHandler(StreamHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onMethodCall(MethodCall call, MethodChannel.Result result) {
            if ("listen".equals(call.method)) {
                // A new listen ends the stream still open, as with the real embedding.
                if (activeSink != null) {
                    activeSink = null;
                    handler.onCancel(null);
                }
                activeSink = new Sink(this);
                // An exception from onListen propagates from here and leaves activeSink set,
                // whereas the Flutter embedding catches it, clears the sink and answers with an
                // error.
                handler.onListen(call.arguments, activeSink);
                result.success(null);
            } else if ("cancel".equals(call.method)) {
                if (activeSink == null) {
                    result.error("error", "No active stream to cancel", null);
                    return;
                }
                activeSink = null;
                handler.onCancel(call.arguments);
                result.success(null);
            } else {
                result.notImplemented();
            }
        }
    }

    private final class Sink implements EventSink {
        private final IncomingStreamRequestHandler owner;
        private boolean ended;

        Sink(IncomingStreamRequestHandler owner) {
            this.owner = owner;
        }

        /** The Dart listener, while this sink's stream is open and someone listens. */
        private EventSink target() {
            return ended || owner.activeSink != this ? null : messenger.listener(name);
        }

        @Override
        public void success(Object event) {
            EventSink target = target();
            if (target != null) {
                target.success(event);
            }
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            EventSink target = target();
            if (target != null) {
                target.error(errorCode, errorMessage, errorDetails);
            }
        }

        @Override
        public void endOfStream() {
            EventSink target = target();
            ended = true;
            if (target != null) {
                target.endOfStream();
            }
        }
    }
}
