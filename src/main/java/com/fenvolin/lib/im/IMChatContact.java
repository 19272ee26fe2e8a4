/*
 * A chat contact that adds a session ID, user ID, last message, memo, message source and official
 * label to IMContact. copyFrom extends the base copy with these fields, and getName chooses the
 * display name by priority.
 */
package com.fenvolin.lib.im;

import android.text.TextUtils;

import com.android.internal.util.Predicate;

import org.json.JSONException;
import org.json.JSONObject;

public class IMChatContact extends IMContact {
    /**
     * 唯一标识消息联系人的ID
     */
    public String mSid;
    public String mUserID;
    public IMMessage mLastMsg;
    public String mMemo;
    public IMMessageSource mIMMessageSource;
    public String officialLable;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public IMChatContact(long uid) {
        super(uid);
    }

    @Override
    public void copyFrom(IMContact Source) {
        super.copyFrom(Source);
        // The subclass fields are copied only when the source is an IMChatContact; mLastMsg and
        // officialLable are not copied and keep this object's values.
        if (Source instanceof IMChatContact) {
            mSid = ((IMChatContact) Source).mSid;
            mUserID = ((IMChatContact) Source).mUserID;
            mMemo = ((IMChatContact) Source).mMemo;
            // The source object is rebuilt from its JSON string rather than assigned by reference;
            // a null source value leaves this contact's mIMMessageSource unchanged.
            if (((IMChatContact) Source).mIMMessageSource != null) {
                mIMMessageSource = IMMessageSource.parseJson(((IMChatContact) Source).mIMMessageSource.toJsonString());
            }
        }
    }

    public String getName() {
        String name;
        // The memo wins over the name, and the fixed default applies when both are empty; for
        // example, an empty memo with the name "shop" gives "shop".
        if (!TextUtils.isEmpty(mMemo)) {
            name = mMemo;
        } else if (!TextUtils.isEmpty(mName)) {
            name = mName;
        } else {
            name = "云铺用户";
        }
        return name;
    }

    public String toString() {
        return "uid:" + mId + ", userName:" + mName + ",headUrl:" + mHeadUrl + ",sid:" + mSid;
    }

    //解析官方帐号身份标签
    public void pressOfficalLabel(String officialLable){
        // Null or empty input stores an empty label; otherwise the official_label field is read,
        // and unparsable JSON leaves the previous label in place.
        if(TextUtils.isEmpty(officialLable)){
            this.officialLable = "";
        }else{
            try {
                JSONObject object = new JSONObject(officialLable);
                this.officialLable = object.optString("official_label");
            }catch(JSONException e){

            }
        }
    }

}
