/*
 * A Runnable that applies caller-built ContentValues to the chat rows matched by a caller-given
 * selection, for updateMessage. It does nothing while no user is logged in.
 */
package com.fenvolin.lib.im.db;

import android.content.ContentValues;

class UpdateMessageTask implements Runnable {

	final MessageDatabase database;
	final ContentValues values;
	final String selection;

	UpdateMessageTask(MessageDatabase database, ContentValues values, String selection) {
		this.database = database;
		this.values = values;
		this.selection = selection;
	}

	public void run() {
		if (!this.database.isLoggedIn()) {
			this.database.logger.error("Before the user is not logged on the database operations are not allowed");
			return;
		}
		try {
			// The selection goes to the provider unchanged, so it decides exactly which rows
			// change.
			this.database.context.getContentResolver().update(this.database.getTableUri("chat"), this.values, this.selection, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.database.logger.verbose("update a message to success for select:" + this.selection);
	}
}
