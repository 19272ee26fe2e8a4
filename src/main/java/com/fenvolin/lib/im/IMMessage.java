/*
 * Holds one chat message as public mutable fields plus a body object, and routes most reads
 * through that body with fallbacks. Instances come from the two factories, which fix the
 * direction: 1 for outgoing messages, with the current contact as sender, and 2 for incoming ones,
 * with status 1. The direction then picks which contact is the other party. The show type decides
 * how the secondary key, equality and hashing are computed.
 */
package com.fenvolin.lib.im;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.body.AbsMsgBody;
import com.fenvolin.lib.im.wire.msg.EConstMsgMediaTypes;
import com.fenvolin.lib.im.wire.msg.EConstMsgTypes;

import java.io.Serializable;
import java.util.Map;

/**
 * IM消息
 */
public class IMMessage implements Serializable {

    /**
     * 消息ID
     */
    public long mMsgID;

    /**
     * 服务端消息ID
     */
    public long mServerMsgID = -1L;

    /**
     * 数据库记录ID
     */
    public long mDBIndexID;

    /**
     * 消息类型
     */
    public int mMsgType = EConstMsgTypes.MSG_TYPE_NORMAL.getValue();

    /**
     * 消息展示类型
     */
    public int mMsgShowType = 1;

    /**
     * 消息内容
     */
    public AbsMsgBody mMsgBody;

    /**
     * 发送者用户信息
     */
    public IMContact mFromContact;

    /**
     * 发送者终端类型
     */
    public int mFromSourceType;

    /**
     * 接收者用户信息
     */
    public IMContact mToContact;

    /**
     * 接受者终端类型
     */
    public int mToSourceType;

    /**
     * 消息发送接受方向
     */
    public int mMsgDirect = 1;

    /**
     * 聊天类型, 单聊还是群聊
     */
    public int mChatType;

    /**
     * 消息时间
     */
    public long mMsgTime;

    /**
     * 消息状态
     */
    public int mMsgStatus;

    /**
     * 确认标志
     */
    public boolean isAcked;

    /**
     * 是否已经发送过
     */
    public boolean isDelivered;

    /**
     * 语音、图片上传、发送进度
     */
    public int mProgress;

    public boolean mIgnoreNotifiaction;

    public boolean mIsHistoryMsg;

    public boolean mIsTempMsg;

    public boolean mGroupAllFlag;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Outgoing messages take the current contact as sender; the receiver must be set by the caller
     * before getParticipantUid or equals is used.
     */
    public static IMMessage createSendMessage(int mediaType) {
        IMMessage ret = new IMMessage(mediaType);
        ret.mMsgDirect = 1;
        ret.mMsgShowType = mediaType;
        ret.mFromContact = IMSessionManager.getInstance().getCurrentContact();
        return ret;
    }

    /**
     * Incoming messages start with status 1 and no contacts; both contacts must be filled before
     * equals or getParticipantUid runs.
     */
    public static IMMessage createReceiveMessage(int mediaType) {
        IMMessage ret = new IMMessage(mediaType);
        ret.mMsgDirect = 2;
        ret.mMsgStatus = 1;
        ret.mMsgShowType = mediaType;
        return ret;
    }

    /**
     *
     * @return 对端的uid
     */
    public long getParticipantUid(){
        // Direction 1 (sent) means the other party is the receiver; any other value, such as 2,
        // returns the sender's id.
        if (mMsgDirect == 1) {
            return mToContact.mId;
        } else {
            return mFromContact.mId;
        }
    }

    private IMMessage(int mediaType) {
        this.mMsgShowType = mediaType;
    }

    /**
     * Without a body the message counts as text; otherwise the body alone decides the media type.
     */
    public int getMediaType(){
        int mediaType = EConstMsgMediaTypes.MSG_MEDIA_TYPE_TEXT.getValue();

        if(mMsgBody != null){
            mediaType = mMsgBody.getMediaType();
        }

        return mediaType;
    }

    public int getShowType() {

        int showType = mMsgShowType;

        // A show type of 1 defers to the body. For example, mMsgShowType 1 with a body reporting 5
        // yields 5, while mMsgShowType 7 yields 7 whatever the body says.
        if (showType == 1 && mMsgBody != null) {
            showType = mMsgBody.getShowType();
        }

        return showType;
    }

    public String getMsgBodyData(){
        String jsonString = null;

        if (mMsgBody != null) {
             jsonString = mMsgBody.getMsgBodyData();
        }

        // A null or empty result from the body becomes "", so this getter and the three below
        // never return null.
        if (TextUtils.isEmpty(jsonString))jsonString = "";

        return jsonString;
    }

    public String getSendMsgBodyData() {
        String jsonString = null;

        if (mMsgBody != null) {
            jsonString = mMsgBody.getSendMsgBodyData();
        }

        if (TextUtils.isEmpty(jsonString))jsonString = "";

        return jsonString;
    }

    public String getMsgDetailData(){
        String jsonString = null;

        if (mMsgBody != null) {
            jsonString = mMsgBody.getMsgDetailData();
        }

        if (TextUtils.isEmpty(jsonString))jsonString = "";

        return jsonString;
    }

    public String getSendMsgDetailData() {
        String jsonString = null;

        if (mMsgBody != null) {
            jsonString = mMsgBody.getSendMsgDetailData();
        }

        if (TextUtils.isEmpty(jsonString))jsonString = "";

        return jsonString;
    }

    public String getExtraAttributes(){
        String extraAttrToJson = null;

        if(mMsgBody != null){
            extraAttrToJson = mMsgBody.getExtraData();
        }

        // Unlike the data getters above, this returns null when there is no body and passes the
        // body's value through unchanged.
        return extraAttrToJson;
    }

    public void addAllExtraAttributes(Map<String, Object> map) {
        if (mMsgBody != null) {
            // Without a body the attributes are dropped without any signal to the caller.
            mMsgBody.addAllExtraAttributes(map);
        }
    }

    public String getSecondKey() {
        String key = "";

        // Show types 1, 2 and 3 key on the message id: mMsgID 42 gives "42". Other types use the
        // body's own key and fall back to the id only when the body is missing.
        switch (mMsgShowType) {
        case 1:
        case 2:
        case 3:
            key = "" + mMsgID;
            break;
        default:
            if (mMsgBody == null) {
                key = "" + mMsgID;
            } else {
                key = mMsgBody.getSecondKey();
            }
            break;
        }

        return key;
    }

    @Override
    public String toString() {
        return "msgID:" + mMsgID + " fromUid:" + mFromContact
                + " content:[" + (mMsgBody == null ? "" : mMsgBody.toString())
                + "]" + " mediaType:" + mMsgShowType;
    }

    @Override
    public boolean equals(Object o) {
        boolean ret = false;
        if (o instanceof IMMessage) {
            IMMessage msg = (IMMessage) o;
            // Both messages need non-null sender and receiver contacts. Matching sender id,
            // receiver id and show type are required, and so are bodies on both sides; a missing
            // body on either side makes the result false.
            if (mFromContact.mId == msg.mFromContact.mId
                    && mToContact.mId == msg.mToContact.mId
                    && mMsgShowType == msg.mMsgShowType
                    && null != mMsgBody && null != msg.mMsgBody) {
                // Show types 100 to 105 compare by body content, so two messages with different
                // ids can be equal; every other type compares by mMsgID.
                switch (mMsgShowType) {
                    case 100:
                    case 101:
                    case 102:
                    case 103:
                    case 104:
                    case 105:
                        ret = mMsgBody.equals(msg.mMsgBody);
                        break;
                    default:
                        if (mMsgID == msg.mMsgID) {
                            ret = true;
                        }
                        break;
                }
            }
        }
        return ret;
    }

    /**
     * Show types 100 to 105 hash on the show type alone; all others on mMsgID.
     */
    @Override
    public int hashCode() {
        if (mMsgShowType >= 100 && mMsgShowType <= 105) {
            return mMsgShowType;
        }
        return String.valueOf(mMsgID).hashCode();
    }

    public IMMessageSource getMessageSource() {
        // Reads the message_source string from the body's detail data and parses it; this needs
        // mMsgBody to be set, and yields null when that string is empty.
        String content = mMsgBody.getStrAttributeFromDetail("message_source");
        return IMMessageSource.parseJson(content);
    }
}
