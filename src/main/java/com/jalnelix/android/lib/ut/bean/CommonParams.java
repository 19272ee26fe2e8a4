/*
 * Holds one event record's fields and turns them into a single upload line. toProtocolString
 * merges these fields with device attributes from DeviceInfo.getInfoMap, which waits until that
 * shared map is ready, so the first call can block on DeviceInfo's background fill. Ordering
 * through compareTo and compareByPriority looks only at the priority field, compared by
 * UtOrderComparator.
 */
package com.jalnelix.android.lib.ut.bean;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.jalnelix.android.lib.ut.StatHelper;
import com.jalnelix.android.lib.ut.util.DeviceInfo;
import com.jalnelix.android.lib.ut.util.SortedStringMap;
import com.jalnelix.android.lib.ut.util.UtOrderComparator;

public class CommonParams implements Comparable<CommonParams> {
    /**
     * Every string field starts as an empty string, so an unset field adds nothing between its
     * separators rather than the text null.
     */
    public String networkType = "";
    public String uuid = "";
    public String eventTag = "";
    public String eventType = "";
    public String eventValue = "";
    public String eventExtra = "";
    public String uploadTime = "";
    public String sessionId = "";
    public String sessionStart = "";
    public String dataSeq = "";
    public String userNick = "";
    public String abTest = "";
    public String ext1 = "";
    public String ext2 = "";
    public String ext3 = "";
    public String ext4 = "";
    public String ext5 = "";
    public String sessionToken = "";
    public String pageRef = "";
    public String subChannel = "";
    public int priority;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public int compareTo(CommonParams o) {
        return compareByPriority(o);
    }

    public String toProtocolString() {
        final SortedStringMap infoMap = DeviceInfo.getInfoMap();

        // This local sessionId comes from StatHelper and only changes the app_version slot; the
        // second slot of the record still uses this object's own sessionId field.
        String sessionId = StatHelper.getSessionId();
        String appVersion = infoMap.get("app_version");
        // A non-empty session id is joined to the version with no separator, e.g. version 2.1.0
        // and id ab12 give 2.1.0ab12.
        if(!TextUtils.isEmpty(sessionId)){
            appVersion = appVersion + sessionId;
        }

        StringBuilder sb = new StringBuilder();
        // The record is positional: 40 values joined by 39 U+0001 separators in a fixed order, so
        // adding, removing or moving one shifts the index of every later value. A lookup for a key
        // that was never put would append the text null.
        sb.append(infoMap.get("protocol_version")).append((char) 1)
                .append(this.sessionId).append((char) 1)
                .append(infoMap.get("imei")).append((char) 1)
                .append(infoMap.get("imsi")).append((char) 1)
                .append(infoMap.get("brand")).append((char) 1)
                .append(infoMap.get("cpu")).append((char) 1)
                .append(infoMap.get("device_id")).append((char) 1)
                .append(infoMap.get("device_model")).append((char) 1)
                .append(infoMap.get("resolution")).append((char) 1)
                .append(infoMap.get("carrier")).append((char) 1)
                .append(networkType).append((char) 1)
                .append(uuid).append((char) 1)
                .append(infoMap.get("channel")).append((char) 1)
                .append(infoMap.get("app_key")).append((char) 1)
                .append(appVersion).append((char) 1)
                .append(userNick).append((char) 1)
                .append(infoMap.get("language")).append((char) 1)
                .append(infoMap.get("os")).append((char) 1)
                .append(infoMap.get("os_version")).append((char) 1)
                .append(infoMap.get("sdk_type")).append((char) 1)
                .append(infoMap.get("sdk_version")).append((char) 1)
                .append(subChannel).append((char) 1)
                .append(abTest).append((char) 1)
                .append(ext1).append((char) 1)
                .append(ext2).append((char) 1)
                .append(ext3).append((char) 1)
                .append(ext4).append((char) 1)
                .append(ext5).append((char) 1)
                .append(sessionStart).append((char) 1)
                .append(this.sessionToken).append((char) 1)
                .append(this.pageRef).append((char) 1)
                .append(infoMap.get("cuid")).append((char) 1)
                .append(infoMap.get("suid")).append((char) 1)
                .append(uploadTime).append((char) 1)
                .append(dataSeq).append((char) 1)
                .append(priority).append((char) 1)
                .append(eventTag).append((char) 1)
                .append(eventType).append((char) 1)
                .append(eventValue).append((char) 1)
                .append(eventExtra);

        // Strips every CR and LF from the whole record, e.g. an eventExtra of a\nb is sent as ab,
        // so no value can split the output across lines.
        return sb.toString().replaceAll("[\n\r]", "");
    }

    public int compareByPriority(CommonParams other) {
        return UtOrderComparator.compareByPriority(priority, other.priority);
    }

}
