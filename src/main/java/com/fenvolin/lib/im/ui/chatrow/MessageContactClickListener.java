/*
 * Opens a chat with the contact behind a tapped avatar in an ordinary message row. Direction 1
 * uses the current session contact. Otherwise show type 100 takes the joining uid from an
 * ApplicationMsgBody, and any other show type uses the participant uid. For chat type 0 it first
 * asks ContactManager to fetch or refresh that contact, then calls ImHelper.openContactChat with
 * the chat type and target contact id.
 */
package com.fenvolin.lib.im.ui.chatrow;

import android.content.Intent;
import android.view.View;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.ContactManager;
import com.fenvolin.lib.im.IMChatContact;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.IMSessionManager;
import com.fenvolin.lib.im.body.ApplicationMsgBody;
import com.fenvolin.lib.im.report.ActionNames;
import com.fenvolin.lib.im.report.ImHelper;

class MessageContactClickListener implements View.OnClickListener {
		
	final BaseMessageRow outer;
	final IMMessage message;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	MessageContactClickListener(BaseMessageRow outer, IMMessage message){
		this.outer = outer;
		this.message = message;
	}
	
	@Override
	public void onClick(final View tappedView) {
		// Taps on show type 102 are ignored.
		if (message.mMsgShowType == 102) {
			return;
		}
		Intent i = new Intent(ActionNames.contactInfoAction(tappedView.getContext()));
		IMChatContact contact = null;
		if (message.mMsgDirect == 1) {
			contact = IMSessionManager.getInstance().getCurrentContact();
		} else {
			if (message.mMsgShowType == 100) {
				ApplicationMsgBody body = (ApplicationMsgBody) message.mMsgBody;
				contact = (IMChatContact) ContactManager.getContact(body.getJoinUid(),
						0);
			} else {
				contact = (IMChatContact) ContactManager.getContact(message.getParticipantUid(),
						0);
			}
		}
		i.putExtra("contact", contact);
		i.putExtra("key_chat_type", message.mChatType);
		if(message.mChatType == 0){
			ContactManager.fetchContactOrRefresh(contact.mId, message.mChatType, null, true);
		}
		ImHelper.openContactChat(tappedView.getContext(), contact, message.mChatType, message.mToContact.mId);
	}
}
