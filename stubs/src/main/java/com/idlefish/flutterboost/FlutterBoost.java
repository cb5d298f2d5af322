// Stand-in for FlutterBoost 1.x (com.idlefish.flutterboost.FlutterBoost): the one shared engine,
// here a stand-in FlutterEngine with no Dart VM, and its BoostChannel.
package com.idlefish.flutterboost;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoost {
    private static FlutterBoost instance;

    private final FlutterEngine engine = new FlutterEngine();
    private final BoostChannel channel = new BoostChannel(engine.getDartExecutor());

    public static synchronized FlutterBoost instance() {
        if (instance == null) {
            instance = new FlutterBoost();
        }
        return instance;
    }

    public FlutterEngine engineProvider() {
        return engine;
    }

    public BoostChannel channel() {
        return channel;
    }
}
