// Stand-in for Ali auth's kernel context (com.ali.auth.sdk is not served): the application
// context the Baichuan/auth SDK runs in, which is this process's Application.
package com.ali.auth.third.core.context;

import android.content.Context;

public final class KernelContext {
    private KernelContext() {
    }

    public static Context getApplicationContext() {
        try {
            // the Application of this process, as the SDK records it at its start
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application in this process", e);
        }
    }
}
