/*
 * The caller's view of a submitted task, returned by NetClient.send, that can report or trigger
 * cancellation and completion without keeping the task alive.
 */
package com.fenvolin.payment.net;

import com.android.internal.util.Predicate;

import java.lang.ref.WeakReference;

public class RequestHandle {
	public String tag = "";
	public WeakReference<RequestTask> taskRef;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	
	public RequestHandle(RequestTask task){
		// Weak reference, so the handle does not stop a finished task from being collected.
		taskRef = new WeakReference<RequestTask>(task);
	}
	
	
	public boolean isCancelled() { 
		// A collected task reports as not cancelled.
		return (taskRef.get() == null ? false : taskRef.get().isCancelled()); 
	}  

    /** Cancels the task if it is still held; its handler gets onCancel. */
    public void cancel() {
        RequestTask task = taskRef.get();
        if (task != null) {
            task.cancel();
        }
    }

    public boolean isDone() { 
    	 // A collected task reports as done.
    	 return (taskRef.get() == null ? true : taskRef.get().isDone());
    } 
	
}
