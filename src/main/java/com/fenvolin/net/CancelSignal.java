/*
 * Reports whether a request task is cancelled without keeping it reachable; a task that has
 * already been garbage-collected counts as cancelled.
 */
package com.fenvolin.net;

import java.lang.ref.WeakReference;

public class CancelSignal {
	
	public WeakReference<RequestTask> target;

	public CancelSignal(RequestTask target) {
		this.target = new WeakReference<RequestTask>(target);
	}
	
	public boolean isCancelled(){
		return target.get() == null ? true : target.get().isCancelled();
	}
}
