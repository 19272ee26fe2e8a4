/*
 * A single callback signalling that a load has finished, with no result.
 */
package com.fenvolin.lib.im;

public interface LoadListener {

	public void onComplete();
}
