/*
 * Runs on LogWorker's looper: message 100 writes a queued entry to the appender named in its
 * AppendTask and marks the worker active, and message 101 runs the idle check.
 */
package com.fenvolin.lib.log;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.log.appender.LogAppender;

class WorkerHandler extends Handler {
	final LogWorker owner;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public WorkerHandler(LogWorker owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 100:
			AppendTask task = (AppendTask) message.obj;
			// Tasks with no name, or naming an unregistered appender, are dropped and do not count
			// as activity.
			if (task != null && !TextUtils.isEmpty(task.appenderName)) {
				LogAppender appender = AppenderRegistry.getAppender(task.appenderName);
				if(appender != null){
					appender.append(task.bean);
					LogWorker.lastActiveTime = System.currentTimeMillis();
				}
			}
			break;
		case 101:
			this.owner.checkIdle();
			break;
		default:
			break;
		}
	}

}
