/*
 * Resolves a JumpTarget or a jump URL to a JumpInfo and hands it to the executor the factory
 * builds for it. Every path meets in run, which silently drops a null info or a null executor.
 */
package com.braravik.brand5.jump;

import android.content.Context;

import com.braravik.brand5.utils.AppUtil;

/**
 * The older pages' way to jump: a jump URL or a JumpTarget is run by the JumpExecutor that
 * JumpExecutorFactory makes for it (with the app context when no page is given).
 */
public class JumpHandler {

	public static boolean canJump(JumpTarget target) {
		if (target == null) {
			return false;
		}
		JumpInfo info = target.toJumpInfo();
		// A target counts as jumpable only when it yields an info with a non-negative type;
		// canJump builds its own JumpInfo, separate from the one jump builds.
		return info != null && info.type >= 0;
	}

	public static void jump(JumpTarget target, Context context) {
		if (target == null) {
			return;
		}
		run(context, target.toJumpInfo());
	}

	public static void jump(String url, Context context) {
		run(context, JumpExecutorFactory.parseUrl(url));
	}

	private static void run(Context context, JumpInfo info) {
		if (info == null) {
			return;
		}
		JumpExecutor executor = JumpExecutorFactory.createExecutor(
				context != null ? context : AppUtil.getAppContext(), info);
		if (executor != null) {
			executor.execute();
		}
	}
}
