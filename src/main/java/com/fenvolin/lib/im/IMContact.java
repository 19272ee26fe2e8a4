package com.fenvolin.lib.im;

import com.android.internal.util.Predicate;

import java.io.Serializable;

public class IMContact implements Serializable{
    public long mId;
    public String mName;
    public String mDescription;
    public String mHeadUrl;
    public int mUnreadCount;
    public IMContact$ChatConfig mChatConfig = new IMContact$ChatConfig();

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public IMContact(long id) {
        mId = id;
    }

    public String getName() {
        return  mName;
    }

    public void copyFrom(IMContact Source) {
        // A null source leaves every field unchanged.
        if (Source != null) {
            mId = Source.mId;
            mName = Source.mName;
            mDescription = Source.mDescription;
            mHeadUrl = Source.mHeadUrl;
            mUnreadCount = Source.mUnreadCount;
            // The ChatConfig object is shared with the source, not copied. A null one is replaced
            // by a default.
            mChatConfig = Source.mChatConfig == null ? new IMContact$ChatConfig(): Source.mChatConfig;
        }
    }

    public String toString() {
        return "id:" + mId + ",name:" + mName;
    }

    public boolean equals(Object obj){
        // Equality uses only mId and ignores the subclass, so any IMContact argument with the same
        // id matches.
        if(obj instanceof IMContact && ((IMContact) obj).mId == this.mId){
            return true;
        }
        return false;
    }
}
