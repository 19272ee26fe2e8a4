/*
 * Base for the SQLite-backed log stores: each subclass names its table, inserts rows and builds an
 * upload payload, while this class runs the shared report cycle. reportLog stores a record on
 * TaskExecutor. reportPending, on the same executor, checks the report gates, reads unreported
 * rows, marks them in flight, sends them through RequestLauncher.executeSync, and then deletes or
 * resets them according to the server's reply. report_status is the shared state: 0 means waiting,
 * and 1 means sent and awaiting confirmation. All stores share one static database helper, and
 * each construction trims the table to the 2000 rows with the highest _id.
 */
package com.fenvolin.lib.analysis;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.db.ReportDbHelper;
import com.fenvolin.lib.analysis.log.Logger2;
import com.fenvolin.lib.analysis.net.IResultListener;
import com.fenvolin.lib.analysis.net.RawResponse;
import com.fenvolin.lib.analysis.net.RequestLauncher;
import com.fenvolin.lib.analysis.net.handler.ProxyError;
import com.fenvolin.lib.analysis.payload.BasePayload;
import com.fenvolin.lib.analysis.network.NetworkUtils;
import com.fenvolin.lib.config.DeviceIdentity;
import com.fenvolin.lib.config.IdentityUtil;
import com.fenvolin.lib.config.KdEntity;
import com.fenvolin.lib.config.TaskExecutor;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * T carries rowId, which links each in-memory record to its row for status updates; it is set only
 * after a successful insert.
 */
public abstract class AbsReportHelper<T extends BaseLog> {

    protected static final Logger2 log = NetworkUtils.getLogger();
    /**
     * Static, so every subclass shares the helper from the most recent construction with a
     * non-null context. If no construction has had one, it stays null, and each database method
     * here then fails into its catch block.
     */
    protected static SQLiteOpenHelper dbHelper;

    protected boolean reportable = true;

    static {
        // never true; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    protected AbsReportHelper(Context context) {
        super();
        if (context != null) {
            dbHelper = new ReportDbHelper(context);
        }
        // Runs on every construction, before any report, so an oversized table is cut back at
        // start. A count of -1 from a failed query trims nothing.
        trimOverflow(getLogCount());
    }

    protected int getLogCount() {
        // -1 marks a failed count; shouldReport treats it as a reason to report.
        int count = -1;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.rawQuery("select count(*) from " + getTableName(), null);
            cursor.moveToFirst();
            count = cursor.getInt(0);
        } catch (Exception e) {
            log.error("check should report error" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    public void reportLog(final T data) {
        // Identity setup happens on the calling thread, ahead of the queued insert.
        DeviceIdentity.ensureIdentity(IdentityUtil.appContext);

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long row = insertLog(data);
                // A failed insert returns -1; rowId is then left unset, so the record is linked to
                // no row.
                if (row < 0) {
                    return;
                }
                data.rowId = row;
            }
        });
    }

    protected void reportPending() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Nothing is read or sent unless every gate in checkReportCondition passes.
                // onReportFinished then runs whatever the upload outcome, with the fetched list,
                // which may be empty or null.
                if (checkReportCondition()) {
                    List<T> list = fetchUnreportedLogs();
                    doReportLogs(list);
                    onReportFinished(list);
                }
            }
        });
    }

    protected abstract long insertLog(T data);

    protected boolean doReportLogs(final List<T> list){
        log.debug("doReportAnalysisLog start");
        try {
            if (list == null || list.size() == 0) {
                reportable = false;
                log.debug("There is no log to report");
                return false;
            }

            // Marking the batch 1 before sending keeps a later fetch, which reads only status 0,
            // from picking up the same rows again. If this update fails, nothing is sent.
            boolean updateStatus = updateReportStatus(list, 1);
            if (! updateStatus) {
                log.debug("update user log report status error");
                return false;
            }
            final int oldSize = list.size();

            BasePayload payload = buildRequest(list);

            // A one-element array lets the listener write the outcome. The method returns whatever
            // the listener has set by the time executeSync returns, or false if neither callback
            // has run.
            final boolean[] result = new boolean[1];

            log.debug("start to report user log, size: " + oldSize);

            RequestLauncher.executeSync(payload, new IResultListener() {

                @Override
                public void onResult(RawResponse rawResponse) {
                    JSONObject json = rawResponse.getJson();
                    if (json != null) {
                        log.debug("UserLogReportHelper doReportUserLogs success" + json);
                        result[0] = true;
                        // Rows are deleted only when the server's count equals the batch size,
                        // e.g. 50 sent and count 50. A reply of 48, a missing count (read as 0),
                        // or an error resets all 50 to 0 for a later retry. The result stays true
                        // even on a count mismatch, and the delete removes every status-1 row in
                        // the table, not just this batch.
                        if (oldSize == json.optInt("count")) {
                            deleteReportedLogs();
                        } else {
                            updateReportStatus(list, 0);
                        }
                        return;
                    }
                    log.error("UserLogReportHelper doReportUserLogs onResult json is null");
                    result[0] = false;
                    updateReportStatus(list, 0);
                }

                @Override
                public void onError(ProxyError proxyError) {
                    // The subclass hook sees the error before the rows are reset.
                    onReportResult(proxyError);
                    log.error("UserLogReportHelper doReportUserLogs error" + (proxyError == null ? "error is null" : proxyError.getErrorMessage()));
                    result[0] = false;
                    updateReportStatus(list, 0);
                }
            });

            return result[0];
        } catch (Throwable e) {
            // any failure while reporting counts as not reported
        }

        return false;
    }

    protected abstract BasePayload buildRequest(List<T> list);

    public void onReportResult(ProxyError proxyError) {
    }

    public void onReportFinished(List<T> list) {
    }

    protected boolean isReportEnabled() {
        return true;
    }

    /**
     * The gates run in order: SDK switch, report permission, a stored identity with a suid, then
     * the throttle keyed by getReportUrl. The first gate that fails returns false.
     */
    protected boolean checkReportCondition() {
        if (! ConfigManager.isSdkEnabled()) {
            log.debug("AbsReportHelper.java checkReportCondition(): report switch is open false");
            return false;
        }

        boolean authorized = IdentityUtil.isReportAllowed(IdentityUtil.appContext);
        if (authorized) {
            KdEntity kdEntity = DeviceIdentity.loadKdEntity(IdentityUtil.appContext);
            if (kdEntity == null || !kdEntity.hasSuid()) {
                log.error("AbsReportHelper.java checkReportCondition(): report error: suid is null");
                return false;
            }

            if (! ActionThrottle.isReady(getReportUrl())) {
                log.debug("AbsReportHelper.java checkReportCondition(): Two reporting interval is too short");
                return false;
            }
            return true;
        }

        return false;
    }

    /**
     * Applies status to each row by rowId inside one transaction. If any update throws,
     * endTransaction runs without setTransactionSuccessful, so every change is rolled back and
     * false is returned. A null or empty list returns false without touching the database.
     */
    protected boolean updateReportStatus(List<T> list, int status) {
        if (list == null || list.size() == 0) {
            return false;
        }
        SQLiteDatabase sqLiteDatabase = null;
        boolean updateStatus = false;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            for (T data : list) {
                ContentValues values = new ContentValues();
                values.put("report_status", status);

                sqLiteDatabase.update(getTableName(), values, "_id" + "=" + data.rowId, null);
            }
            sqLiteDatabase.setTransactionSuccessful();
            updateStatus = true;
        } catch (Exception e) {
            log.error("update user logs error" + e);
        } finally {
            try {
                if (sqLiteDatabase != null) {
                    sqLiteDatabase.endTransaction();
                }
            } catch (Exception e) {
                log.error("updateUserLogsReporting: sqLiteDatabase SQLiteException cannot rollBack, no transaction is active");
            }
        }
        return updateStatus;
    }

    /**
     * Falls back to an empty list when the query throws, but queryLogs itself may return null.
     */
    protected List<T> fetchUnreportedLogs() {
        List<T> list = new ArrayList<T>();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String where = "report_status" + "=0";
            list = queryLogs(db, where);
        } catch (Exception e) {
            log.error("catch exception obtain user log error" + e);
        }
        return list;
    }

    protected void deleteReportedLogs() {
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            sqLiteDatabase.delete(getTableName(), "report_status" + "=" + 1, null);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            log.error("delete user logs error:" + e);
        } finally {
            try {
                if (sqLiteDatabase != null) {
                    sqLiteDatabase.endTransaction();
                }
            } catch (Exception e) {
                log.error("deleteUserLogs: sqLiteDatabase SQLiteException cannot rollBack, no transaction is active");
            }
        }
    }

    protected abstract String getTableName();

    protected abstract List<T> queryLogs(SQLiteDatabase db, String where);

    /**
     * Deletes the lowest _id rows above 2000. Example: 2150 rows give overcount 150; the query
     * lists the 150 lowest _id values in ascending order, the cursor moves to the last of them,
     * and every row with _id up to that value is deleted, leaving 2000.
     */
    private void trimOverflow(int count) {
        if (IdentityUtil.debug) {
            log.error(getTableName() + " : checkUserLogOverstep count= " + count);
        }
        if (count > 2000) {
            int overcount = count - 2000;
            Cursor cursor = null;
            try {
                SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
                String table = getTableName();
                String[] columns = new String[]{"_id"};
                cursor = sqLiteDatabase.query(table, columns, null, null, null, null, "_id", String.valueOf(overcount));
                log.error("=========cursor size" + cursor.getCount());
                if (cursor != null) {
                    cursor.moveToLast();
                    sqLiteDatabase.delete(table, "_id <= " + cursor.getInt(cursor.getColumnIndex("_id")), null);
                }
            } catch (Exception e) {
                NetworkUtils.reportError("catch exception", "checkUserLogOverstep error" + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * True when the count is unknown (-1) or above 20: 21 rows report, and 20 do not.
     */
    protected boolean shouldReport() {
        int logCount = getLogCount();
        if (logCount < 0 || logCount > 20) {
            return true;
        }

        return false;
    }

    protected abstract String getReportUrl();

}
