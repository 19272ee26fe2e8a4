/*
 * Queues analytics records in the "analysis" table and uploads them in batches through the
 * AbsReportHelper cycle. insertLog stores a record and starts a report right away for policy 0, or
 * when shouldReport allows. queryLogs decides whether a batch is worth sending, and buildRequest
 * packs that batch into one CompletePayload.
 */
package com.fenvolin.lib.analysis;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.payload.BasePayload;
import com.fenvolin.lib.analysis.payload.CompletePayload;
import com.fenvolin.lib.analysis.network.NetworkUtils;
import com.fenvolin.lib.analysis.reportbody.LaunchReportBody;
import com.fenvolin.lib.config.IdentityUtil;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class EventManager extends AbsReportHelper<ReportRecord>{

	private static EventManager instance;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	private EventManager(Context context) {
		super(context);
	}

	public static EventManager getInstance(Context context) {
		if (instance == null) {
			instance = new EventManager(context);
		}
		return instance;
	}

	@Override
	protected long insertLog(ReportRecord log) {
		long rowId = -1;
		try {
			SQLiteDatabase reportDb = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("data_content", log.content);
			values.put("date", log.date);
			values.put("report_status", 0);
			values.put("report_policy",log.reportPolicy);
			rowId = reportDb.insert("analysis", null, values);
			// Policy 0 records trigger a report at once. Records with other policies wait until
			// shouldReport allows it.
			if( log.reportPolicy == 0 || shouldReport()){
				reportPending();
			}
			AbsReportHelper.log.info("has insert one user log：[" + log.toString() + "]");
		} catch (Exception e1) {
			AbsReportHelper.log.error("insert user log error" + e1);
		}
		return rowId;
	}
	
	public void addAndFlush(){
		// Queues a launch record with policy 0, then flushes pending rows.
		ReportRecord record = new ReportRecord(new LaunchReportBody(),0);
		reportLog(record);
		reportPending();
	}
	
	public void flushEvents(){
		reportPending();
	}
	

	@Override
	protected String getTableName() {
		return "analysis";
	}

	@Override
	protected List<ReportRecord> queryLogs(SQLiteDatabase db, String where) {
		int cnt = 0;
		List<ReportRecord> list = null;
		// Ordering by report_policy then _id puts any policy 0 rows first, so the first row alone
		// decides hasP0. At most 50 rows are read.
		Cursor cursor = db.query("analysis",
				new String[] { "_id", "date",
								"data_content", "report_policy"},
				where,null, null, null, "report_policy,_id", "50");
		if (cursor != null) {
			list = new ArrayList<ReportRecord>();
			cnt = cursor.getCount();
			log.error("###event: optionUserLogList() cursor " + cnt);
			boolean hasP0 = false;
			while (cursor.moveToNext()) {
				
				if( cursor.getPosition() == 0 && cursor.getInt(3) == 0 ){
					hasP0 = true;
				}
				
				// This acts as !hasP0 && cnt < 20. With no policy 0 row first and fewer than 20
				// rows, the loop stops before adding any row. So 12 batch rows return an empty
				// list, while 25 return all 25.
				if( !hasP0 &&  (hasP0 || cnt < 20) ){
					log.error("EVENT:没有实时日志，批量日志总数低于20，不上报 return");
					break;
				}
				long rowid = cursor.getLong(0);

				ReportRecord newLog = new ReportRecord();
				newLog.rowId = rowid;
				newLog.content = NetworkUtils.decryptString(cursor.getString(2));
				newLog.date = cursor.getLong(1);
				list.add(newLog);
			}
			cursor.close();
		}
		return list;
	}
	

	@Override
	protected BasePayload buildRequest(List<ReportRecord> userLogList) {
		
		// An IdentityHashMap with a new String key per record keeps each record as its own
		// "content" entry. An equals-based map would collapse them into one.
		Map<String, String> params = new IdentityHashMap<String, String>();
		for (ReportRecord userLog : userLogList) {
			params.put(new String("content"), userLog.contentWithDate());
		}
		BasePayload post = new CompletePayload(IdentityUtil.context,
				UrlConfig.uploadDiUrl);
		post.setParams(params);

		return post;
	}
	
	@Override
	protected String getReportUrl() {
		return UrlConfig.uploadDiUrl;
	}
}
