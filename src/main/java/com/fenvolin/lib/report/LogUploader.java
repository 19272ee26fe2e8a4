/*
 * Buffers log entries in a LogStore and uploads them in batches on one background thread. add
 * persists an entry and queues a normal upload pass, while flush queues a forced pass that ignores
 * the minimum count. Each pass, run through UploadTask, loads up to batchSize entries, groups them
 * by user id, serializes each group and hands it to the ReportFilter, deleting the entries from
 * the store once they are sent. Subclasses can gate or observe uploads through the protected
 * hooks.
 */
package com.fenvolin.lib.report;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.log.LogConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// 日志批量上传Sink
class LogUploader implements LogSink<LogEntry> {

	/**
	 * With a single worker, passes run one at a time, so two passes never load the same entries
	 * together. Once 50 tasks are waiting, the oldest is dropped, and no entry is lost because
	 * every pass reads from the store.
	 */
	private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS,
		        new ArrayBlockingQueue<Runnable>(50), new ThreadPoolExecutor.DiscardOldestPolicy());	//避免任务过多

    private LogStore<LogEntry> store;
    private LogSerializer<LogEntry> paramBuilder;
    private ReportFilter sender;
    /**
     * A non-forced pass does nothing while fewer than minCount entries are loaded; batchSize caps
     * how many entries one pass loads.
     */
    private int minCount;
    private int batchSize;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public LogUploader (LogStore<LogEntry> store, LogSerializer<LogEntry> paramBuilder, ReportFilter sender, int minCount, int batchSize) {
        this.store = store;
        this.paramBuilder = paramBuilder;
        this.sender = sender;
        this.minCount = minCount;
        this.batchSize = batchSize;
    }

    @Override
    public void add(LogEntry e) {
        // 记录到本地存储
        store.insert(e);
        
        //异步上报日志
        executor.execute(new UploadTask(this, false));
    }

    @Override
    public void flush() {
        executor.execute(new UploadTask(this, true));
    }
    
    /*
     * 上传日志到远程服务器
     * 
     * @param isFlush	由flush()触发的上传，不受最小条数限制
     */
    void uploadLogs(boolean isFlush) {
    	// 子类可覆盖canUpload()方法，返回false来禁止上报日志
        if (!canUpload()) {
            return;
        }

        List<LogEntry> list = store.load(batchSize);
        if (list.size() == 0) {
        	return;
        }

        // Example: with minCount 10 and 7 stored entries, the pass queued by add returns here and
        // the entries wait, while a flush pass uploads all 7.
        if (!isFlush && list.size() < minCount) {
        	if (LogConfig.isEnabled()) {
        		ReportLogger.logger.debug("log count:" + list.size() + " < " + minCount + ",retrun");
        	}
            return;
        } else {
        	if (LogConfig.isEnabled()) {
        		ReportLogger.logger.debug("log count:" + list.size());
        	}
        }

        // 按userid分组后给上报服务器
        Map<String, List<LogEntry>> userIdToLogs = groupByUser(list);
        for (String userId : userIdToLogs.keySet()) {
        	reportGroup(userId, userIdToLogs.get(userId));
        }
	}
    
    /**
     * 上报同一用户的日志
     * 成功则删除本地存储中对应的日志记录
     */
    private void reportGroup(String userId, List<LogEntry> list) {
    	// Any exception, such as one from serialization, deletes the group from the store, so a
    	// batch that cannot be built is not loaded again.
    	try {
    		onBeforeReport(userId, list);
    		Map<String, String> param = paramBuilder.serialize(list);

    		// Entries with a null or empty user id form their own group and are sent without a
    		// userID parameter.
    		if (!TextUtils.isEmpty(userId)) {
    			param.put("userID", userId);
    		}

    		boolean sent = sender.accept(param);
            if (sent) {
                store.delete(list);
                onReportSuccess(userId, list);
                if (LogConfig.isEnabled()) {
                	ReportLogger.logger.debug("report success");
                }
            } else {
                // Failed entries stay in the store and are loaded again by a later pass.
                onReportFailure(userId, list);
                if (LogConfig.isEnabled()) {
            	    ReportLogger.logger.debug("report fail");
                }
            }
        } catch (Exception e) {
        	//序列化等抛出异常
            store.delete(list);
            if (LogConfig.isEnabled()) {
                ReportLogger.logger.error("report error,delete logs.", e);
            }
        }
    }
    
    // ---- hook methods ----

    protected boolean canUpload() {
        // Returning false makes every pass return before loading, leaving all entries stored.
        return true;
    }

    protected void onBeforeReport(String userId, List<LogEntry> logs) {}

    protected void onReportSuccess(String userId, List<LogEntry> logs) {}

    protected void onReportFailure(String userId, List<LogEntry> logs) {}

    // ---- utils methods ----

    private static Map<String, List<LogEntry>> groupByUser(List<LogEntry> logs) {
        // Each user's entries keep their loaded order; the order of the groups follows HashMap
        // iteration and is not defined.
        Map<String, List<LogEntry>> in = new HashMap<String, List<LogEntry>>();

        for (LogEntry e : logs) {
            String userId = e.getUserId();
            List<LogEntry> l = in.get(userId);

            if (l == null) {
                l = new ArrayList<LogEntry>();
                in.put(userId, l);
            }

            l.add(e);
        }

        return in;
    }
}
