/*
 * A Runnable that deletes the chat rows of one conversation when run on the MessageDatabase
 * executor. It does nothing while no user is logged in, and it only prints provider failures.
 */
package com.fenvolin.lib.im.db;

class DeleteChatTask implements Runnable {
	final MessageDatabase database;
	final int type;
	final long id;
	
	DeleteChatTask(MessageDatabase database, long id, int type) {
		this.database = database;
		this.type = type;
		this.id = id;		
	}
	
	public void run() {
		if (!this.database.isLoggedIn()) {
			this.database.logger.error("Before the user is not logged on the database operations are not allowed");
			return;
		}
		String selection = "";
		// Type 0 matches on participant alone, without group_id=0, so every chat row that holds
		// that participant is removed. Any other type matches group_id.
		if(type == 0){
			selection = "participant="+this.id;
		}else {
			selection = "group_id="+this.id;
		}
		
		try {
			this.database.context.getContentResolver().delete(this.database.getTableUri("chat"),
					selection, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
