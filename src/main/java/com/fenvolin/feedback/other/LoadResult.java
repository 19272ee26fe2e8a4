/*
 * Carries one load's fetched developer replies and its originally unsent replies from
 * ConversationLoadTask to LoadResultHandler.
 */
package com.fenvolin.feedback.other;

import com.android.internal.util.Predicate;

import java.util.List;

class LoadResult {
    public List<DevReply> devReplies;
    public List<Reply> unsentReplies;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
