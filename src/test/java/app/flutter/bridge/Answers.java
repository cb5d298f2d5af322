package app.flutter.bridge;

import java.util.ArrayList;
import java.util.List;

import io.flutter.plugin.common.MethodChannel;

/** The Dart side's Result in the Flutter page tests: keeps the answers it gets. */
public class Answers implements MethodChannel.Result {
    public final List<Object> got = new ArrayList<>();

    @Override
    public void success(Object result) {
        got.add(result);
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        got.add("error " + errorCode + ": " + errorMessage);
    }

    @Override
    public void notImplemented() {
        got.add("notImplemented");
    }
}
