/*
 * Reports memory, storage and CPU figures, read from ActivityManager and StatFs and from the Linux
 * /proc files. Total memory and total disk are measured once and then cached in static fields.
 * Available amounts and CPU usage are measured on each call.
 */
package com.fenvolin.lib.analysis;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.config.IdentityUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeviceInfo {

	private static String cachedTotalDisk = null;
	private static String cachedTotalMemory = null;

	private static ExecutorService executor = Executors.newSingleThreadExecutor();

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public static String getAvailableMemory() {
		Context context = IdentityUtil.context;
		if (context == null) {
			return "0";
		}

		ActivityManager am = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE));
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// Adds the low-memory threshold to the available memory. Returns "0" when no context is
		// set.
		return String.valueOf(mi.availMem + mi.threshold);
	}

	public static String getTotalMemory() {
		if (cachedTotalMemory == null) {
			long result = 0;
			try {
				FileReader fr = new FileReader("/proc/meminfo");
				BufferedReader br = new BufferedReader(fr, 8192);
				// The first /proc/meminfo line holds the total in kB as its second field, so it is
				// multiplied by 1024 to give bytes. An IOException leaves 0, and that 0 is cached
				// too.
				String[] fields = br.readLine().split("\\s+");
				result = Integer.valueOf(fields[1]);
				br.close();
			} catch (IOException e) {
			}
			cachedTotalMemory = String.valueOf(result * 1024);
		}
		return cachedTotalMemory;
	}

	public static String getAvailableDisk() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return String.valueOf(blockSize * availableBlocks);
	}

	public static String getTotalDisk() {
		if (cachedTotalDisk == null) {
			File path = Environment.getDataDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			cachedTotalDisk = String.valueOf(blockSize * totalBlocks);
		}
		return cachedTotalDisk;
	}

	/**
	 * Returns the busy fraction between two /proc/stat samples taken 50 ms apart. For example, 200
	 * ticks total with 150 idle gives (200-150)/200 = 0.25. If no ticks elapse, the float division
	 * yields NaN.
	 */
	public static float getCpuUsage() {
		
		long[] totals1 = readCpuTimes();
		
		try {
			Thread.sleep(50L);
		} catch (Exception e) {
			;
		}
		
		long[] totals2 = readCpuTimes();
		
		float total = totals2[0] - totals1[0];
		float idle = totals2[1] - totals1[1];

		return (total - idle) / total;
	}

	private static long[] readCpuTimes() {
		String[] toks = null;
		long[] totals = new long[2];
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					new FileInputStream("/proc/stat")), 100);
			String load = br.readLine();
			br.close();
			// Splitting on a single space leaves an empty token after the double space following
			// "cpu". Indices 2 to 8 are therefore the seven time columns, with index 5 being idle.
			toks = load.split(" ");
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		long totalTime = Long.parseLong(toks[2])
				+ Long.parseLong(toks[3]) + Long.parseLong(toks[4])
				+ Long.parseLong(toks[6]) + Long.parseLong(toks[5])
				+ Long.parseLong(toks[7]) + Long.parseLong(toks[8]);

		totals[0] = totalTime;
		totals[1] = Long.parseLong(toks[5]);
		return totals;
	}

	public static String getCpuName() {
		String cpuName = null;
		try {
			String cpuInfo = readFirstLine("/proc/cpuinfo",
					1000);
			// Splits at the first colon and the whitespace after it, and returns the text after
			// it. A line without a colon throws inside the try and yields null.
			String[] strArr = cpuInfo.split(":\\s+", 2);
			for (int i = 0; i < strArr.length; i++) {
			}
			cpuName = strArr[1];

		} catch (Exception e) {
			e.printStackTrace();
		}
		return cpuName;
	}

	/**
	 * Returns the first line, or null if the file cannot be opened or read.
	 */
	private static String readFirstLine(String file, int maxlen) {

		String firstLine = null;
		FileReader fr = null;
		BufferedReader br = null;
		try {
			fr = new FileReader(file);
			br = new BufferedReader(fr);
			firstLine = br.readLine();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fr != null) {
				try {
					fr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return firstLine;
	}

}
