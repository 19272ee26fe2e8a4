/*
 * Group-join request message built on BusMsgBody, keeping gid, the joining uid, notes, session and
 * the accept flag in the extra map. The first constructor fills these through the setters. The
 * second reads an older format in which msgBody is a JSON object, merging its keys into the extra
 * map so that the same getters work on both formats. Its equality key and summary are both derived
 * from gid and joinUid.
 */
package com.fenvolin.lib.im.body;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.ContactManager;
import com.fenvolin.lib.im.IMContact;
import com.fenvolin.lib.im.report.ImHelper;

import java.util.Map;

public class ApplicationMsgBody extends BusMsgBody {

    private static final String JOIN_UID = "joinUid";
    private static final String NOTES = "notes";
    private static final String SESSION = "session";
    private static final String IS_ACCEPT = "isAccept";
    private static final String GID = "gid";

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /******* 创建新的格式 ApplicationMsgBody *******/
    public ApplicationMsgBody(int showType, long gid, long joinUid, String notes, String session) {
        // super(showType) stores the show type and writes it into the detail map. The setters then
        // create the extra map as a Hashtable, so notes and session must be non-null here.
        super(showType);
        setGid(gid);
        setJoinUid(joinUid);
        setNotes(notes);
        setSession(session);
    }

    /******* 解析旧的格式 ApplicationMsgBody *******/
    public ApplicationMsgBody(String msgBody, Map<String, Object> detailAttributes,
                              Map<String, Object> extraAttributes) {
        super(msgBody, detailAttributes, extraAttributes);
        // The JSON keys are merged over any extraAttributes passed in, so on a clash the value
        // from msgBody wins.
        if (!TextUtils.isEmpty(msgBody)) {
            parseAttributeFromOldVersionData(msgBody);
        }
    }

    @Override
    public String getSecondKey() {
        // Example: gid 12 and joinUid 34 give "12_34", so requests for the same pair compare
        // equal; missing ids read as 0, giving "0_0".
        return getGid() + "_" + getJoinUid();
    }

    @Override
    public String getSummary() {
        IMContact joinUser = ContactManager.getContact(getJoinUid(), 0);
        IMContact group = ContactManager.getContact(getGid(), 1);
        // Falls back to the plain text when either contact lookup returns null, so names appear
        // only when both the user and the group are found.
        return joinUser != null && group != null ? joinUser.getName() + "申请加入群" + group.getName() : "申请加入群";
    }

    private void parseAttributeFromOldVersionData(String msgBody) {
        if (!TextUtils.isEmpty(msgBody)) {
            Map<String, Object> result = ImHelper.jsonToMap(msgBody);
            if (result != null && result.size() != 0) {
                addAllExtraAttributes(result);
            }
        }
    }

    public long getGid() {
        return getLongAttributeFromExtra(GID, 0);
    }

    public void setGid(long gid) {
        addAttributeToExtra(GID, gid);
    }

    public long getJoinUid() {
        return getLongAttributeFromExtra(JOIN_UID, 0);
    }

    public void setJoinUid(long joinUid) {
        addAttributeToExtra(JOIN_UID, joinUid);
    }

    public String getNotes() {
        return getStrAttributeFromExtra(NOTES);
    }

    public void setNotes(String notes) {
        addAttributeToExtra(NOTES, notes);
    }

    public String getSession() {
        return getStrAttributeFromExtra(SESSION);
    }

    public void setSession(String session) {
        addAttributeToExtra(SESSION, session);
    }

    public boolean isAccept() {
        return getBooleanAttributeFromExtra(IS_ACCEPT, false);
    }

    public void setAccept(boolean isAccept) {
        addAttributeToExtra(IS_ACCEPT, isAccept);
    }
}
