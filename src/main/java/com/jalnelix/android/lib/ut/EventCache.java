/*
 * Batches analytics events before upload: enqueue collects CommonParams until the configured batch
 * size is reached and returns them as one newline-separated text, and a one-entry pending slot
 * holds a batch whose send failed.
 */
package com.jalnelix.android.lib.ut;

import android.content.Context;
import android.text.TextUtils;

import com.jalnelix.android.lib.ut.bean.CommonParams;
import com.jalnelix.android.lib.ut.bean.OrderedItem;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class EventCache {

    final PriorityBlockingQueue<OrderedItem<CommonParams>> queue = new PriorityBlockingQueue<>();
    final Context context;
    private Lock lock = new ReentrantLock();
    String pending = null;

    EventCache(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns text to send now, or null while the batch is filling; a batch size of 1 bypasses the
     * queue. With batchNum 3, the third offer gives size()+1 = 4 > 3, so a drain runs.
     */
    String enqueue(CommonParams params) {
        int batchNum = ConfigManager.getInstance().getUploadBatchNum(context);

        if (batchNum == 1) {
            return params.toProtocolString();
        }

        lock.lock();

        try {
            this.queue.offer(new OrderedItem<>(params));
            return this.queue.size() + 1 > batchNum ? drain(this.queue, batchNum) : null;
        } catch (Exception e) {
            return null;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Only an empty slot takes data, so a refused caller must keep the text elsewhere.
     */
    boolean trySetPending(String data) {
        if (!TextUtils.isEmpty(pending)) {
            return false;
        } else {
            pending = data;
            return true;
        }
    }

    String takePending() {
        String data = pending;
        pending = null;
        return data;
    }

    /**
     * Joins polled items in the queue's priority order, each followed by a newline.
     */
    private String drain(PriorityBlockingQueue<OrderedItem<CommonParams>> queue, int batchNum) {
        if (queue == null) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            OrderedItem<CommonParams> client;

            for (client = queue.poll(); client != null && batchNum > 0; --batchNum) {
                sb.append(client.getValue().toProtocolString()).append("\n");
                client = queue.poll();
            }

            return sb.toString();
        }
    }

    String drainQueue() {
        return drain(this.queue, ConfigManager.getInstance().getUploadBatchNum(this.context));
    }
}
