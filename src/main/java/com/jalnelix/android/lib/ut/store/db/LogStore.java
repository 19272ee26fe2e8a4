/*
 * Stores log text in the SQLite table described by LogDbContract, running every read and write as
 * a task on a shared two-thread pool. insert stamps each record with the current time, and
 * queryRecent returns the newest records through a RecordListCallback. deleteById and
 * deleteOlderThan remove rows. Each task fetches the database from DatabaseProvider, so all tasks
 * share one helper. Because two tasks can run at once, a delete submitted after an insert or a
 * query is not guaranteed to run after it.
 */
package com.jalnelix.android.lib.ut.store.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.jalnelix.android.lib.ut.WDUT;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LogStore {

    Context appContext;
    /**
     * Static, so tasks from every call share these two threads, and each public method returns
     * before its work is done.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);

    /**
     * Declared volatile so the double-checked locking in getInstance does not hand out a partly
     * built instance.
     */
    private static volatile LogStore instance;

    private LogStore(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Only the first call's context is kept, as its application context; contexts passed in later
     * calls are ignored.
     */
    public static LogStore getInstance(Context context) {
        if (instance == null) {
            synchronized (LogStore.class) {
                if (instance == null) {
                    instance = new LogStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * Get the recently stored log records in the database on a background thread, return the results via the callback.
     *
     * @param maxSize  limit the amount of records fetched from db to maxSize
     * @param callback callback to invoke when records loaded
     */
    public void queryRecent(int maxSize, final RecordListCallback<LogRecord> callback) {
        // With no callback there is nowhere to deliver results, so no query is scheduled.
        if (callback == null) {
            return;
        }
        // The limit is bound as a query argument, and SQLite treats a negative LIMIT as no limit.
        final String size = String.valueOf(maxSize);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DatabaseProvider.getWritableDatabase(appContext);
                Cursor netLog = null;
                List<LogRecord> list = new ArrayList<>();
                try {
                    // Ordering by _id descending puts the newest inserts first. For example, ids 1
                    // to 5 with maxSize 3 return 5, 4 and 3.
                    String sql = "select * from " + LogDbContract.Entry.TABLE_NAME + " ORDER BY _id DESC LIMIT ?";
                    netLog = db.rawQuery(sql, new String[]{size});
                    if (netLog.moveToFirst()) {
                        do {
                            String content = netLog.getString(netLog.getColumnIndexOrThrow(LogDbContract.Entry.COLUMN_NAME_CONTENT));
                            // Rows with empty content are skipped, so the list can be shorter than
                            // maxSize.
                            if (!TextUtils.isEmpty(content)) {
                                long id = netLog.getLong(netLog.getColumnIndexOrThrow(BaseColumns._ID));
                                long time = netLog.getLong(netLog.getColumnIndexOrThrow(LogDbContract.Entry.COLUMN_NAME_TIME));
                                list.add(new LogRecord(id, time, content));
                            }
                        } while (netLog.moveToNext());
                    }
                } catch (Exception e) {
                    WDUT.log.error(e.getMessage(), e);
                } finally {
                    if (netLog != null) {
                        netLog.close();
                    }
                    // This runs in finally, so once the database is obtained the callback gets a
                    // list even when the query fails; that list is empty or partial, because the
                    // error is only logged.
                    if (callback != null) {
                        callback.onLoaded(list);
                    }
                }
            }
        });
    }

    /**
     * Delete the log records older than the given age on an background thread.
     *
     * @param timestamp the age in milliseconds; records stored before now minus this value are deleted
     */
    public void deleteOlderThan(final long timestamp) {
        // The argument is an age. With now at 10,000 ms and an age of 3,000, rows with a time
        // below 7,000 are deleted.
        final long deleteTime = System.currentTimeMillis() - timestamp;
        // An age larger than the current time would give a negative cutoff, so nothing is
        // scheduled.
        if (deleteTime < 0) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String[] args = {String.valueOf(deleteTime)};
                SQLiteDatabase db = DatabaseProvider.getWritableDatabase(appContext);
                try {
                    // The delete is committed only if setTransactionSuccessful runs. After an
                    // exception, endTransaction in finally rolls it back.
                    db.beginTransaction();
                    db.delete(LogDbContract.Entry.TABLE_NAME, LogDbContract.Entry.COLUMN_NAME_TIME + " <?", args);
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    WDUT.log.error(e.getMessage(), e);
                } finally {
                    db.endTransaction();
                }
            }
        });
    }

    /**
     * stored a log record an background thread.
     *
     * @param content log record's info
     */
    public void insert(final String content) {
        // The content column is NOT NULL, so null content is dropped here instead of failing
        // inside the insert.
        if (content == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The time is taken when the task runs, not when insert was called.
                long now = System.currentTimeMillis();
                ContentValues values = new ContentValues();
                values.put(LogDbContract.Entry.COLUMN_NAME_TIME, now);
                values.put(LogDbContract.Entry.COLUMN_NAME_CONTENT, content);
                SQLiteDatabase db = DatabaseProvider.getWritableDatabase(appContext);
                try {
                    db.beginTransaction();
                    db.insert(LogDbContract.Entry.TABLE_NAME, null, values);
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    WDUT.log.error(e.getMessage(), e);
                } finally {
                    db.endTransaction();
                }
            }
        });
    }

    /**
     * Delete the log record whose id equal to the specified id on an background thread.
     *
     * @param id the id of the log records you want to delete.
     */
    public void deleteById(final long id) {
        // The id is not checked; an id with no matching row deletes nothing.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String[] args = {String.valueOf(id)};
                SQLiteDatabase db = DatabaseProvider.getWritableDatabase(appContext);
                try {
                    db.beginTransaction();
                    db.delete(LogDbContract.Entry.TABLE_NAME, BaseColumns._ID + " =?", args);
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    WDUT.log.error(e.getMessage(), e);
                } finally {
                    db.endTransaction();
                }
            }
        });
    }
}
