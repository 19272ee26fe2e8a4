/*
 * Uploads one text through UtCollectorApi, either raw batch text with a persistent flag or the
 * content of a stored LogRecord. Success calls onEvent with the record, which is null for text
 * sends; an error is reported through onKey only for text sends, so a record whose upload fails
 * gets no callback and is not deleted.
 */
package com.jalnelix.android.lib.ut;

import android.text.TextUtils;

import com.jalnelix.android.lib.ut.store.db.LogRecord;
import com.jalnelix.android.lib.ut.vap.UtCollectorApi;
import com.jalnelix.android.lib.ut.vap.model.UTRequest;
import com.jalnelix.vap.android.Status;
import com.qualator.network.vap.core.ResponseCallback;
import com.qualator.network.vap.core.VapCore;

public class StatSender {
    final SendCallback callback;
    LogRecord record;
    private String key;
    /**
     * Passed back as onKey's flag so the dispatcher can choose the pending slot or LogStore.
     */
    private boolean persistent;

    public StatSender(SendCallback callback, LogRecord record) {
        this.callback = callback;
        this.record = record;
    }

    public StatSender(SendCallback callback, String key, boolean persistent) {
        this.callback = callback;
        this.key = key;
        this.persistent = persistent;
    }

    public void send() {
        UTRequest request = buildRequest();

        if (request == null) {
            notifyCallback();
        } else {
            VapCore.getInstance().createService(UtCollectorApi.class).reportUt(request, new SendResponse(this));
        }
    }

    final void notifyCallback() {
        // Empty text is dropped silently, which also covers every record-based sender.
        if (callback != null && !TextUtils.isEmpty(this.key)) {
            callback.onKey(key, persistent);
        }
    }

    /**
     * Record content is set after the key, so it wins if both are present; the app key is added
     * only when a configuration exists.
     */
    private UTRequest buildRequest() {
        UTRequest request = new UTRequest();

        if (!TextUtils.isEmpty(key)) {
            request.setS(key);
            WDUT.log.error(key);
        }

        if (record != null) {
            request.setS(record.content);
            WDUT.log.error(record.content);
        }

        if (WDUT.getStatConfiguration() != null)
            request.setAk(WDUT.getStatConfiguration().appKey);

        return request;
    }

    static class SendResponse extends ResponseCallback<Boolean> {
        final StatSender sender;

        SendResponse(StatSender sender) {
            this.sender = sender;
        }

        @Override
        public void onSuccess(Boolean aBoolean) {
            if (sender.callback != null) {
                sender.callback.onEvent(sender.record);
            }
        }

        @Override
        public void onError(Status status) {
            sender.notifyCallback();
            WDUT.log.error(status.toString());
        }
    }
}
