/*
 * Receiver class for this package; all of its behaviour is inherited from BaseMessageReceiver.
 */
package com.fenvolin.qualator.buyer.receiver;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.xgpush.BaseMessageReceiver;

public class MessageReceiver extends BaseMessageReceiver {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
