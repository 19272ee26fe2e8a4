/*
 * Notice that the user was removed from a group, storing the gid and the removed uid in the extra
 * map. As in ApplicationMsgBody, one constructor fills the values through the setters and the
 * other merges an older JSON msgBody into the extra map.
 */
package com.fenvolin.lib.im.body;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.ContactManager;
import com.fenvolin.lib.im.IMContact;
import com.fenvolin.lib.im.report.ImHelper;

import java.util.Map;

public class KickOutGroupMsgBody extends BusMsgBody {
    private static final String KICKED_UID = "kickedUid";
    private static final String GID = "gid";

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /** 创建新的格式 */
    public KickOutGroupMsgBody(int showType, long gid, long kickedUid) {
        // The showType given here is stored by BusMsgBody and written to the detail map, but
        // getShowType below always returns 102.
        super(showType);
        setGid(gid);
        setKickedUid(kickedUid);
    }

    /** 解析旧的格式 */
    public KickOutGroupMsgBody(String msgBody, Map<String, Object> detailAttributes, Map<String, Object> extraAttributes) {
        super(msgBody, detailAttributes, extraAttributes);
        if (!TextUtils.isEmpty(msgBody)) {
            parseAttributeFromOldVersionData(msgBody);
        }
    }

    @Override
    public int getShowType() {
        return 102;
    }

    public void setGid(long gid) {
        addAttributeToExtra(GID, gid);
    }

    public long getGid() {
        // Reads 0 when no gid was stored, and the summary lookup then uses 0.
        return getLongAttributeFromExtra(GID, 0);
    }

    public void setKickedUid(long kickedUid) {
        addAttributeToExtra(KICKED_UID, kickedUid);
    }

    public long getKickedUid() {
        return getLongAttributeFromExtra(KICKED_UID, 0);
    }

    @Override
    public String getSummary() {
        IMContact group = ContactManager.getContact(getGid(), 1);
        // The group name is appended only when the gid lookup finds a contact.
        return group != null ? "你已被管理员移出群" + group.getName() : "你已被管理员移出群";
    }

    private void parseAttributeFromOldVersionData(String msgBody) {
        if (!TextUtils.isEmpty(msgBody)) {
            Map<String, Object> result = ImHelper.jsonToMap(msgBody);
            if (result != null && result.size() != 0) {
                addAllExtraAttributes(result);
            }
        }
    }
}
