package com.fenvolin.lib.im.db;

import android.content.ContentValues;

/**
 * A Runnable that sets one stored unread_count, either on a contact row or on a group row. It is
 * queued by updateUnreadCount, does nothing while no user is logged in, and only prints provider
 * failures.
 */
class UpdateUnreadCountTask implements Runnable {
	final MessageDatabase database;
	final int unreadCount;
	final int type;
	final long id;

	UpdateUnreadCountTask(MessageDatabase database, long id, int type, int unreadCount) {
		this.database = database;
		this.unreadCount = unreadCount;
		this.type = type;
		this.id = id;
	}

	public void run() {

		if (!this.database.isLoggedIn()) {
			this.database.logger.error("Before the user is not logged on the database operations are not allowed");
			return;
		}
		final ContentValues values = new ContentValues();
		// The value replaces the stored count; it is not added to it.
		values.put("unread_count", this.unreadCount);
		try {
			// type 0 is a single contact, anything else a group
			if (type == 0) {
				this.database.context.getContentResolver().update(
						this.database.getTableUri("contact"),
						values, "uid=" + this.id, null);
			} else{
				this.database.context.getContentResolver().update(
						this.database.getTableUri("chatgroup"),
						values, "group_id=" + this.id, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
