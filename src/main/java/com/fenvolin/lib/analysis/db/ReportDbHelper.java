/*
 * Opens the SQLite database "analysis.db" at schema version 4 and defines its four tables:
 * analysis, apm, crash and basic. onCreate builds all of them for a new install. onUpgrade adds
 * the tables that older schema versions lacked and never creates analysis, so an upgraded database
 * keeps the analysis table it already has.
 */
package com.fenvolin.lib.analysis.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ReportDbHelper extends SQLiteOpenHelper {
    public ReportDbHelper(Context context) {
        super(context, "analysis.db", null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table analysis(_id integer primary key,data_content text,report_policy integer,report_status integer,enent_id " +
                "text,date integer)");
        db.execSQL("create table apm(_id integer primary key,data_content text,report_policy integer,report_status integer,enent_id " +
                "text,date integer,priority integer)");
        db.execSQL("create table crash(_id integer primary key,device_info text,date integer,report_status integer," +
                "crash text)");
        db.execSQL("create table basic(_id integer primary key,content text,report_policy integer,report_status integer," +
                "date integer,log_type integer,priority integer)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // An upgrade from version 2 runs this block and the next, creating crash, apm and basic.
        // An upgrade from version 3 skips this block and creates only basic.
        if (oldVersion <3) {
            db.execSQL("create table crash(_id integer primary key,device_info text,date integer,report_status integer," +
                    "crash text)");
            db.execSQL("create table apm(_id integer primary key,data_content text,report_policy integer,report_status integer,enent_id " +
                    "text,date integer,priority integer)");
        }
        if(oldVersion <=3) {
            db.execSQL("create table basic(_id integer primary key,content text,report_policy integer,report_status integer," +
                    "date integer,log_type integer,priority integer)");
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
    }
}
