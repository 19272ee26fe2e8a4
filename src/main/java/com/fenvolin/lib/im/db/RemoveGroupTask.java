/*
 * A Runnable that removes one group entirely from the current user's store: the chatgroup row,
 * every group_member row with that gid, and every chat row with that group_id. It sends the three
 * deletes to the provider as one applyBatch call, in that order, and only logs a failure. It is
 * queued by deleteGroup, and it does nothing while no user is logged in.
 */
package com.fenvolin.lib.im.db;

import android.content.ContentProviderOperation;

import java.util.ArrayList;

class RemoveGroupTask implements Runnable{
	
	final MessageDatabase database;
	final long groupId;
	
	RemoveGroupTask(MessageDatabase database,long groupId) {
		this.database=database;
		this.groupId = groupId;
	}
	
	public void run() {
		if (!this.database.isLoggedIn()) {
			this.database.logger.error("Before the user is not logged on the database operations are not allowed");
			return;
		}
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		
		//delete group
		ContentProviderOperation.Builder deleteBuilder = ContentProviderOperation
				.newDelete(this.database.getTableUri("chatgroup"));
		deleteBuilder.withSelection("group_id="
				+ this.groupId, null);
		operations.add(deleteBuilder.build());
		
		// delete members
		deleteBuilder = ContentProviderOperation.newDelete(this.database
				.getTableUri("group_member"));
		deleteBuilder.withSelection("gid=" + this.groupId, null);
		operations.add(deleteBuilder.build());
		
		//delete messages
		deleteBuilder = ContentProviderOperation.newDelete(this.database
				.getTableUri("chat"));
		deleteBuilder.withSelection("group_id="
				+ this.groupId, null);
		operations.add(deleteBuilder.build());

		try {
			// Always true here, because all three operations are added unconditionally.
			if (operations.size() > 0) {
				this.database.context.getContentResolver().applyBatch(
						this.database.getDatabaseName(), operations);
			}
		} catch (Exception e) {
			this.database.logger.error("remove group reference info error", e);
		}
	}

}
