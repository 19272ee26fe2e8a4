/*
 * Opens a chat with the user who asked to join when the avatar on a join-request row is tapped. It
 * looks that user up with ContactManager.getContact using the body's joining uid and second
 * argument 0, then casts the result to IMChatContact. It passes the contact, the message's chat
 * type and the id of the message's target contact to ImHelper.openContactChat.
 */
package com.fenvolin.lib.im.ui.chatrow;

import android.content.Intent;
import android.view.View;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.ContactManager;
import com.fenvolin.lib.im.IMChatContact;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.body.ApplicationMsgBody;
import com.fenvolin.lib.im.report.ActionNames;
import com.fenvolin.lib.im.report.ImHelper;

class ApplicationContactClickListener implements View.OnClickListener {
		
	final ApplicationNotificationRow outer;
	final ApplicationMsgBody body;
	final IMMessage message;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	ApplicationContactClickListener(ApplicationNotificationRow outer, ApplicationMsgBody body, IMMessage message){
		this.outer = outer;
		this.body = body;
		this.message = message;
	}
	
	@Override
	public void onClick(final View tappedView) {
		Intent i = new Intent(ActionNames.contactInfoAction(tappedView.getContext()));
		// The cast throws ClassCastException if getContact returns a contact that is not an
		// IMChatContact.
		IMChatContact contact = (IMChatContact) ContactManager.getContact(body.getJoinUid(),
				0);
		i.putExtra("contact", contact);
		i.putExtra("key_chat_type", message.mChatType);
		ImHelper.openContactChat(tappedView.getContext(), contact, message.mChatType, message.mToContact
				.mId);
	}
}
