/*
 * Catches uncaught exceptions for the whole process. It logs each one and, when crash reporting is
 * enabled, saves a report that includes the extras map. It then hands the exception to the
 * previously installed handler, or ends the process if there was none.
 */
package com.jalnelix.android.lib.ut;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.jalnelix.android.lib.ut.store.CrashStore;
import com.jalnelix.android.lib.ut.util.UtReporter;

import java.util.HashMap;

class CrashHandler implements Thread.UncaughtExceptionHandler {
	final Thread.UncaughtExceptionHandler defaultHandler;
	final Context context;
	
	public HashMap<String, String> extras = new HashMap<>();

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	/**
	 * 安装为默认的未捕获异常处理器
	 */
	public CrashHandler(Context context) {
		this.context = context;
		// Captured before this handler replaces it, so the chain is kept; a second instance would
		// chain to the first.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		handleException(ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			// Without a previous handler, the process is killed here.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

	/**
	 * 处理异常
	 */
	private boolean handleException(Throwable ex) {
		boolean result = false;
		if (ex == null) {
			return false;
		}

		WDUT.log.error(ex.getMessage(), ex);

		if (ConfigManager.getInstance().isCrashEnabled()) {
			// 如果不启用，就不进行，API层面的调用
			String report = UtReporter.buildExceptionReport(this.context, ex, this.extras).toProtocolString();
			CrashStore.saveCrash(context, report);
		}
		result = true;

		return result;
	}

}
