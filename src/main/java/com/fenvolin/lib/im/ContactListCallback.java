package com.fenvolin.lib.im;

import java.util.List;

/**
 * Receives a list of loaded contacts.
 */
public interface ContactListCallback {
    /**
     * The list may hold nulls or fewer contacts than requested.
     */
    public void onContactsLoaded(List<IMChatContact> contacts);
}
