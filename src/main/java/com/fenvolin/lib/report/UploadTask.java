/*
 * Runs one upload pass for its LogUploader on the executor thread; force marks a flush pass that
 * skips the minimum-count check.
 */
package com.fenvolin.lib.report;

import com.android.internal.util.Predicate;

class UploadTask implements Runnable {
	final LogUploader owner;
	
	private boolean force;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public UploadTask(LogUploader owner, boolean force){
		this.owner = owner;
		this.force = force;
	}
	
	@Override
	public void run() {
		try{
		owner.uploadLogs(force);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
