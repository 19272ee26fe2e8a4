/*
 * Installs itself as the process-wide default uncaught exception handler on construction, keeps
 * the handler it replaced, and forwards every uncaught throwable to that handler after its own
 * bookkeeping. The bookkeeping compares the current time with PatchLoader's recorded load time. A
 * crash inside crashWindowMinutes counts as a load crash in PatchStateManager. A later crash
 * counts only if its class is in the shared static tracked set or it matches one
 * IllegalAccessError case.
 */
package com.qualator.tinker;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	
	private Context context;
	private static Set<Class<? extends Throwable>> trackedExceptions = new HashSet<>();
	private static int crashWindowMinutes = 10;
    private final Thread.UncaughtExceptionHandler defaultHandler;
    
    public static boolean isTrackedException(Class<? extends Throwable> clazz){
        if(clazz == null) {
            return false;
        }
        if (trackedExceptions.contains(clazz)){
            return true;	
        }
        return false;
    }
	
	private void setup() {
		
	}
	
	public CrashHandler(Context context) {
		if (context == null){
			throw new IllegalArgumentException("context == null");
		}
		this.context = context;
		// Captured before the next line replaces it; reversing the order would store this handler
		// and forward to itself endlessly.
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		setup();
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		handleException(thread, e);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, e);
		}
	}

	private boolean handleException(Thread thread, Throwable e) {
		if (e == null) {
			return false;
		}
		long loadTime = PatchLoader.getLoadTime();
		TinkerLog.log("[handleException]" + loadTime);
		// A load time of zero or less means no patch load is recorded, so nothing is counted.
		if (loadTime > 0){
			long now = System.currentTimeMillis();
			// Integer division truncates, e.g. 10 minutes 59 seconds gives 10, which still falls
			// inside a window of 10.
			int minutes = (int)((now - loadTime) / 60000L);
			TinkerLog.log("[handleException][minutes]" + minutes);
			if (minutes <= crashWindowMinutes) {
				PatchStateManager.checkLoadCrash(context);
			}else{
				//超出时间
				if (isTrackedException(e.getClass())){
					TinkerLog.log("[containsExecption]" + e.getClass());
					PatchStateManager.checkExceptionCount(context);
				}
				// Counted as a load crash only when the cause is an IllegalAccessError and the
				// outer message contains this text.
				if (e.getCause() != null && IllegalAccessError.class.isInstance(e
                        .getCause()) && e.getMessage() != null && e.getMessage().contains(
                        "Class ref in pre-verified class resolved to unexpected")) {
					PatchStateManager.checkLoadCrash(context);
				}
			}
		}
        return true;
	}

}
