/*
 * Merges duplicate requests and hands the rest to an executor. A static map, shared by every queue
 * instance, is keyed by each request's task key. addTask records a new key and runs the task,
 * while a task whose key is held by a non-mergeable task is attached to that task instead of
 * running. removeTask deletes the key. attachContext numbers requests by the context they came
 * from, and this shared state is guarded by the map's lock.
 */
package com.fenvolin.payment.net;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.log.Logger2;
import com.fenvolin.payment.net.HttpRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * <p/>
 * 主要功能:请求添加的队列
 */

class RequestQueue {
	private static Logger2 log = UiThreadPoster.getLogger(); 
	
	private Executor executor; 
    private static final Map<String,RequestTask> taskMap = new HashMap<String,RequestTask>();

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	 
	public RequestQueue(Executor executor){
		this.executor = executor;
	}
	
	
	/**
	 * When the map empties, lastContext is reset so that numbering starts again at 0.
	 */
	public static void removeTask(RequestTask task){
		synchronized (taskMap) {
			RequestTask ret = taskMap.remove(task.getRequest().getTaskKey());
			if (taskMap.size() == 0) {
				lastContext = null;
			}
			if (ret != null){
			   log.verbose("had removed a task，prior：" + task.getRequest().getPriority()  + " total task size：" +taskMap.size());
			}
		}
	}
	 
	//同一个context中的请求使用相同的序号，context变化时序号加一
	private static RequestContext lastContext = null;
	/**
	 * Requests from the same context share a sequence, and each switch to another context adds
	 * one, so contexts A, A, B, A get 0, 0, 1, 2.
	 */
	private static void attachContext(RequestTask task){
	    if (task.getRequest() != null){ 
	    	String context = task.getRequest().getContextKey();
	    	// Only keys built by NetContext.buildContextTag, which carry the context_ prefix, take
	    	// part; other requests keep their sequence unchanged.
	    	if (!TextUtils.isEmpty(context) && context.startsWith("context_")){
	    		synchronized (taskMap) {
	    			if (lastContext == null){
	    				lastContext = new RequestContext();
	    				lastContext.contextKey = context;
	    			}else{
	    				if (!context.equals(lastContext.contextKey)){
	    					int seq = lastContext.sequence + 1;
	    					lastContext = new RequestContext();
	    					lastContext.sequence = seq;
	    					lastContext.contextKey = context;
	    				}
	    			}
	    			task.getRequest().setSequence(lastContext.sequence);
	    		}
	    	}
	    }
	}
	 
	public void addTask(RequestTask task){ 
		HttpRequest request  = task.getRequest();
		
		// A task without a request is neither recorded nor run.
		if (request == null){
			return ;
		}
		
		RequestTask oldTask = null;
		
        synchronized(taskMap){
			String key = request.getTaskKey();
			oldTask = taskMap.get(key);
			if (oldTask == null){
				// Only the first task for a key is recorded; a later task with the same key leaves
				// the map as it is.
				taskMap.put(key, task);
			}	
        }
        
		// If there was no held task, or the held task is mergeable, the new task runs on its own;
		// otherwise it rides on the held task and is not executed.
		if (oldTask != null && !(oldTask.isMergeable())){ //发生合并 
		   oldTask.addRepetitive(task); 
		   log.debug("there are repetitive tasks");
		}else{	
			attachContext(task);
			executor.execute(task);
			log.verbose("had added a task to perform，prior：" + request.getPriority()  + " total task size：" +taskMap.size());
		}
	} 
	
	
	
}
