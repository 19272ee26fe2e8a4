/*
 * Receives the list of records loaded by a background query.
 */
package com.jalnelix.android.lib.ut.store.db;

import java.util.List;

public interface RecordListCallback<T> {

    void onLoaded(List<T> records);
}
