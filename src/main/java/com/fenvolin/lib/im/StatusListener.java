/*
 * Single callback that receives an integer status value on each status change.
 */
package com.fenvolin.lib.im;

public interface StatusListener {

	void onStatusChanged(int status);
	
}
