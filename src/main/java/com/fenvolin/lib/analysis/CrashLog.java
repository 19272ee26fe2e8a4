/*
 * Builds one crash record either from a Throwable or from a stored table row. initContent gathers
 * the stack trace chain and device figures into content, the JSON kept in storage. It also builds
 * json, the same data plus timestamp and report, which is what gets uploaded. saveToFile writes
 * the trace to a ".crash-" file and keeps its path. The Cursor constructor reverses this: it
 * decrypts the stored JSON and reads the trace from that file, or uses the stored text itself when
 * it is not a crash file path.
 */
package com.fenvolin.lib.analysis;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.log.Logger2;
import com.fenvolin.lib.analysis.network.NetworkUtils;
import com.fenvolin.lib.config.IdentityUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class CrashLog extends BaseLog {
    
	private static final Logger2 log = NetworkUtils.getLogger();
	public String content;
	public JSONObject json;
	public String filePath;
	public long timestamp;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public CrashLog() {
	}

	/**
	 * Column order must match the projection in CrashHandler.queryLogs: _id, date, crash,
	 * device_info. Any exception leaves json partly filled or null.
	 */
	public CrashLog(Cursor cursor) {
		rowId = cursor.getInt(0);
		filePath = cursor.getString(2);
		try {
			String sb = cursor.getString(3);
			json = new JSONObject(NetworkUtils.decryptString(sb));
			json.put("timestamp", String.valueOf(cursor.getLong(1)));
			String crashContent = filePath;
			// Only paths carrying the ".crash-" marker written by saveToFile are read as files.
			// Otherwise the column already holds the stack trace.
			if( filePath.contains(".crash-") ){
				crashContent = IdentityUtil.readFile(filePath);
			}
			log.error("get crashLog crashContent "+crashContent);
			json.put("report", TextUtils.isEmpty(crashContent) ? "unknown: read crash file error" : crashContent);
		} catch (Exception e) {
			log.error("class CrashLog.java - method CrashLog(Cursor) catch error: " + e);
		}
	}
	
	public boolean initContent(Throwable e) {
		boolean success = false;
		String stackInformation = getStackTrace(e);
		// Traces over 1024*950 = 972800 encoded bytes are cut to their first 972799 characters.
		if(  stackInformation.getBytes().length > (1024*950) ){
			stackInformation = stackInformation.substring(0, 1024*950 - 1);
		}
		timestamp = System.currentTimeMillis(); //记录crash发生的时间
		if ( !TextUtils.isEmpty(stackInformation) ) {
			try {
				JSONObject jsonObject = collectDeviceInfo();
				jsonObject.put("type",
						"Java Crash");// 类型crash字段 
				jsonObject.put("system", String.valueOf(android.os.Build.VERSION.SDK_INT));
				String msg = e.getMessage();
				jsonObject.put("crashinfo",TextUtils.isEmpty(msg) ? "unknown" : msg);
				
				msg = e.toString();
				// The crash type is the toString text before the first colon, so
				// "java.io.IOException: closed" gives "java.io.IOException". With no colon, the
				// whole text is used.
				int index = msg.indexOf(":");
				if( index > 0){
					jsonObject.put("crashtype",msg.substring(0, index));
				}else{
					jsonObject.put("crashtype",msg);
				}
				
				msg = readCrashCauseLine(stackInformation);
				jsonObject.put("keymethod",
						TextUtils.isEmpty(msg) ? "unknown" : msg);
				
				// Seconds between this crash and NetworkUtils.lastTimestamp, computed by integer
				// division of milliseconds.
				long upDuration = (timestamp - NetworkUtils.lastTimestamp)/1000;
				jsonObject.put("active_time_since_launch",upDuration);
				
				// content keeps only the device and crash fields. The timestamp and full trace go
				// only into json, the copy used for upload.
				content = jsonObject.toString();

				json = new JSONObject(content);
				json.put("timestamp", String.valueOf(timestamp)); 
				json.put("report", stackInformation);
				log.error("crashContent " + stackInformation);
				success = true;
			} catch (Throwable e2) {
				log.error("class CrashLog.java - method initContent(Throwable) catch error: " + e2);
			}
		}
		return success;
	}
	
	public String saveToFile(Throwable e) {
		String stackInfo = getStackTrace(e);

		try {
			Context context = IdentityUtil.context;
			if(context == null){
				return null;
			}
			String dirPath = IdentityUtil.getStorageDir(context);
			if ( TextUtils.isEmpty(dirPath) ){
				return null;
			}
			StringBuilder path = new StringBuilder(dirPath);
			path.append("/.analysis_crash");
			
			// Millisecond precision keeps the names of crashes within the same second apart.
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");
			String date = df.format(new Date());

			path.append(File.separator).append(".crash-")
					.append(date).append(".log");
			// filePath is set only when writeFile reports success, so the fallback below can still
			// apply.
			if(  !TextUtils.isEmpty(stackInfo) && IdentityUtil.writeFile(path.toString(), stackInfo,
					false)){
				filePath = path.toString();
			}

		} catch (Throwable e2) {
		    log.error("class CrashLog.java - method saveCrashInfo2File(Throwable) catch "
	    				+ "error while writing file: ", e2);
		}
		// without a file the stack trace itself is stored in place of the path
		if (filePath == null) {
			filePath = stackInfo;
		}
		return filePath;
	}
	
	/**
	 * Prints the throwable and then each cause in turn into one string. Any error yields a fixed
	 * "unknown" message instead, so callers always get a non-null result.
	 */
	private String getStackTrace(Throwable e) {
		
		StringWriter writer = null;
		PrintWriter pw = null;
		Throwable cause = null;
		
		try {
			writer = new StringWriter();
			pw = new PrintWriter(writer);
			e.printStackTrace(pw);
			cause = e.getCause();
			while (cause != null) {
				cause.printStackTrace(pw);
				cause = cause.getCause();
			}
			pw.close();
			return writer.toString();
		} catch (Throwable e2) {
		    log.error("class CrashLog.java - method getAllStackInformation(Throwable) catch error " + e2);
		}

		return "unknown: get stack information error";
	}


	/**
	 * Lookups run in order, and the first exception stops the rest, returning the fields filled so
	 * far. The CPU figure alone adds about 50 ms of sleep.
	 */
	public JSONObject collectDeviceInfo() {
		JSONObject jsonDeviceInfo = new JSONObject();
		try {
			jsonDeviceInfo.put("memory_space", DeviceInfo.getTotalMemory());
			jsonDeviceInfo.put("memory_space_avail", DeviceInfo.getAvailableMemory());
			jsonDeviceInfo.put("disk_space", DeviceInfo.getTotalDisk());
			jsonDeviceInfo.put("disk_space_avail", DeviceInfo.getAvailableDisk());
			jsonDeviceInfo.put("cpuName", String.valueOf(DeviceInfo.getCpuName()));
			jsonDeviceInfo.put("cpu_used", String.valueOf((DeviceInfo.getCpuUsage())));
			
			
		} catch (Exception e) {
		    log.error("class CrashLog.java - method collectionDeviceInfo(Context) catch error: " + e);
		}
		return jsonDeviceInfo;
	}
	
	public String readCrashCauseLine(String crashContent) {
		if( !TextUtils.isEmpty(crashContent) ){
			BufferedReader reader = null;
			try {
				InputStream fis = new ByteArrayInputStream(crashContent.getBytes());
				InputStreamReader fReader = new InputStreamReader(fis);
				reader = new BufferedReader(fReader);
				String tempString = null;
				// On the first pass the loop reads line one and sets lineNumber to 1. On the
				// second pass it reads line two and the condition ends the loop, so a one-line
				// trace yields null.
				int lineNumber = 0;
				// returns the second line of the stack trace
				while ((tempString = reader.readLine()) != null && lineNumber != 1) {
						lineNumber++;
				}
				reader.close();
				return tempString;
			} catch (Exception e) {
				log.error("class CrashLog.java - method readCrashCauseLine(String) catch error while read file: " + e);
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (Exception e) {
					    log.error("class CrashLog.java - method readCrashCauseLine(String) catch error while closing file: " + e);
					}
				}
			}
		}
		return null;
	}
	
}
