/*
 * Decodes a follow-info response into one IMChatContact. parse calls fetchContact, which hands the
 * packet to parseContact. onSuccess casts the parsed object back to a contact and passes it to
 * handleContact, an empty hook that does nothing unless overridden. onError and onFail do nothing.
 */
package com.fenvolin.lib.im.handler;

import com.fenvolin.lib.im.IMChatContact;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.im.wire.follow.CContactInfo;
import com.fenvolin.lib.im.wire.follow.CFollowGetInfosResp;

import java.io.IOException;
import java.util.List;

public class ContactInfoHandler implements ResultHandler {

	@Override
	public void onError(int errorCode, String errorMsg) {
	}

	@Override
	public void onSuccess(Object object) {
		IMChatContact contact = (IMChatContact) object;
		handleContact(contact);
	}

	public void handleContact(IMChatContact contact) {
	}

	@Override
	public Object parse(Packet resp) {
		return fetchContact(resp);
	}

	@Override
	public void onFail(int errorCode) {
	}

	public final IMChatContact fetchContact(Packet resp) {
		return parseContact(resp);
	}
	private IMChatContact parseContact(Packet resp) {
		IMChatContact contact = null;
		try {
			CFollowGetInfosResp getContactInfosResp = CFollowGetInfosResp.ADAPTER.decode(resp.body);
			List<CContactInfo> contactInfo = getContactInfosResp.follow_infos;
			// A contact is built only when the response holds exactly one entry. Zero entries,
			// several entries, a null list or a decode failure (caught below) all return null.
			if (contactInfo != null && contactInfo.size() == 1) {
				contact = new IMChatContact(contactInfo.get(0).uid);
				contact.mName = contactInfo.get(0).name;
				contact.mHeadUrl =contactInfo.get(0).headimg;
				contact.mSid = contactInfo.get(0).sid;
				contact.mMemo = contactInfo.get(0).memo;
				// The contact counts as blocked only when isblock converts to 1. The flag is
				// written into the chat config that the new contact already holds.
				contact.mChatConfig.mIsBlock = ImHelper.toIntOrZero(contactInfo.get(0).isblock) == 1;  
				contact.pressOfficalLabel(contactInfo.get(0).ex_info);
				LOG.debug("obtain contact info:[" + contact.toString() + "]");
			}
		} catch (IOException e) {
			LOG.error("parse get contact info error",e);
		}
		return contact;
	}
}
