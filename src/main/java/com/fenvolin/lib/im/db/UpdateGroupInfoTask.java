/*
 * A Runnable that replaces a group's stored data with the state of an IMChatGroup. One batch
 * deletes the chatgroup row and all member rows for the group id, then inserts a fresh group row
 * from toGroupValues and one member row per entry in mMembers. It is queued by updateGroup and
 * does nothing while no user is logged in.
 */
package com.fenvolin.lib.im.db;

import android.content.ContentProviderOperation;
import android.content.ContentValues;

import com.fenvolin.lib.im.IMChatGroup;
import com.fenvolin.lib.im.IMContact;
import com.fenvolin.lib.im.IMGroupMemberContact;

import java.util.ArrayList;
import java.util.List;

class UpdateGroupInfoTask implements Runnable {

	final MessageDatabase database;
	final IMChatGroup group;

	UpdateGroupInfoTask(MessageDatabase database, IMChatGroup group) {
		this.database = database;
		this.group = group;
	}

	public void run() {

		if (!this.database.isLoggedIn()) {
			this.database.logger.error("Before the user is not logged on the database operations are not allowed");
			return;
		}

		// Because the rows are deleted and re-inserted, columns that toGroupValues does not write,
		// such as at_enable, end up at their table default after every update.
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

		// delete group
		ContentProviderOperation.Builder deleteBuilder = ContentProviderOperation.newDelete(this.database
				.getTableUri("chatgroup"));
		deleteBuilder.withSelection("group_id="
				+ this.group.mId, null);
		operations.add(deleteBuilder.build());

		// delete members
		deleteBuilder = ContentProviderOperation.newDelete(this.database
				.getTableUri("group_member"));
		deleteBuilder.withSelection("gid=" + this.group.mId, null);
		operations.add(deleteBuilder.build());
		
		// insert group
		ContentProviderOperation.Builder insertBuilder = ContentProviderOperation
				.newInsert(this.database.getTableUri("chatgroup"));
		// toGroupValues calls toJsonStr on mChatConfig, so a group without a config throws here,
		// before the batch is built.
		insertBuilder.withValues(this.database.toGroupValues(this.group));
		operations.add(insertBuilder.build());

		// insert members
		List<IMGroupMemberContact> members = this.group.mMembers;
		// With no members, the member rows are still deleted above and none are added back, so the
		// group is left with no stored members.
		if (members != null && members.size() > 0) {
			for (int i = 0; i < members.size(); i++) {
				IMContact contact = members.get(i);
				ContentValues values = new ContentValues();
				values.put("gid", this.group.mId);
				values.put("uid", contact.mId);
				values.put("member_type", ((IMGroupMemberContact)contact).mGroupMemberType);
				values.put("nick_names", ((IMGroupMemberContact)contact).mNickName);
				insertBuilder = ContentProviderOperation
						.newInsert(this.database
								.getTableUri("group_member"));
				insertBuilder.withValues(values);
				operations.add(insertBuilder.build());
			}
		}

		try {
			if (operations.size() > 0) {
				this.database.context.getContentResolver().applyBatch(
						this.database.getDatabaseName(), operations);
			}
			// Reached only when applyBatch did not throw.
			this.database.logger.verbose("had update group info");
		} catch (Exception e) {
			this.database.logger.error("insert message error", e);
		}
	}

}
