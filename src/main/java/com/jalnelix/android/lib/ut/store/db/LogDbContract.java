/*
 * Names the log table and its time and content columns; the _ID column comes from BaseColumns.
 */
package com.jalnelix.android.lib.ut.store.db;

import android.provider.BaseColumns;

public final class LogDbContract {

    /* Inner class that defines the table contents */
    static abstract class Entry implements BaseColumns {
        static final String TABLE_NAME = "t_log";
        static final String COLUMN_NAME_CONTENT = "content";
        static final String COLUMN_NAME_TIME = "time";
    }
}
