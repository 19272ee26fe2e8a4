/*
 * A group member: an IMChatContact tied to a group ID, with a member type, an in-group nickname, a
 * mute deadline and the mute operation allowed on it. Two members are equal only when both the
 * user ID and the group ID match. copyFrom adds the group fields to the chat contact copy.
 */
package com.fenvolin.lib.im;

import com.android.internal.util.Predicate;

/**
 * 群组成员
 */
public class IMGroupMemberContact extends IMChatContact {
	public static final long STATUS_NOT_SILENCED = 0;
	//禁言操作，未知
	public static final int OPER_SILENCE_UNKNOW = -1;
	//禁言操作，不支持
	public static final int OPER_SILENCE_NOT_ALLOWED = 0;
	//禁言操作，支持禁言
	public static final int OPER_SILENCE = 1;
	//禁言操作，支持取消禁言
	public static final int OPER_SILENCE_CANCEL = 2;
	
    /**
     * 群ID
     */
    public long mGid;
    /**
     * 成员类型
     */
    public int mGroupMemberType= 1;
    
    /**
     * 群成员群内名称
     */
    public String mNickName = "";
    
    /**
     * 该成员的禁言截止时间，为0表示没有禁言
     */
    public long mSilenced = STATUS_NOT_SILENCED;
    
    /**
     * 操作该成员禁言,状态未知
     */
    public int mOperSilence = OPER_SILENCE_UNKNOW;
    

	public int mOperWatchable;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
    
    public IMGroupMemberContact(long gid, long uid) {
        super(uid);
        // The group ID is kept separately from mId, which holds the member's user ID.
        mGid = gid;
    }
    
    /**
     * The same user in two groups makes two unequal members, unlike the id-only check in
     * IMContact.
     */
    public boolean equals(Object obj){
        boolean re = false;
        if(obj instanceof IMGroupMemberContact){
            IMGroupMemberContact tmp = (IMGroupMemberContact) obj;
            re = (tmp.mId == mId && tmp.mGid == mGid);
        }
        return re;
    }

    public void copyFrom(IMContact Source) {
        super.copyFrom(Source);
        // mOperSilence and mOperWatchable are not copied and keep this object's values.
        if(Source instanceof IMGroupMemberContact){
            mGid = ((IMGroupMemberContact) Source).mGid;
            mGroupMemberType = ((IMGroupMemberContact) Source).mGroupMemberType;
            mNickName = ((IMGroupMemberContact) Source).mNickName;
            mSilenced = ((IMGroupMemberContact) Source).mSilenced;
        }
    }

}
