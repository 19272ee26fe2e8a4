/*
 * Kills every process of this app except the calling one whose importance value is at or above a
 * threshold. killProcess gets the running processes from ActivityManager, turns level into a
 * threshold from the five-entry table and sends Process.killProcess to each match; a missing
 * service or a null list kills nothing.
 */
package com.braravik.brand5.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Ends the app's other processes (the push and web ones) that have gone to the background: every
 * process of this app but the calling one whose importance is at or below the level given
 * (1 foreground, 2 visible, 3 service, 4 background, 5 empty).
 */
public class ProcessHelper {

	private static final int[] IMPORTANCE = {
			ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND,
			ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE,
			ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE,
			ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND,
			ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY };

	public static void killProcess(Context context, int level) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes == null) {
			return;
		}
		// Clamps level into 1..5 before indexing, so 0 or a negative level acts as 1 and 9 acts as
		// 5; level 4 picks IMPORTANCE_BACKGROUND.
		int threshold = IMPORTANCE[Math.max(1, Math.min(level, IMPORTANCE.length)) - 1];
		for (ActivityManager.RunningAppProcessInfo info : processes) {
			// Larger importance values mean less important processes, so >= takes the chosen level
			// and everything less important; the uid test keeps to this app.
			if (info.pid != Process.myPid() && info.uid == Process.myUid() && info.importance >= threshold) {
				Process.killProcess(info.pid);
			}
		}
	}
}
