/*
 * Keeps one device identity record (KdEntity) per app in three stores: system settings, the app's
 * shared preferences and a hidden file in an SD card directory. loadKdEntity reads the first
 * non-empty copy in that order and parses it. It then fills any missing suid, deviceKey, deviceId
 * or salt and writes the record back to all three stores. While the server-issued cuid (or altCuid
 * when IdentityUtil.useSecondaryId is set) is empty, ensureIdentity queues a GuidRequestTask, at
 * most one every 15 seconds. GuidResponseHandler later stores the returned id through
 * saveKdEntity. Only complete entities are cached, so incomplete ones are rebuilt from storage on
 * every load.
 */
package com.fenvolin.lib.config;

import android.Manifest;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.fenvolin.lib.identity.net.AnalysisLog;
import com.fenvolin.lib.identity.net.Md5Gzip;

import java.io.File;
import java.security.SecureRandom;
import java.util.UUID;

public class DeviceIdentity {

    /**
     * Serializes reads of the three stores; saveKdEntity synchronizes on the class object instead,
     * which is a different lock.
     */
    private static final Object diskLock = new Object();

    /**
     * 缓存的guid数据实体
     */
    private static KdEntity cachedKdEntity;

    /**
     * 将KdEntity存储到本地，会存储到以下三处地方，依次为<br>
     * 1)系统设置（需要WRITE_SETTINGS权限）<br>
     * 2)SharedPreferences<br>
     * 3)SDCard<br>
     */
    static synchronized void saveKdEntity(Context context, KdEntity entity) {
        // A null entity or an empty serialization writes nothing, so a stored copy is never
        // replaced by an empty value.
        if (entity == null)
            return;
        String entityString = entity.serialize();
        if (TextUtils.isEmpty(entityString))
            return;
        try {
            // The system settings copy is written only with WRITE_SETTINGS. Any exception there is
            // logged and swallowed, so the preferences and file copies are still written.
            if (IdentityUtil.hasPermission(context, Manifest.permission.WRITE_SETTINGS)) {
                Settings.System.putString(context.getContentResolver(), "key_kdentity", entityString);
            } else {
                AnalysisLog.logError("Could not get permission of android.permission.WRITE_SETTINGS");
            }
        } catch (Exception e) {
            AnalysisLog.logError("saving in system error");
        }
        // Uses the same key as the system settings copy; readKdEntity looks up both stores with
        // that key.
        PrefsUtil.putString(context, "key_kdentity", entityString);
        // The path is null when IdentityUtil.sdCardDir gives an empty directory.
        String filePath = getEntityFilePath(context);
        IdentityUtil.writeFile(filePath, entityString, false);
        AnalysisLog.logDebug("save kd entity：[" + entityString + "]");
    }

    public static KdEntity loadKdEntity(Context context) {
        KdEntity entity = null;
        // Only a complete entity is ever cached, so a hit here skips storage entirely.
        if (cachedKdEntity != null) {
            return cachedKdEntity;
        }
        // Every cache miss goes back to storage and may write back to it.
        entity = createKdEntity(context);
        // An incomplete entity is returned but not cached, so later calls reread storage until the
        // server id has been saved.
        if (entity != null && entity.isComplete())
            cachedKdEntity = entity;
        return entity;
    }

    /**
     * 本地尚无cuid时向后台请求
     */
    public static void ensureIdentity(Context context) {
        ensureIdentity(context, null);
    }

    public static void ensureIdentity(Context context, IdentityListener listener) {
        KdEntity entity = loadKdEntity(context);
        // loadKdEntity always returns an object, because createKdEntity builds an empty one when
        // nothing is stored. A request is made only when the entity is incomplete and the id field
        // selected by useSecondaryId is empty.
        if (!entity.isComplete()) {
            String cuid = IdentityUtil.useSecondaryId ? entity.altCuid : entity.cuid;
            if (TextUtils.isEmpty(cuid)) {
                requestGuid(context, listener);
            }
        }
    }

    /**
     * 将完整的KdEntity重新写入所有存储位置
     */
    public static void refreshIdentity(Context context) {
        KdEntity entity = loadKdEntity(context);
        if (entity == null)
            return;
        // Only a complete entity is written back, which restores any store whose copy was lost.
        if (entity.isComplete()) {
            saveKdEntity(context, entity);
        }
    }

    /**
     * 两次请求间隔至少15秒
     */
    public static void requestGuid(Context context, IdentityListener listener) {
        // A missing key reads as -1, so the first call always passes the check. Example: last
        // request at 10000 ms and now 20000 ms gives a difference of 10000, below 15000, so
        // nothing is queued.
        long lastRequestTime = PrefsUtil.getLong(context, "lastRequestTime");
        long now = System.currentTimeMillis();
        if (now - lastRequestTime < 15000L) {
            return;
        }
        TaskExecutor.execute(new GuidRequestTask(context, listener));
        // The time is recorded when the task is queued, not when it succeeds, so a failed request
        // also blocks retries for 15 seconds.
        PrefsUtil.putLong(context, "lastRequestTime", System.currentTimeMillis());
    }

    /**
     * 生成随机的suid
     */
    private static String generateSuid() {
        long seed = Math.round(Math.random());
        SecureRandom secureRandom = new SecureRandom();
        secureRandom.setSeed(seed);
        int randomInt = secureRandom.nextInt();
        long millis = System.currentTimeMillis();

        // The suid is the Md5Gzip.md5 hash of a random UUID string, a random int and the current
        // milliseconds, concatenated in that order.
        StringBuilder content = new StringBuilder(UUID.randomUUID().toString());
        content.append(String.valueOf(randomInt)).append(String.valueOf(millis));

        return Md5Gzip.md5(content.toString());
    }

    private static KdEntity createKdEntity(Context context) {
        String info = readKdEntity(context);
        KdEntity entity = null;
        if (!TextUtils.isEmpty(info)) {
            entity = KdEntity.parse(info);
        }
        if (entity == null) {
            entity = new KdEntity();
        }
        // Only empty fields are filled, so ids already read from storage are kept. The entity is
        // saved only if at least one field was generated.
        if (!entity.isComplete()) {
            boolean isEntityChanged = false;
            if (TextUtils.isEmpty(entity.suid)) {
                entity.suid = generateSuid();
                isEntityChanged = true;
            }
            if (TextUtils.isEmpty(entity.deviceKey)) {
                entity.deviceKey = DeviceInfo.getDeviceKey(context);
                isEntityChanged = true;
            }
            if (TextUtils.isEmpty(entity.deviceId)) {
                entity.deviceId = DeviceInfo.getDeviceId(context);
                isEntityChanged = true;
            }
            if (TextUtils.isEmpty(entity.salt)) {
                entity.salt = IdentityUtil.randomKey();
                isEntityChanged = true;
            }
            if (isEntityChanged) {
                saveKdEntity(context, entity);
            }
        }
        return entity;
    }

    /**
     * Returns the first non-empty copy, checking system settings, then preferences, then the SD
     * card file. It returns null or empty when none is found.
     */
    private static String readKdEntity(Context context) {
        synchronized (diskLock) {
            // 从系统数据库获取
            String entityString = null;
            String from = "unknown";
            if (IdentityUtil.hasPermission(context, Manifest.permission.WRITE_SETTINGS)) {
                entityString = Settings.System.getString(context.getContentResolver(), "key_kdentity");
                if (!TextUtils.isEmpty(entityString)) {
                    from = "Setting.system";
                }
            } else {
                AnalysisLog.logError("get KDEntity from system error");
            }
            // 从SharedPreferences获取
            if (TextUtils.isEmpty(entityString)) {
                entityString = PrefsUtil.getString(context, "key_kdentity");
                if (!TextUtils.isEmpty(entityString)) {
                    from = "disk";
                }
            }
            // 从SDCard文件获取
            if (TextUtils.isEmpty(entityString)) {
                String filePath = getEntityFilePath(context);
                entityString = IdentityUtil.readFile(filePath);
                if (!TextUtils.isEmpty(entityString)) {
                    from = "SDCard";
                }
            }
            AnalysisLog.logDebug("obtain kd entity from：[" + from + "]-[" + entityString + "]");
            return entityString;
        }
    }

    private static String getEntityFilePath(Context context) {
        String dir = IdentityUtil.sdCardDir(context);
        // Example: a dir of "/sdcard/x" gives "/sdcard/x/.info".
        return TextUtils.isEmpty(dir) ? null : dir + File.separator + ".info";
    }

}
