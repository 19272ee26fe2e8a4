/*
 * Opens the IM SQLite database through SQLiteOpenHelper and passes every create, upgrade and
 * downgrade callback, plus the schema version, to IMProvider.config. That config must be set
 * before construction, because the constructor reads its version at once.
 */
package com.fenvolin.lib.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper {

    DatabaseHelper(Context context, String databaseName) {
        super(
                context,
                databaseName,
                null,
                IMProvider.config.getVersion());
    }

    @Override public void onCreate(SQLiteDatabase db) {
        IMProvider.config.onCreate(db);
    }

    @Override public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        IMProvider.config.onUpgrade(db, oldV, newV);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        IMProvider.config.onDowngrade(db, oldVersion, newVersion);
    }

    /**
     * Both accessors only call the parent, so the first call opens the file and may run onCreate,
     * onUpgrade or onDowngrade.
     */
    @Override public SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    @Override public SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }
}
