/*
 * A Runnable that inserts one group row into the current user's chatgroup table from an
 * IMChatGroup. The executor runs it off the caller's thread, so saveGroup returns before the row
 * exists. Nothing is written while no user is logged in.
 */
package com.fenvolin.lib.im.db;

import android.content.ContentValues;
import android.text.TextUtils;

import com.fenvolin.lib.im.IMChatGroup;

class InsertGroupTask implements Runnable {

	final MessageDatabase database;
	final IMChatGroup group;

	InsertGroupTask(MessageDatabase database, IMChatGroup group) {
		this.database = database;
		this.group = group;
	}

	public void run() {
		
		if (!this.database.isLoggedIn()) {
			this.database.logger.error("Before the user is not logged on the database operations are not allowed");
			return;
		}
		
		// enabled is always written as 1. Name, head and description are put only when non-empty,
		// so missing text leaves those columns at whatever the table gives them.
		ContentValues values = new ContentValues();
		values.put("group_id", this.group.mId);
		values.put("enabled", 1);
		if(!TextUtils.isEmpty(this.group.mName)){
			values.put("group_name", this.group.mName);
		}
		if(!TextUtils.isEmpty(this.group.mHeadUrl)){
			values.put("group_head", this.group.mHeadUrl);
		}
		if(!TextUtils.isEmpty(this.group.mDescription)){
			values.put("group_description", this.group.mDescription);
		}
		
		// Config is stored as its JSON string only when the group carries one.
		if(this.group.mChatConfig != null) {
			values.put("config", this.group.mChatConfig.toJsonStr());
		}
		
		try {
			// This is a plain insert. Unlike UpdateGroupInfoTask, it does not first delete an
			// existing row with the same group_id.
			this.database.context.getContentResolver().insert(this.database.getTableUri("chatgroup"), values);
			this.database.logger.verbose("has insert a group:" + this.group.mId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
