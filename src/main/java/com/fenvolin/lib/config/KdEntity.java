/*
 * Identity record with a JSON round trip. serialize writes the nine stored fields, and parse reads
 * them back with missing keys as null. Both call resolve, which derives guid, suidV2, suidPrimary,
 * suidFallback and value from the stored ids using IdentityUtil.useSecondaryId at that moment. If
 * the switch changes later, an existing object keeps its old derived values until it is serialized
 * or parsed again.
 */
package com.fenvolin.lib.config;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The device's identity as it is stored (see DeviceIdentity): the locally made suid, the ids the
 * server hands out (cuid, or altCuid when IdentityUtil.useSecondaryId), and what the device is.
 * guid, suidV2, suidPrimary, suidFallback and value are the names callers read those ids under;
 * they are worked out from them on parse and serialize.
 */
public class KdEntity {

    public String suid;
    public String cuid;
    public String altCuid;
    public String deviceId;
    public String deviceKey;
    public String salt;
    public String imei;
    public String mac;
    public String machineName;

    /** The server id in force (cuid, or altCuid with IdentityUtil.useSecondaryId). */
    public String guid;
    /** The new-style suid: the server id. */
    public String suidV2;
    /** The server id, preferred by IdentityUtil.preferPrimary. */
    public String suidPrimary;
    /** The local suid. */
    public String suidFallback;
    /** The device's id as one value: the server id once there is one, else the local suid. */
    public String value;

    /**
     * Complete once every id is there, the server's included.
     */
    public boolean isComplete() {
        // Only the server id the switch selects counts. With useSecondaryId, for example, a record
        // with cuid but no altCuid is incomplete; imei, mac and machineName are never required.
        String serverId = IdentityUtil.useSecondaryId ? altCuid : cuid;
        return !TextUtils.isEmpty(suid) && !TextUtils.isEmpty(serverId) && !TextUtils.isEmpty(deviceId)
                && !TextUtils.isEmpty(deviceKey) && !TextUtils.isEmpty(salt);
    }

    public boolean hasSuid() {
        return !TextUtils.isEmpty(suid);
    }

    /**
     * JSON text of the stored fields, or null when it can't be made.
     */
    public String serialize() {
        // Refreshes the derived fields on this object even though they are not written out.
        resolve();
        try {
            JSONObject json = new JSONObject();
            json.put("suid", suid);
            json.put("cuid", cuid);
            json.put("altCuid", altCuid);
            json.put("deviceId", deviceId);
            json.put("deviceKey", deviceKey);
            json.put("salt", salt);
            json.put("imei", imei);
            json.put("mac", mac);
            json.put("machineName", machineName);
            return json.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null when the text is not a stored entity.
     */
    public static KdEntity parse(String text) {
        try {
            JSONObject json = new JSONObject(text);
            KdEntity entity = new KdEntity();
            // optString with a null default leaves a missing key null, which the isComplete and
            // resolve checks treat as absent.
            entity.suid = json.optString("suid", null);
            entity.cuid = json.optString("cuid", null);
            entity.altCuid = json.optString("altCuid", null);
            entity.deviceId = json.optString("deviceId", null);
            entity.deviceKey = json.optString("deviceKey", null);
            entity.salt = json.optString("salt", null);
            entity.imei = json.optString("imei", null);
            entity.mac = json.optString("mac", null);
            entity.machineName = json.optString("machineName", null);
            entity.resolve();
            return entity;
        } catch (Exception e) {
            // Text that isn't a JSON object ends here as null, so callers must check before use.
            return null;
        }
    }

    private void resolve() {
        guid = IdentityUtil.useSecondaryId ? altCuid : cuid;
        suidV2 = guid;
        suidPrimary = guid;
        suidFallback = suid;
        // An empty guid counts as missing, so with cuid "" and suid "s1", value is "s1".
        value = TextUtils.isEmpty(guid) ? suid : guid;
    }
}
