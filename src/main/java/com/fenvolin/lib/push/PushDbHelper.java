/*
 * Opens the database "kdpush.db" at version 1 through the application context and creates its
 * single push table, where received messages are recorded by push id, digest and date.
 */
package com.fenvolin.lib.push;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class PushDbHelper extends SQLiteOpenHelper {

    public PushDbHelper(Context context) {
        super(context.getApplicationContext(), "kdpush.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "create table push(_id integer primary key,push_id text,content text,md5 text,date integer)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
