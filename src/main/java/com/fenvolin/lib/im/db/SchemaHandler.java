package com.fenvolin.lib.im.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Creates and migrates the IM database schema.
 */
public interface SchemaHandler {

    /**
     * The schema version. Changing it makes the open helper call onUpgrade or onDowngrade.
     */
    int getVersion();

    void onCreate(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db, int oldV, int newV);

    void onDowngrade(SQLiteDatabase db, int oldV, int newV);
}
