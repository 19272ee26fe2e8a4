/*
 * One static helper that closes any Closeable in a finally block, so a failure to close can't hide
 * the block's own result.
 */
package com.fenvolin.lib.device;

import java.io.Closeable;

/**
 * Stream helpers.
 */
public class IoUtils {

	/**
	 * Closes quietly: a null stream is skipped and a failure to close is ignored.
	 */
	public static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
			}
		}
	}
}
