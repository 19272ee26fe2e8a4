/*
 * Deduplicates and dispatches RequestTasks. A static map from task key to task, shared by every
 * dispatcher instance and guarded by locking on the map, holds tasks in flight. submit runs a task
 * on its executor only when no unfinished task with the same key is stored; otherwise it attaches
 * the new task to the stored one. removeTask and cancelTasks take entries out, and requests tagged
 * with the "context_" prefix get a sequence index that grows each time the tag changes.
 */
package com.fenvolin.net;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.request.NetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Request Task Dispatcher
 */
class TaskDispatcher {

    private static Logger2 logger = LoggerFactory.getLogger();

    /**
     * Keyed by NetRequest.getTaskKey; only submit adds entries, and every access to it and to
     * lastContext happens while holding this map's lock.
     */
    private static final Map<String, RequestTask> pendingTasks = new HashMap<String, RequestTask>();

    /**
     * Most recent context tag and its index; null until a context-tagged task is submitted, and
     * null again once the map empties.
     */
    private static ContextHolder lastContext = null;

    private Executor executor;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public TaskDispatcher(Executor executor) {
        this.executor = executor;
    }

    public static void removeTask(RequestTask task) {
        synchronized (pendingTasks) {
            RequestTask removed = pendingTasks.remove(task.getRequest()
                    .getTaskKey());
            // An empty map resets the context sequence, so the next context tag starts again at
            // index 0.
            if (pendingTasks.size() == 0) {
                lastContext = null;
            }
            if (removed != null) {
                logger.verbose("had removed a task，prior："
                        + task.getRequest().getPriority() + " total task size："
                        + pendingTasks.size());
            }
        }
    }

    public static void cancelTasks(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        synchronized (pendingTasks) {
            // Matches are gathered first and removed after the loop, since removing from the map
            // while iterating its values would throw ConcurrentModificationException.
            List<RequestTask> toRemovedTasks = new ArrayList<RequestTask>();
            for (RequestTask task : pendingTasks.values()) {
                NetRequest req = task.getRequest();
                // A tag matches either the request's tag or its URL exactly.
                if (tag.equals(req.getTag()) || tag.equals(req.getUrl())) {
                    task.cancel();
                    toRemovedTasks.add(task);
                }
            }

            for (RequestTask task : toRemovedTasks) {
                pendingTasks.remove(task.getRequest().getTaskKey());
            }
        }
    }

    private static void assignContext(RequestTask task) {

        if (task.getRequest() != null) {
            String contextKey = task.getRequest().getTag();
            // Only tags starting with "context_" take part; other requests keep whatever context
            // index they already had.
            if (TextUtils.isEmpty(contextKey)
                    || !contextKey.startsWith("context_")) {
                return;
            }
            synchronized (pendingTasks) {
                if (lastContext == null) {
                    lastContext = new ContextHolder();
                    lastContext.contextKey = contextKey;
                } else {
                    // The index moves on only when the tag differs from the previous one, e.g.
                    // tags context_a, context_a, context_b, context_a get 0, 0, 1, 2.
                    if (!contextKey.equals(lastContext.contextKey)) {
                        int contextIndex = lastContext.contextIndex + 1;
                        lastContext = new ContextHolder();
                        lastContext.contextIndex = contextIndex;
                        lastContext.contextKey = contextKey;
                    }
                }
                task.getRequest().setContextIndex(lastContext.contextIndex);
            }

        }

    }

    public void submit(RequestTask task) {

        NetRequest req = task.getRequest();
        if (req == null) {
            return;
        }
        RequestTask pendingTask = null;
        synchronized (pendingTasks) {
            String taskKey = req.getTaskKey();
            // Only the first task for a key is stored; a later task with the same key is never put
            // in the map.
            pendingTask = pendingTasks.get(taskKey);
            if (pendingTask == null) {
                pendingTasks.put(taskKey, task);
            }
        }
        // The finished check runs outside the lock. If the stored task has finished, the new task
        // runs on its own, but the map keeps the old task until removeTask clears the key.
        if (pendingTask != null && !pendingTask.isFinished()) {
            pendingTask.attach(task);
            logger.debug("there are repetitive tasks");
        } else {
            assignContext(task);
            // The context is assigned before the task reaches the executor, so the request already
            // carries its index when it runs.
            executor.execute(task);
            logger.verbose("had added a task to perform，prior："
                    + req.getPriority() + " total task size："
                    + pendingTasks.size());
        }
    }
}
