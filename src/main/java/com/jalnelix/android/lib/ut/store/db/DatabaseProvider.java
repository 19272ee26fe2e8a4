/*
 * Lazily creates one LogDbHelper from the application context and hands out its writable database.
 * The public getter is synchronized, so the helper is built at most once.
 */
package com.jalnelix.android.lib.ut.store.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

final class DatabaseProvider {

    private static LogDbHelper helper;

    public static synchronized SQLiteDatabase getWritableDatabase(Context context) {
        return getHelper(context).getWritableDatabase();
    }

    private static LogDbHelper getHelper(Context context) {
        if (helper == null) {
            helper = new LogDbHelper(context.getApplicationContext());
        }
        return helper;
    }
}
