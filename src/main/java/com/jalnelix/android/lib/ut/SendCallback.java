/*
 * Reports a StatSender outcome: onKey for failed text, onEvent on success.
 */
package com.jalnelix.android.lib.ut;

import com.jalnelix.android.lib.ut.store.db.LogRecord;

public interface SendCallback {
    void onKey(String key, boolean fromDB);

    void onEvent(LogRecord record);
}
