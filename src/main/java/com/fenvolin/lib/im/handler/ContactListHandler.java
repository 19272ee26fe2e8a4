/*
 * Decodes a follow-info response into a list of IMChatContact, one per entry, in server order.
 * parse goes through fetchContacts to parseContactList. onSuccess casts the parsed object to a
 * list and gives it to handleContacts, an empty hook that does nothing unless overridden. The
 * error and failure callbacks do nothing.
 */
package com.fenvolin.lib.im.handler;

import com.fenvolin.lib.im.IMChatContact;
import com.fenvolin.lib.im.IMContact;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.im.wire.follow.CContactInfo;
import com.fenvolin.lib.im.wire.follow.CFollowGetInfosResp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ContactListHandler implements ResultHandler {

    @Override
    public void onError(int errorCode, String errorMsg) {

    }

    @Override
    public void onSuccess(Object object) {
        List<IMChatContact> contacts = (List<IMChatContact>) object;
        handleContacts(contacts);
    }

    @Override
    public Object parse(Packet resp) {
        return fetchContacts(resp);
    }

    @Override
    public void onFail(int errorCode) {
    }

    public void handleContacts(List<IMChatContact> contacts) {
    }

    public final List<IMChatContact> fetchContacts(Packet resp) {
        return parseContactList(resp);
    }

    /**
     * The return value depends on the case. A decoded response with entries gives the filled list.
     * A decoded response with a null or empty list gives null. A decode failure gives the empty
     * list created first.
     */
    private List<IMChatContact> parseContactList(Packet resp) {
        List<IMChatContact> contacts = new ArrayList<>();
        try {
            CFollowGetInfosResp getContactInfosResp = CFollowGetInfosResp.ADAPTER.decode(resp.body);
            List<CContactInfo> contactInfo = getContactInfosResp.follow_infos;
            if (contactInfo != null && contactInfo.size() != 0) {
                for (int k = 0; k < contactInfo.size(); k++) {
                    IMChatContact contact = new IMChatContact(contactInfo.get(k).uid);
                    contact.mName = contactInfo.get(k).name;
                    contact.mHeadUrl = contactInfo.get(k).headimg;
                    contact.mSid = contactInfo.get(k).sid;
                    contact.mMemo = contactInfo.get(k).memo;
                    // Each contact gets its own new ChatConfig, so block flags are never shared
                    // between contacts. An isblock of 1 marks the contact as blocked, and any
                    // other value does not.
                    IMContact.ChatConfig config = new IMContact.ChatConfig();
                    config.mIsBlock = (ImHelper.toIntOrZero(contactInfo.get(k).isblock) == 1);
                    contact.mChatConfig = config;
                    contact.pressOfficalLabel(contactInfo.get(k).ex_info);
                    contacts.add(contact);
                    LOG.debug("obtain contact info:[" + contact.toString() + "]");
                }
            } else {
                contacts = null;
                LOG.error("can't obtain contacts info");
            }
        } catch (IOException e) {
            LOG.error("parse get contact info error", e);

        }
        return contacts;
    }
}
