/*
 * A Runnable that rewrites a stored message from an old msg_id to a new one, setting its msg_time
 * and a msg_status of 1 at the same time. It is queued by updateGroupMessageId and logs how many
 * rows changed.
 */
package com.fenvolin.lib.im.db;

import android.content.ContentValues;

class UpdateGroupMessageIdTask implements Runnable {
    final MessageDatabase database;
    final long newMsgId;
    final long msgTime;
    final long oldMsgId;

    UpdateGroupMessageIdTask(MessageDatabase database, long newMsgId, long msgTime, long oldMsgId) {
        this.database = database;
        this.newMsgId = newMsgId;
        this.oldMsgId = oldMsgId;
        this.msgTime = msgTime;
    }

    public void run() {
        if (!this.database.isLoggedIn()) {
            this.database.logger.error("Before the user is not logged on the database operations are not allowed");
            return;
        }
        ContentValues values = new ContentValues();
        // All three columns change together in a single update call.
        values.put("msg_id", newMsgId);
        values.put("msg_time", msgTime);
        values.put("msg_status", 1);

        try {
            // Every chat row with the old msg_id is updated, whatever its conversation; the
            // returned count is logged.
            int size = this.database.context.getContentResolver().update(this.database.getTableUri("chat"), values, "msg_id=" + oldMsgId, null);
            this.database.logger.verbose("update group messageID success, size:"+size+", oldID:"+oldMsgId+", newMsgID:"+newMsgId);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
}
