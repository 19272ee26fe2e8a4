/*
 * Callback that receives the bytes written so far and the total expected.
 */
package com.fenvolin.net.multipart;

public interface ProgressListener {
	
	public void onProgress(long current, long total);
	
}
