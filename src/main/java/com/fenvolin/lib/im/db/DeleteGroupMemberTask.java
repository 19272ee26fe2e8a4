/*
 * A Runnable that removes one member row, matched on both gid and uid, from the current user's
 * group_member table. It skips the work while no user is logged in and only prints provider
 * failures.
 */
package com.fenvolin.lib.im.db;

class DeleteGroupMemberTask implements Runnable {
    final MessageDatabase database;
    final long groupId;
    final long memberUid;

    DeleteGroupMemberTask(MessageDatabase database, long gid, long uid) {
        this.database = database;
        this.groupId = gid;
        this.memberUid = uid;
    }

    public void run() {
        if (!this.database.isLoggedIn()) {
            this.database.logger.error("Before the user is not logged on the database operations are not allowed");
            return;
        }

        // When no row matches, delete simply affects zero rows; nothing tells the caller.
        try {
            this.database.context.getContentResolver().delete(this.database.getTableUri("group_member"), 
            		"gid=" + this.groupId + " and uid=" + this.memberUid, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
