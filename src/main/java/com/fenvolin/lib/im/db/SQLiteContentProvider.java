package com.fenvolin.lib.im.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.android.internal.util.Predicate;

import java.util.ArrayList;

/**
 * A thread-safe ContentProvider backed by SQLite that runs its writes in
 * transactions and notifies observers when data changed.
 * <p>
 * This class also takes care of an efficient bulkInsert implementation.
 */
public abstract class SQLiteContentProvider extends ContentProvider {

	/**
	 * The database that this content provider uses as its underlying data
	 * store.
	 */
	protected SQLiteDatabase db;

	/** True if a change has occurred */
	private volatile boolean dirty;

	static {
		// Never executed; only keeps a reference to Predicate
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	/**
	 * Helpers are created lazily on first access, so there is nothing to open here.
	 */
	@Override
	public boolean onCreate() {
		return true;
	}

	/**
	 * Returns the open helper for the database the given uri points to.
	 */
	protected synchronized SQLiteOpenHelper getDatabaseHelper(Uri uri) {
			return createHelper(getContext(), uri);
	}

	protected abstract SQLiteOpenHelper createHelper(Context context, Uri uri);

	/**
	 * The ThreadLocal is null on a thread that has never run a batch, so null counts as no batch.
	 */
	private boolean isBatchActive() {
		return inBatch.get() != null && inBatch.get();
	}

	/**
	 * Set only while applyBatch runs on this thread. insert, update and delete then skip their own
	 * transaction and notification and rely on the batch's.
	 */
	private final ThreadLocal<Boolean> inBatch = new ThreadLocal<Boolean>();

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		Uri result;
		// Outside a batch, the row goes in its own transaction, and observers are notified after
		// the commit.
		if (!isBatchActive()) {
			this.db = getDatabaseHelper(uri).getWritableDatabase();
			db.beginTransaction();
			try {
				result = insertRow(uri, values);
				if (result != null) {
					dirty = true;
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			notifyIfChanged(uri);
		} else {
			result = insertRow(uri, values);
			if (result != null) {
				dirty = true;
			}
		}
		return result;
	}

	/**
	 * Override this to handle requests to insert a row.
	 * 
	 * @param uri
	 *            The content:// URI of the insertion request.
	 * @param values
	 *            A set of column_name/value pairs to add to the database.
	 * @return The URI of the inserted row, or null if nothing was inserted.
	 */
	protected abstract Uri insertRow(Uri uri, ContentValues values);

    /**
     * All rows go in one transaction. The return value is always the number of values passed in,
     * not the number of rows inserted.
     */
    @Override
    public synchronized int bulkInsert(Uri uri, ContentValues[] values) {
        int numValues = values.length;
        db = getDatabaseHelper(uri).getWritableDatabase();
        db.beginTransaction();
        try {
            for (int i = 0; i < numValues; i++) {
                Uri result = insertRow(uri, values[i]);
                if (result != null) {
                    dirty = true;
                }

                // yield the transaction for high priority pending operations
                boolean d = dirty;
                SQLiteDatabase tdb = db;
                // yieldIfContendedSafely may commit and restart the transaction if another thread
                // is waiting on the database lock. Rows inserted before a yield are then already
                // committed. The db and dirty values are saved and restored around it.
                db.yieldIfContendedSafely();
                db = tdb;
                dirty = d;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyIfChanged(uri);
        // Counts every value passed in, including rows that failed to insert.
        return numValues;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection,
    		String[] selectionArgs) {
        int count;
        if (!isBatchActive()) {
            db = getDatabaseHelper(uri).getWritableDatabase();
            db.beginTransaction();
            try {
                count = updateRows(uri, values, selection, selectionArgs);
                if (count > 0) {
                    dirty = true;
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            notifyIfChanged(uri);
        } else {
            count = updateRows(uri, values, selection, selectionArgs);
            if (count > 0) {
                dirty = true;
            }
        }
        return count;
    }

    /**
     * Called when a request is made to update one or more rows of data.
     * 
     * @param uri
     *            The content:// URI of the update request.
     * @param values
     *            A set of column_name/value pairs to add to the database.
     * @param selection
     *            An optional restriction to apply to rows when updating.
     * @return The number of rows affected.
     */
    protected abstract int updateRows(Uri uri, ContentValues values, String selection,
    		String[] selectionArgs);

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int count;
        if (!isBatchActive()) {
            db = getDatabaseHelper(uri).getWritableDatabase();
            db.beginTransaction();
            try {
                count = deleteRows(uri, selection, selectionArgs);
                if (count > 0) {
                    dirty = true;
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            notifyIfChanged(uri);
        } else {
            count = deleteRows(uri, selection, selectionArgs);
            if (count > 0) {
                dirty = true;
            }
        }
        return count;
    }

    /**
     * Called when a request is made to delete one or more rows of data.
     * 
     * @param uri
     *            The content:// URI of the delete request.
     * @param selection
     *            An optional restriction to apply to rows when deleting.
     * @return The number of rows affected.
     */
    protected abstract int deleteRows(Uri uri, String selection, String[] selectionArgs);

    /**
     * Every operation runs against the database chosen by the first operation's URI, in one
     * transaction. An empty or null list returns null.
     */
    @Override
    public synchronized ContentProviderResult[] applyBatch(
            ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        if (operations == null || operations.size() == 0) {
            return null;
        }
        db = getDatabaseHelper(operations.get(0).getUri()).getWritableDatabase();
        db.beginTransaction();
        try {
            inBatch.set(true);
            final int numOperations = operations.size();
            final ContentProviderResult[] results = new ContentProviderResult[numOperations];
            for (int i = 0; i < numOperations; i++) {
            	ContentProviderOperation oper = operations.get(i);
                // Never yields before the first operation. The 5000 ms argument is how long the
                // yield may wait.
                if (i > 0 && oper.isYieldAllowed()) {
                    db.yieldIfContendedSafely(5000);
                }
                // The results array is passed along so that later operations can refer back to
                // earlier results.
                results[i] = oper.apply(this, results, i);
            }
            db.setTransactionSuccessful();
            return results;
        } finally {
            // Cleared in finally so that a failed batch does not leave this thread in batch mode.
            inBatch.set(false);
            db.endTransaction();
            notifyIfChanged(null);
        }
    }

	/**
	 * The flag is cleared before notifying, so each change is reported only once.
	 */
	protected void notifyIfChanged(Uri uri) {
		if (dirty) {
			dirty = false;
			notifyChange(uri);
		}
	}

	protected abstract void notifyChange(Uri uri);

}
