/*
 * Opens the log cache database and creates its single logs table the first time the database is
 * opened. SqliteLogStore instances share this table and keep their rows apart by the type column.
 */
package com.fenvolin.lib.report;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 文件描述：数据库帮助类
 *
 */
class LogDbHelper extends SQLiteOpenHelper {

    //表名
    public static final String TABLE_LOGS = "logs";

    //日志类别
    public static final String LOG_TYPE = "type";
    //ID,用于主键供删除所需ID
    public static final String LOG_ID_1 = "id";
    //ID,用于存入数据log id
    public static final String LOG_ID = "log_id";
    //用户ID
    public static final String LOG_USER_ID = "log_user_id";
    //TYPE
    public static final String LOG_TYPE_1 = "log_type";
    //ACTION
    public static final String LOG_ACTION = "log_action";
    //SOURCE
    public static final String LOG_SOURCE = "log_source";
    //MORE
    public static final String LOG_MORE = "log_more";
    //TIME
    public static final String LOG_TIME = "log_time";
    //状态
    public static final String STATUS = "status";

    //数据库名
    private static final String DATABASE_NAME = "fenvolin_log_cache.db";
    private static final int DATABASE_VERSION = 1;

    public LogDbHelper(Context context) {
            // The application context is used so the helper does not hold on to an Activity or
            // other shorter-lived context.
            super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }
        
    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder creator = new StringBuilder();

        creator.append("create table ").append(TABLE_LOGS).append("(");
        creator.append(LOG_ID_1)
               .append(" integer primary key autoincrement,");
        creator.append(LOG_TYPE).append(" text,");
        creator.append(LOG_ID).append(" text,");
        creator.append(LOG_USER_ID).append(" text,");
        creator.append(LOG_TYPE_1).append(" text,");
        creator.append(LOG_ACTION).append(" text,");
        creator.append(LOG_SOURCE).append(" text,");
        creator.append(LOG_MORE).append(" text,");
        creator.append(LOG_TIME).append(" integer,");
        // New rows start with status 0, the value SqliteLogStore.load selects on.
        creator.append(STATUS).append(" integer default ").append(0);
        creator.append(")");

        db.execSQL(creator.toString());
    }
        
    /**
     * Nothing runs on upgrade, so raising DATABASE_VERSION would leave an existing table
     * unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 不需要
    }

}
