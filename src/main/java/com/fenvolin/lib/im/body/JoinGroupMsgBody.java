/*
 * Text notice that a user joined a group, with the gid and joined uid kept in plain fields rather
 * than in the attribute maps, so neither value appears in the JSON from getExtraData or
 * getMsgDetailData.
 */
package com.fenvolin.lib.im.body;

import com.android.internal.util.Predicate;

public class JoinGroupMsgBody extends TextMsgBody {
    private long mGid;
    private long mJoinUid;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public JoinGroupMsgBody(String summary, long gid, long joinUid) {
        super(summary);
        mGid = gid;
        mJoinUid = joinUid;
    }

    @Override
    public int getShowType() {
        return 101;
    }

    public long getGid() {
        return mGid;
    }

    public long getJoinUid() {
        return mJoinUid;
    }
}
