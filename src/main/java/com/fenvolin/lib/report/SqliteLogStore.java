/*
 * LogStore backed by the shared logs table and scoped to one type value, so several stores can
 * share that table. insert writes a pending row, load reads pending rows of this type back with
 * their row key, and delete removes rows by that key, so only entries returned by load can be
 * deleted. Database errors in these methods are caught and printed, not thrown.
 */
package com.fenvolin.lib.report;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：sqlite 保存
 *
 */
class SqliteLogStore implements LogStore<LogEntry> {
	private SQLiteOpenHelper helper;

	private String type;
	
	public SqliteLogStore(Context context, String type) {
		helper = new LogDbHelper(context);

		this.type = type;
	}

	@Override
    public void insert(LogEntry log) {
		ContentValues values = new ContentValues();
		// The store's type goes into the type column, while the entry's own type goes into
		// log_type.
		values.put(LogDbHelper.LOG_TYPE, type);
		values.put(LogDbHelper.LOG_USER_ID, log.getUserId());
		values.put(LogDbHelper.LOG_ID, log.getLogId());
		values.put(LogDbHelper.LOG_TYPE_1, log.getType());
		values.put(LogDbHelper.LOG_ACTION, log.getAction());
		values.put(LogDbHelper.LOG_SOURCE, log.getSource());
		values.put(LogDbHelper.LOG_MORE, log.getMore());
		values.put(LogDbHelper.LOG_TIME, log.getTime());

		values.put(LogDbHelper.STATUS, 0);

        try{
            SQLiteDatabase db = helper.getWritableDatabase();
            // A failed insert is only printed, so the entry is lost without the caller knowing.
            db.insert(LogDbHelper.TABLE_LOGS, null, values);
        }catch (Exception e){
            e.printStackTrace();
        }
	}

	@Override
    public List<LogEntry> load(int limit) {
		List<LogEntry> logs = new ArrayList<LogEntry>();

		String selection, selectionArgs[];
		StringBuilder selectionFormatter = new StringBuilder();
        selectionFormatter.append(LogDbHelper.LOG_TYPE)
                .append("=? and ").append(LogDbHelper.STATUS).append("=?");

        selection = selectionFormatter.toString();
        // Only rows of this store's type with status 0 match; nothing here changes status, so a
        // row keeps coming back until it is deleted.
        selectionArgs = new String[] { type, String.valueOf(0) };

        try{
            SQLiteDatabase db = helper.getReadableDatabase();
            // The limit goes in as text: 10 returns at most ten rows, 0 returns none and a
            // negative value means no limit in SQLite. No order is given, so rows come back in
            // whatever order SQLite uses.
            Cursor cursor =
                    db.query(LogDbHelper.TABLE_LOGS, new String[] {
                            LogDbHelper.LOG_ID_1,
                            LogDbHelper.LOG_USER_ID, LogDbHelper.LOG_ID,
                            LogDbHelper.LOG_TYPE_1, LogDbHelper.LOG_ACTION,
                            LogDbHelper.LOG_SOURCE, LogDbHelper.LOG_MORE,
                            LogDbHelper.LOG_TIME }, selection, selectionArgs, null,
                            null, null, String.valueOf(limit));

            while (cursor.moveToNext()) {
                LogEntry log = new LogEntry();
                // Indices follow the projection above: 0 is the row key and 7 is the time.
                log.id = cursor.getLong(0);
                log.setUserId(cursor.getString(1));
                log.setLogId(cursor.getString(2));
                log.setType(cursor.getString(3));
                log.setAction(cursor.getString(4));
                log.setSource(cursor.getString(5));
                log.setMore(cursor.getString(6));
                log.setTime(cursor.getLong(7));

                logs.add(log);
            }

            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }

        // If reading fails partway, the rows read so far are still returned.
        return logs;
	}

	@Override
    public void delete(List<LogEntry> deleted) {
		SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();

            // All deletes share one transaction: if any throws, setTransactionSuccessful is
            // skipped and endTransaction rolls every delete back; an empty list commits an empty
            // transaction.
            db.beginTransaction();
            for (LogEntry log : deleted) {
                deleteRow(log, db);
            }

            db.setTransactionSuccessful();
        } catch(Exception e){
            e.printStackTrace();
        } finally {
            // db is still null when opening the database failed, and then no transaction was
            // begun.
            if (db != null) {
                db.endTransaction();
            }
        }
	}

    private void deleteRow(LogEntry log, SQLiteDatabase db) {
        StringBuilder selectionFormatter = new StringBuilder();
        selectionFormatter.append(LogDbHelper.LOG_ID_1).append("=?");

        String selection = selectionFormatter.toString();
        // Matches the row key, so each entry removes at most one row.
        String[] selectionArgs = new String[] { String.valueOf(log.id) };

        db.delete(LogDbHelper.TABLE_LOGS, selection, selectionArgs);
    }
}
