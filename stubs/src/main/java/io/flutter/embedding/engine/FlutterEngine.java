// Stand-in for the Flutter embedding's io.flutter.embedding.engine.FlutterEngine: no Dart VM or
// renderer, only the DartExecutor whose channels link the platform side with the Dart side's part.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
