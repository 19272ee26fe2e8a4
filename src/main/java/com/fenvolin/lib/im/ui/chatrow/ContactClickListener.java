/*
 * Callback interface for taps and long taps on a chat contact; ChatAdapter stores one and exposes
 * it to rows through getContactClickListener.
 */
package com.fenvolin.lib.im.ui.chatrow;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.IMChatContact;

public interface ContactClickListener {
    boolean PREVERIFY_GUARD = preventPreverify();

    // Always false branch; only makes this interface reference Predicate.
    static boolean preventPreverify() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    void onContactClick(IMChatContact contact);

    void onContactLongClick(IMChatContact contact);
}
