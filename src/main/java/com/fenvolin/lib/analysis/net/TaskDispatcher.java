/*
 * Starts request tasks on an executor while merging duplicates. A static table keyed by the
 * request key holds the task in flight, and a later task with the same key is handed to that task
 * instead of being executed. Tasks whose cache key starts with context_ receive a sequence number,
 * stored as their retry count, which rises each time the context key changes. removeTask drops a
 * key from the table and clears the context once the table is empty.
 */
package com.fenvolin.lib.analysis.net;

import android.text.TextUtils;

import com.fenvolin.lib.analysis.log.LoggerFactory;
import com.fenvolin.lib.analysis.log.Logger2;
import com.fenvolin.lib.analysis.net.request.Request;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

class TaskDispatcher {

	private static Logger2 logger = LoggerFactory.getLogger();

	/**
	 * Shared by all dispatchers; every access is synchronized on the map itself.
	 */
	private static final Map<String, RequestTask> pendingTasks = new HashMap<String, RequestTask>();

	private static TaskContext lastContext = null;

	public TaskDispatcher(Executor executor) {
		this.executor = executor;
	}

	private Executor executor;

	public static void removeTask(RequestTask task) {
		synchronized (pendingTasks) {
			Request req = task.getRequest();
			Object x = pendingTasks.remove(req.getKey());
			if (pendingTasks.size() == 0) {
				// Once nothing is pending, numbering restarts with a fresh context.
				lastContext = null;
			}
			if (x != null) {
				logger.verbose("had removed a task，prior：" + task.getRequest().getRetryCount() + " total task size："
						+ pendingTasks.size());
			}
		}
	}

	private static void bindContext(RequestTask task) {
		if (task.getRequest() == null) {
			return;
		}
		String taskKey = task.getRequest().getCacheKey();
		if (TextUtils.isEmpty(taskKey) || !taskKey.startsWith("context_")) {
			return;
		}
		// The first context_ task after the table empties creates a context with sequence 0 and a
		// null key, and its retry count is left unchanged. The next context_ task, even with the
		// same key, therefore gets sequence 1, and later tasks with that key keep 1. A different
		// key then gets 2.
		if (lastContext == null) {
			lastContext = new TaskContext();
		} else {
			if (!taskKey.equals(lastContext.contextKey)) {
				int sequence = lastContext.sequence + 1;  // first start from 1, 0 is default
				lastContext = new TaskContext();
				lastContext.sequence = sequence;
				lastContext.contextKey = taskKey;
			}
			task.getRequest().setRetryCount(lastContext.sequence);
		}
	}

	public void enqueue(RequestTask task) {
		RequestTask old = null;
		Request r = task.getRequest();
		if (r == null) {
			return;
		}
		// Only the lookup and insert are locked; starting the task happens outside the lock.
		synchronized (pendingTasks) {
			String taskKey = r.getKey();
			old = pendingTasks.get(taskKey);
			if (old == null) {
				pendingTasks.put(taskKey, task);
			}
		}
		// A finished task still in the table does not block the new one, which runs; the table
		// keeps the old entry, because put only happens when no entry exists.
		if (old == null || old.isDone()) {
			bindContext(task);
			executor.execute(task);
			logger.verbose("had added a task to perform，prior：" + r.getRetryCount() + " total task size："
					+ pendingTasks.size());
		} else {
			// The new task is not submitted to the executor; it is passed to the task already in
			// flight.
			old.attachDuplicate(task);
			logger.debug("there are repetitive tasks");
		}
	}
}
