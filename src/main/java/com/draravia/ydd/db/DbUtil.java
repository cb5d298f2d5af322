package com.draravia.ydd.db;

import android.content.Context;

import com.draravia.commlib.BaseApplication;

/**
 * The app's local databases.
 */
public class DbUtil {

    /** Deletes every database of the app (logout clears the user's local data). */
    public static void clear() {
        Context context = BaseApplication.getContext();
        for (String name : context.databaseList()) {
            context.deleteDatabase(name);
        }
    }
}
