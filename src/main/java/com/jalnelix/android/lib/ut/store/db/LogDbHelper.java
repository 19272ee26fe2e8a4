package com.jalnelix.android.lib.ut.store.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Use a {@link android.database.sqlite.SQLiteDatabase} to store.
 * To access one of these in a database, use the static {@link com.jalnelix.android.lib.ut.store.db.DatabaseProvider#getWritableDatabase} method with application context.
 */
final class LogDbHelper extends SQLiteOpenHelper {

    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE  " + LogDbContract.Entry.TABLE_NAME + "( " +
                    LogDbContract.Entry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    LogDbContract.Entry.COLUMN_NAME_TIME + " INTEGER NOT NULL," +
                    LogDbContract.Entry.COLUMN_NAME_CONTENT + " TEXT NOT NULL);";

    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + LogDbContract.Entry.TABLE_NAME;

    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "ut.db";

    public LogDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table is dropped first so that recreating it also works when this runs from
        // onUpgrade.
        db.execSQL(SQL_DELETE_ENTRIES);
        db.execSQL(SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and recreates it, so all stored logs are discarded.
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }
}
