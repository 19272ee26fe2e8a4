/*
 * A chat group that adds join and group type, a member list, a share link, limits, owner, location
 * and mute state to IMContact. getName falls back to a default name, copyFrom adds the group
 * fields to the base copy, and toString reports the group, including its do-not-disturb flag.
 */
package com.fenvolin.lib.im;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.wire.group.EConstGroupJoinType;

import java.util.List;

public class IMChatGroup extends IMContact {
    /**
     * 新创建聊天群组的起始ID
     */
    public static final long NEW_GROUP_INDEX_GID = 100000000;
    public long mLastMsgID;
    /**
     * Starts as the wire value of the check join type until it is set.
     */
    public int mJoinType = EConstGroupJoinType.PB_GROUP_JOIN_TYPE_CHECK.getValue();
    public int mGroupType = 2;
    public List<IMGroupMemberContact> mMembers;
    public String mShareUrl;
    public int mDistance;
    public int mMaxNumberCount;
    public long mOwner;
    public boolean mIsOfficialSign;
    public int mMemberType = 1;
    
    /**
     * 群成员群内名称
     */
    public String mNickName;
    /**
     * 更新群公告标记，false：暂未设置群公告，true：已设置群公告
     */
    public boolean mIsUpdateGroupNotes;

    public double mLongitude;
    public double mLatitude;
    
    public long mSilenced; //群里禁言时间。[0, max]值越大都是禁言。0非禁言

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
    
    public IMChatGroup(long gid) {
        super(gid);
    }

    public String getName() {
        return !TextUtils.isEmpty(mName) ? mName : "默认群";
    }

    public void copyFrom(IMContact Source) {
        super.copyFrom(Source);
        if(Source instanceof IMChatGroup){
            // The member list is shared by reference, so a change made through either group shows
            // in both. mLastMsgID, mJoinType, mGroupType, mIsUpdateGroupNotes, mLongitude and
            // mLatitude are not copied.
            mMembers = ((IMChatGroup) Source).mMembers;
            mShareUrl = ((IMChatGroup) Source).mShareUrl;
            mDistance = ((IMChatGroup) Source).mDistance;
            mMaxNumberCount = ((IMChatGroup) Source).mMaxNumberCount;
            mOwner = ((IMChatGroup) Source).mOwner;
            mIsOfficialSign = ((IMChatGroup) Source).mIsOfficialSign;
            mMemberType = ((IMChatGroup) Source).mMemberType;
            mNickName = ((IMChatGroup) Source).mNickName;
            mSilenced = ((IMChatGroup) Source).mSilenced;
            
        }
    }

    public String toString(){
        // Relies on mChatConfig being non-null; IMContact creates one by default and copyFrom
        // replaces a null source config.
        return "gid:" + mId + ",groupName:" + mName + ",owner:" + mOwner + ",headUrl:" + mHeadUrl + ",type:" +
        		mGroupType + ",disturb:" + mChatConfig.isDisturb;
    }
}
