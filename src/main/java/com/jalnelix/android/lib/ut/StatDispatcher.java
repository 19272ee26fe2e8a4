/*
 * Routes event text to the uploader and keeps what fails. submit runs each event through
 * EventCache and sends a ready batch along with the held pending batch; StatSender answers through
 * onKey on failure, which keeps persistent text in the pending slot or LogStore, and through
 * onEvent on success, which deletes an uploaded LogRecord. Stored records are replayed by
 * PostTasks on the main-looper handler, and flushTask, once started by resetInterval, flushes the
 * queue every SEND_INTERVAL, saving it through CrashStore when offline.
 */
package com.jalnelix.android.lib.ut;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.jalnelix.android.lib.ut.store.CrashStore;
import com.jalnelix.android.lib.ut.store.ResultCallback;
import com.jalnelix.android.lib.ut.store.db.LogRecord;
import com.jalnelix.android.lib.ut.store.db.LogStore;
import com.jalnelix.android.lib.ut.store.db.RecordListCallback;
import com.jalnelix.android.lib.ut.bean.CommonParams;
import com.jalnelix.android.lib.ut.util.NetworkUtil;

import java.util.List;

class StatDispatcher implements SendCallback {

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance; the
     * context of the first call is the only one used.
     */
    private static volatile StatDispatcher instance;

    final EventCache cache;
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Token attached to every posted PostTask so loadPending can cancel earlier replays in one
     * call.
     */
    private final Object postToken = new Object();
    Context context;

    private StatDispatcher(Context context) {
        this.cache = new EventCache(context);
        this.context = context.getApplicationContext();
    }

    static StatDispatcher getInstance(Context context) {
        if (instance == null) {
            synchronized (StatDispatcher.class) {
                if (instance == null) {
                    instance = new StatDispatcher(context);
                }
            }
        }

        return instance;
    }

    public void submit(CommonParams params) {
        // Non-empty only when a batch is ready; the pending text is taken at that moment so it is
        // sent with the fresh batch.
        String data = cache.enqueue(params);

        if (!TextUtils.isEmpty(data)) {
            sendPair(data, cache.takePending());
        }
    }

    private void sendPair(String primary, String secondary) {

        // The primary batch is sent with persistent=true, so a failure puts it in the cache's
        // pending slot (in LogStore when the slot is taken); the secondary goes to LogStore.
        new StatSender(this, primary, true).send();

        if (!TextUtils.isEmpty(secondary)) {
            new StatSender(this, secondary, false).send();
        }
    }

    @Override
    public void onKey(String key, boolean fromCache) {
        // The flag is the sender's persistent value: persistent text goes to the single pending
        // slot and falls back to LogStore when the slot is already held.
        if (fromCache) {
            if (!this.cache.trySetPending(key)) {
                LogStore.getInstance(context).insert(key);
            }
        } else {
            LogStore.getInstance(context).insert(key);
        }
    }

    @Override
    public void onEvent(LogRecord record) {
        // Key-based senders pass a null record, so only replayed LogRecords are deleted after
        // upload.
        if (record != null) {
            LogStore.getInstance(context).deleteById(record.id);
        }
    }

    public void loadPending() {
        // Cancels PostTasks queued by an earlier load before querying LogStore again.
        handler.removeCallbacksAndMessages(postToken);
        LogStore.getInstance(context).queryRecent(5, new LoadCallback(this));
    }

    private void postEvents(List<LogRecord> list) {
        if (list != null && !list.isEmpty()) {
            int count = list.size();
            for (int i = 0; i < count; i++) {
                LogRecord record = list.get(i);
                // Every record is scheduled 15 ms ahead on the main looper, tagged with postToken
                // for cancellation.
                handler.postAtTime(new PostTask(this, record), postToken, SystemClock.uptimeMillis() + 15L);
            }
        }
    }

    public void fetchKeys() {
        CrashStore.loadLastAsync(context, new LastKeyCallback(this));
    }

    public void loadKeys() {
        CrashStore.loadCrashAsync(context, new CrashKeyCallback(this));
    }

    public boolean storeKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            CrashStore.saveLast(context, key);
            return true;
        }

        return false;
    }

    /**
     * Returns true only when the text was saved offline; online it is sent as persistent, so a
     * failure goes to the pending slot or LogStore. A drained batch ends in a newline, so appended
     * pending text follows an empty line.
     */
    public boolean flush() {
        String cacheText = cache.drainQueue();
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(cacheText)) {
            sb.append(cacheText);
        }

        String pendingText = cache.takePending();
        if (!TextUtils.isEmpty(pendingText)) {
            sb.append(!TextUtils.isEmpty(sb) ? "\n" + pendingText : pendingText);
        }

        String content = sb.toString();
        if (TextUtils.isEmpty(content)) {
            return false;
        } else {
            if (NetworkUtil.isNetworkAvailable(context)) {
                new StatSender(this, content, true).send();
                return false;
            } else {
                return storeKey(content);
            }
        }
    }

    /**
     * From now on, what the batch queue holds is sent every SEND_INTERVAL ms, full batch or not.
     */
    public void resetInterval() {
        // Removing the task first keeps repeated calls from starting parallel flush loops.
        handler.removeCallbacks(flushTask);
        handler.postDelayed(flushTask, SEND_INTERVAL);
    }

    private static final long SEND_INTERVAL = 30000L;

    private final Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            flush();
            // Reposts itself, so flushes continue every 30000 ms until the task is removed.
            handler.postDelayed(this, SEND_INTERVAL);
        }
    };

    public void deleteExpired() {
        LogStore.getInstance(context).deleteOlderThan(432000000L);
    }

    static class PostTask implements Runnable {
        final StatDispatcher dispatcher;
        final LogRecord record;

        PostTask(StatDispatcher dispatcher, LogRecord record) {
            this.dispatcher = dispatcher;
            this.record = record;
        }

        @Override
        public void run() {
            // Offline, the task gives up and the record, not deleted, remains for a later load.
            if (!NetworkUtil.isNetworkConnected(dispatcher.context)) {
                dispatcher.handler.removeCallbacks(this);
            } else {
                new StatSender(dispatcher, record).send();
            }
        }
    }

    static class LoadCallback implements RecordListCallback<LogRecord> {
        final StatDispatcher dispatcher;

        LoadCallback(StatDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        @Override
        public void onLoaded(List<LogRecord> records) {
            dispatcher.postEvents(records);
        }
    }

    static class LastKeyCallback implements ResultCallback<String> {
        final StatDispatcher dispatcher;

        LastKeyCallback(StatDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        @Override
        public void onResult(String key) {
            // Online, the text is sent as persistent; offline it goes straight to the pending slot
            // or LogStore.
            if (!TextUtils.isEmpty(key)) {
                if (NetworkUtil.isNetworkAvailable(dispatcher.context)) {
                    new StatSender(dispatcher, key, true).send();
                } else {
                    dispatcher.onKey(key, true);
                }
            }
        }
    }

    static class CrashKeyCallback implements ResultCallback<String> {
        final StatDispatcher dispatcher;

        CrashKeyCallback(StatDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        @Override
        public void onResult(String key) {
            // Crash text is sent as persistent, so a failed upload is kept through onKey.
            if (!TextUtils.isEmpty(key)) {
                new StatSender(dispatcher, key, true).send();
            }
        }
    }
}
