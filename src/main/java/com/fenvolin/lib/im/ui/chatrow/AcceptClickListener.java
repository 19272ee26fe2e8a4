/*
 * Handles a tap on the accept button of a join-request row. The button is disabled and relabelled
 * as accepted at once. The request's group id, joining uid, notes and session are then sent
 * through ChatManager, with an AcceptHandler that later settles the outcome.
 */
package com.fenvolin.lib.im.ui.chatrow;

import android.content.Context;
import android.view.View;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.ChatManager;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.body.ApplicationMsgBody;

class AcceptClickListener implements View.OnClickListener {
		
	final ApplicationNotificationRow outer;
	final ApplicationViewHolder holder;
	final ApplicationMsgBody body;
	final IMMessage message;
	final Context context;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	AcceptClickListener(ApplicationNotificationRow outer,
			final ApplicationViewHolder holder,
			final ApplicationMsgBody body,
			final IMMessage message,
			Context context){
		this.outer = outer;
		this.holder = holder;
		this.body = body;
		this.message = message;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		// Disabling before the send stops a second tap from sending again while the first reply is
		// pending; AcceptFailureTask turns it back on if the send fails.
		holder.acceptButton.setEnabled(false);
		holder.acceptButton
				.setText("已同意");
		ChatManager.getInstance().sendChatMessage(body.getGid(), body.getJoinUid(), body.getNotes(),
				body.getSession(), new AcceptHandler(this));
	}
	
}
