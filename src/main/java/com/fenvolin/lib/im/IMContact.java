/*
 * Base contact type holding an id, name, description, avatar URL, unread count and chat settings;
 * it is serializable. Subclasses extend copyFrom and getName. Equality compares only mId.
 * ChatConfig holds the do-not-disturb and block flags and converts them to and from JSON.
 */
package com.fenvolin.lib.im;

import com.android.internal.util.Predicate;

import java.io.Serializable;
import org.json.JSONObject;

public class IMContact implements Serializable{
    public long mId;
    public String mName;
    public String mDescription;
    public String mHeadUrl;
    public int mUnreadCount;
    public IMContact.ChatConfig mChatConfig = new IMContact.ChatConfig();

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

    /**
     * A null source leaves this object unchanged.
     */
    public void copyFrom(IMContact Source) {
        if (Source != null) {
            mId = Source.mId;
            mName = Source.mName;
            mDescription = Source.mDescription;
            mHeadUrl = Source.mHeadUrl;
            mUnreadCount = Source.mUnreadCount;
            // The config object is shared with the source rather than copied; a null source config
            // is replaced, so mChatConfig stays non-null.
            mChatConfig = Source.mChatConfig == null ? new IMContact.ChatConfig(): Source.mChatConfig;
        }
    }

    public String toString() {
        return "id:" + mId + ",name:" + mName;
    }

    public boolean equals(Object obj){
        // Any two IMContact instances with the same id are equal, for example a group and a chat
        // contact that both have id 5.
        if(obj instanceof IMContact && ((IMContact) obj).mId == this.mId){
            return true;
        }
        return false;
    }

    /**
     * 该类作为IMContact的属性
     */
    public static class ChatConfig implements Serializable{
        //免打扰
        public boolean isDisturb;
        //屏蔽消息
        public boolean mIsBlock;

        static {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }

        public String toJsonStr(){
            // Returns an empty string if building the JSON throws.
            String re = "";
            try{
                JSONObject obj = new JSONObject();
                obj.put("isDisturb",isDisturb);
                // The key is isBlock rather than the field name, and parse reads the same key.
                obj.put("isBlock",mIsBlock);
                re = obj.toString();
            }catch (Exception e){
            }
            return re;
        }

        public static ChatConfig parse(String str){
            // Unparsable input, or missing keys, yield a config with both flags false, because
            // exceptions are swallowed and optBoolean defaults to false.
            ChatConfig config = new ChatConfig();
            try {
                JSONObject obj = new JSONObject(str);
                config.isDisturb = obj.optBoolean("isDisturb");
                config.mIsBlock = obj.optBoolean("isBlock");
            }catch (Exception e){
            }

            return config;
        }
    }
}
