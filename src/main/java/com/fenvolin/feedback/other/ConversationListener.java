/*
 * Called by LoadResultHandler after a load: first with newly received developer replies, then with
 * replies that were unsent when the load began.
 */
package com.fenvolin.feedback.other;

import com.android.internal.util.Predicate;

import java.util.List;

public interface ConversationListener {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    public void onUnsentReplies(List<Reply> result);
    public void onDevReplies(List<DevReply> result);
}
