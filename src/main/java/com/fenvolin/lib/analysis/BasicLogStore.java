/*
 * Stores basic and custom logs in the basic table through the shared report cycle, as a single
 * lazily created instance. insertLog writes a row with status 0 and may start a report at once.
 * queryLogs reads back batches of up to 50 rows. buildRequest wraps each row's content, joined
 * with its date, into a JSON array posted to uploadCommonUrl, which also keys the report throttle.
 */
package com.fenvolin.lib.analysis;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.payload.AppPayload;
import com.fenvolin.lib.analysis.payload.BasePayload;
import com.fenvolin.lib.analysis.network.NetworkUtils;
import com.fenvolin.lib.config.IdentityUtil;
import com.fenvolin.lib.config.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasicLogStore extends AbsReportHelper<ReportRecord> {

    private static BasicLogStore instance;
    private static String activeDateKey = "active_date";
    private static int activeDate = 0;

    static {
        // never true; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    private BasicLogStore(Context context) {
        super(context);

        // The stored active date is read from preferences when the single instance is built.
        activeDate = PrefsUtil.getInt(context, activeDateKey);
    }

    public static BasicLogStore getInstance(Context context) {
        if (instance == null) {
            instance = new BasicLogStore(context);
        }

        return instance;
    }

    @Override
    protected long insertLog(ReportRecord record) {
        log.debug("basic: start to insert one basic log");
        long row = -1;
        try {
            SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("content", record.content);
            values.put("date", record.date);
            values.put("report_status", 0);
            values.put("report_policy", record.reportPolicy);
            values.put("log_type", record.logType);
            row = sqLiteDatabase.insert("basic", null, values);
            // Reports right away for policy 0, or when the table holds more than 20 rows (counting
            // this one) or cannot be counted. For example, 20 rows before plus this one makes 21
            // and triggers a report.
            if (record.reportPolicy == 0 || shouldReport()) {
                reportPending();
            }
            log.debug("has insert one basic log：[" + record.toString() + "]");
        } catch (Exception e) {
            log.error("insert basic log error" + e);
        }
        return row;
    }

    @Override
    protected String getTableName() {
        return "basic";
    }

    @Override
    protected List<ReportRecord> queryLogs(SQLiteDatabase db, String where) {
        // At most 50 rows per batch, ordered by report_policy then _id, so lower policies and
        // older rows go first. Content is decrypted on read; report_policy and log_type are not
        // restored onto the record.
        Cursor cursor = db.query("basic", new String[] { "_id", "date", "content", "report_policy" }, where, null, null, null, "report_policy,_id", "50");
        if (cursor != null) {
            List<ReportRecord> list = new ArrayList<ReportRecord>();
            while (cursor.moveToNext()) {
                ReportRecord data = new ReportRecord();
                data.rowId = cursor.getLong(0);
                data.content = NetworkUtils.decryptString(cursor.getString(2));
                data.date = cursor.getLong(1);
                list.add(data);
            }
            return list;
        }
        return null;
    }

    @Override
    protected BasePayload buildRequest(List<ReportRecord> list) {
        Map<String, String> params = new HashMap<String, String>();
        try {
            JSONArray jsonArray = new JSONArray();
            for (ReportRecord record : list) {
                JSONObject bean = new JSONObject(record.contentWithDate());
                jsonArray.put(bean);
            }
            params.put("content", jsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppPayload payload = new AppPayload(IdentityUtil.appContext, UrlConfig.uploadCommonUrl);
        payload.setParams(params);

        return payload;
    }

    @Override
    protected String getReportUrl() {
        return UrlConfig.uploadCommonUrl;
    }

}
