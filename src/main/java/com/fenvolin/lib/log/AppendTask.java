/*
 * Carries one log entry and the name of its target appender from LogWorker.enqueue to
 * WorkerHandler on the worker thread.
 */
package com.fenvolin.lib.log;

import com.android.internal.util.Predicate;

class AppendTask {
	final LogWorker owner;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	AppendTask(LogWorker owner){
		this.owner = owner;
	}
	/**
	 * appender名称
	 * */
	public String appenderName;
    /**
     * 日志实体对象
     * */
	public LogBean bean;
}
