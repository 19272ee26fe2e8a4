/*
 * Lazily creates one background HandlerThread, named after the app, that runs buffered appends.
 * enqueue wraps an entry in an AppendTask and posts it as message 100. Message 101, first sent
 * from the constructor, reposts itself every 30 seconds to check idleness. After five idle minutes
 * quit flushes all loggers, stops the looper and clears the instance, so the next getInstance
 * starts a new thread.
 */
package com.fenvolin.lib.log;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.android.internal.util.Predicate;

class LogWorker {
	private static final String threadName = LogConfig.getAppName();
	private Looper looper;
	private WorkerHandler handler;
	private static LogWorker instance = null;

	final static long DEFAULT_CHECK_INTERVAL = 30000;
	final static long DEFAULT_IDLE_INTERVAL = 300000;

	/**
	 * Written by WorkerHandler after each append; 0 means nothing has been appended yet, which
	 * keeps the worker alive.
	 */
	static long lastActiveTime = 0L;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	private LogWorker() {
		HandlerThread workerThread = new HandlerThread(threadName,
				Process.THREAD_PRIORITY_BACKGROUND);// 设置线程优先级
		workerThread.start();// 启动线程
		this.looper = workerThread.getLooper();
		this.handler = new WorkerHandler(this, looper);

		handler.sendEmptyMessageDelayed(101, DEFAULT_CHECK_INTERVAL);

	}

	public static LogWorker getInstance() {
		if (instance == null) {
			instance = new LogWorker();
		}
		return instance;
	}

	public void enqueue(String appenderName, LogBean bean) {
		AppendTask task = new AppendTask(this);
		task.appenderName = appenderName;
		task.bean = bean;
		Message msg = handler.obtainMessage(100);
		msg.obj = task;
		msg.sendToTarget();
	}

	final void checkIdle() {
		if (lastActiveTime == 0L) {
			handler.sendEmptyMessageDelayed(101, DEFAULT_CHECK_INTERVAL);
		} else {
			long now = System.currentTimeMillis();
			// Example: last append at 1000 and a check at 302001 give a gap of 301001, which
			// exceeds 300000, so the thread quits.
			if ((now - lastActiveTime) > DEFAULT_IDLE_INTERVAL && instance != null) {
				instance.quit();
			} else {
				if(handler!=null){
					handler.sendEmptyMessageDelayed(101, DEFAULT_CHECK_INTERVAL);
				}
				LogPrinter.debug("check log thread IDLE");
			}
		}
	}

	private void quit() {
		LoggerFactory.flushAll();
		this.looper.quit();
		this.handler = null;
		instance = null;
		LogPrinter.debug("log thread destroyed");
	}
}
