package com.draravia.commlib;

import android.app.Application;
import android.content.Context;

/**
 * Application base of the library code: holds the application context for code that has none.
 */
public class BaseApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
