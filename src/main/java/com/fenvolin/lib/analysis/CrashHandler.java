/*
 * Catches uncaught exceptions and turns each into a crash record that is either uploaded at once
 * or kept in the "crash" table for a later report cycle. The singleton installs itself as the
 * default handler and remembers the previous one. On every crash it sends a statistics event.
 * Unless reporting is switched off or there is nothing to record, it then runs handleCrash on one
 * background thread. That thread builds a CrashLog, tries an upload, falls back to a file plus a
 * table row, sets the volatile finished flag and calls the previous handler.
 */
package com.fenvolin.lib.analysis;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.payload.BasePayload;
import com.fenvolin.lib.analysis.payload.UserPayload;
import com.fenvolin.lib.analysis.network.NetworkUtils;
import com.fenvolin.lib.config.IdentityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

public class CrashHandler extends AbsReportHelper<CrashLog> implements Thread.UncaughtExceptionHandler {

	private static ExecutorService executor = Executors.newSingleThreadExecutor();
	protected static CrashHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private volatile boolean finished = false;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	private CrashHandler(Context context) {
		super(context);
		if (context != null){
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	public static CrashHandler getInstance(Context context) {
		// Lazy creation has no synchronization. Only the first call's context decides whether the
		// handler gets installed, and later arguments are ignored.
		if (instance == null) {
			instance = new CrashHandler(context);
		}
		return instance;
	}

	@Override
	public void uncaughtException(final Thread thread, final Throwable ex) {
        log.error("=====uncaughtException "+Thread.currentThread()+ex.getMessage());
        reportable = true;
		int sleepCount = 0;
        // If a loaded config turns crash reporting off, or there is no exception or context, the
        // background work is skipped and the crash goes straight to the previous handler.
        if (ConfigManager.isConfigLoaded() && !ConfigManager.isCrashEnabled()) {
        	reportStatistics(ex,"StatisticsConfigManager.isConfigReady(): " + ConfigManager.isConfigLoaded() + " !StatisticsConfigManager.isCrashSwitchOpen(): " + !ConfigManager.isCrashEnabled());
            passToDefaultHandler(thread, ex);
        } else if (ex == null || IdentityUtil.context == null) {
        	reportStatistics(ex,"ex == null: " + (ex == null) + " CmpUtils.mContext == null: " + (IdentityUtil.context == null));
            passToDefaultHandler(thread, ex);
		} else {
			reportStatistics(ex,null);
			executor.execute(new Runnable() {
				public void run() {
					handleCrash(thread,ex);
				}
			});
            // Only on ART does the crashing thread wait, checking finished every 100 ms for at
            // most 151 checks, so handleCrash gets time to run before uncaughtException returns.
            if(isArtRuntime()){
                log.error("ART");
                // wait up to about 15 seconds for the crash to be handled
                while (!finished && sleepCount <= 150) {
                    try {
                        Thread.sleep(100);
                        log.error("######sleep 100");
                    } catch( Exception ee ){
                    	;
                    }
                    sleepCount++;
                }
           }
        }
	}
	
	private boolean isArtRuntime() {
		String property = System.getProperty("java.vm.version");
		// A java.vm.version starting with "2" counts as ART, and a missing property counts as not
		// ART.
		return ( property != null && property.startsWith("2") );
	}

	protected void handleCrash(Thread thread, Throwable e) {
		CrashLog log = new CrashLog();
		log.initContent(e);
		// When online, it makes one upload attempt with this single log through doReportLogs. Only
		// if that fails is the trace written to disk and queued in the table for a later cycle.
		if(IdentityUtil.isNetworkAvailable(IdentityUtil.context)){
			List<CrashLog> logs = new ArrayList<CrashLog>();
		    logs.add(log);
			if(!doReportLogs(logs)){
				log.saveToFile(e);
				insertLog(log);
			}
		    AbsReportHelper.log.error("crash: report end");
		}else{
			log.saveToFile(e);
			insertLog(log);
		}
		// Set before forwarding, so the waiting loop in uncaughtException can stop.
		finished = true;
		passToDefaultHandler(thread, e);
	}
	
	/**
	 * Sends a fixed custom event (id 10030) through AnalysisTracker. The exception message goes in
	 * "locale" and the skip reason in "extra", with "no error" when no reason was given.
	 */
	public void reportStatistics(Throwable ex,String extra){
        Map<String, String> requestpairs = new HashMap<String, String>();
        requestpairs.put("id", "10030");
        requestpairs.put("type", "1");
        requestpairs.put("action", "1");
        requestpairs.put("locale", ex != null ? ex.getMessage():"ex == null");
        requestpairs.put("extra", TextUtils.isEmpty(extra) ? "no error":extra);
        AnalysisTracker.recordCustom(IdentityUtil.context, 0, requestpairs);
    }
	
	public void passToDefaultHandler(Thread thread, Throwable e){
        // Only crashes on the main looper thread reach the previous handler, and crashes on other
        // threads are not forwarded.
        if(Looper.getMainLooper().getThread() == thread ){
        	if( defaultHandler != null ){
                log.error("crash: exit process");
                defaultHandler.uncaughtException(thread, e);
            }
		}
	}
	
	@Override
	protected long insertLog(CrashLog crash) {
		long rowId = -1;
		try {
			SQLiteDatabase reportDb = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// The content JSON is stored encrypted in device_info. The crash column holds the file
			// path, or the raw trace when no file was written, and CrashLog(Cursor) reads both
			// back.
			values.put("device_info", NetworkUtils.encryptString(crash.content));
			values.put("date", crash.timestamp);
			values.put("crash", crash.filePath);
			values.put("report_status", 0);
			rowId = reportDb.insert("crash", null, values);
			log.info("has insert one crash log " + crash.content + " crashFilePath:" + crash.filePath);
		} catch (Exception e1) {
			log.error("insert crash log error",e1);
		}
		return rowId;
	}

	private void deleteCrashFiles(List<CrashLog> needRemoveList){
		try {
			for(CrashLog crash : needRemoveList) {
				// Entries whose filePath holds the raw trace instead of a path fail the exists
				// check and are skipped.
				if( !TextUtils.isEmpty(crash.filePath) ) {
					File file = new File(crash.filePath);
					if(file != null && file.exists() && !file.isDirectory()){
						log.error("delete filepath ="+ crash.filePath);
						file.delete();
					}
				}	
			}
		} catch (Throwable t) {
			log.error("delete file: failure " + t);
		}
	}

	@Override
	protected String getTableName() {
		return "crash";
	}
	
	@Override
	protected List<CrashLog> queryLogs(SQLiteDatabase db,String where){
		List<CrashLog> list = null;
		// Returns at most the 10 oldest rows by _id, with columns in the order CrashLog(Cursor)
		// reads by index. Returns null if the cursor is null.
		Cursor cursor = db.query("crash",
				new String[] { "_id", "date",
				"crash",	"device_info" },
				where, null, null,null, "_id", "10");
		if (cursor != null) {
			list = new ArrayList<CrashLog>();
			while (cursor.moveToNext()) {
				CrashLog crash = new CrashLog(cursor);
				list.add(crash);
			}
			cursor.close();
		}
		return list;
	}
	
	@Override
	protected BasePayload buildRequest(List<CrashLog> list) {
		Map<String, String> params = new HashMap<String, String>();
		JSONArray array = new JSONArray();
		for (CrashLog log : list) {
			array.put(log.json);
		}
		params.put(new String("reports"), array.toString());
		BasePayload request = new UserPayload(IdentityUtil.context, UrlConfig.uploadCrashUrl);
		request.setParams(params);
	
		return request;
	}
	
	@Override
	protected String getReportUrl() {
		return UrlConfig.uploadCrashUrl;
	}
	
	@Override
	public void onReportFinished(List<CrashLog> list) {
		deleteCrashFiles(list);
	}

	@Override
	public boolean isReportEnabled() {
		log.error("checkOtherCondition "+ reportable);
		return reportable;
	}
	
}
