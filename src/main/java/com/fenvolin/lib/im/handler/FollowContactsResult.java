/*
 * Holder for the follow contact-list parse: current contacts, removed contacts and server time.
 */
package com.fenvolin.lib.im.handler;

import com.fenvolin.lib.im.IMChatContact;

import java.util.List;

public class FollowContactsResult {

    public List<IMChatContact> contacts;
    public List<IMChatContact> deletedContacts;
    public long time;

}
