/*
 * Keeps patch health in the tinker preferences file under keys built from the app versionName and
 * the stored patch version. For example, app 1.2 with patch 3 uses 1.2_3 for the disabled flag,
 * plus 1.2_3_load_patch_crash_count and 1.2_3_after_load_patch_crash_count. A new app version or
 * patch version therefore starts with fresh counters and no flag. CrashHandler calls
 * checkLoadCrash and checkExceptionCount, and enough counted crashes lead to markPatchDisabled.
 */
package com.qualator.tinker;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 补丁状态管理器<br/>
 * 版本有效性判断,补丁控制等
 *
 */
public class PatchStateManager {

    /**
     * With a limit of 2, the second counted load crash under the same key marks the patch
     * disabled.
     */
    private static int crashLimit = 2;

    public static boolean clearPatchState(Context context) {
        return clearPreferences(context);
    }

    public static void markPatchDisabled(Context context) {
        String key = String.format("%s_%s", new Object[]{getAppVersionName(context), String.valueOf(getPatchVersion(context))});
        saveBoolean(context, key, false);
    }

    /**
     * Returns true only when the flag key exists and holds false, which is the state
     * markPatchDisabled writes; an absent key gives false.
     */
    public static boolean isPatchActive(Context context) {
        String key = String.format("%s_%s", new Object[]{getAppVersionName(context), String.valueOf(getPatchVersion(context))});
        boolean hasKey = hasKey(context, key);
        boolean boolValue = readBoolean(context, key);
        return hasKey && !boolValue;
    }

    private static void increaseLoadCrashCount(Context context) {
        // Starts at 1 when the key is missing, so readInt's -1 default never enters the count; a
        // stored 1 becomes 2.
        int loadCrashCount = 1;
        String key = String.format("%s_%s_load_patch_crash_count", new Object[]{getAppVersionName(context), String.valueOf(getPatchVersion(context))});
        if(hasKey(context, key)) {
            loadCrashCount = readInt(context, key);
            ++loadCrashCount;
        }
        TinkerLog.log("increaseCrashCount:" + loadCrashCount);
        saveInt(context, key, loadCrashCount);
    }

    private static void increaseExceptionCount(Context context) {
        int loadCrashCount = 1;
        String key = String.format("%s_%s_after_load_patch_crash_count", new Object[]{getAppVersionName(context), String.valueOf(getPatchVersion(context))});
        if(hasKey(context, key)) {
            loadCrashCount = readInt(context, key);
            ++loadCrashCount;
        }
        TinkerLog.log("increaseExceptionCount:" + loadCrashCount);
        saveInt(context, key, loadCrashCount);
    }

    public static void checkExceptionCount(Context context){
        // Increments first, then reads back the value that apply() has already put in memory.
        increaseExceptionCount(context);
    	String key = String.format("%s_%s_after_load_patch_crash_count", new Object[]{getAppVersionName(context), String.valueOf(getPatchVersion(context))});
    	int crashCount = readInt(context, key);
    	// Five counted exceptions become one load crash and reset the count to 0; ten such
    	// exceptions add two load crashes, which on their own reach crashLimit.
    	if (crashCount >= 5) {
			// 累计5次以上异常,走一次崩溃判断并重置计数
			checkLoadCrash(context);
			saveInt(context,key,0);
			TinkerLog.log("maybeIncreaseCrashCount 5 counts make maybeDisable 1 count");
		}
    }
    
    /**
     *<p>崩溃统计<br>
     *崩溃次数累计达到crashLimit时,认为该补丁无效
     */
    public static void checkLoadCrash(Context context){
        // Same increment-then-read order as checkExceptionCount, so the value compared below
        // includes this crash.
        increaseLoadCrashCount(context);
        String key = String.format("%s_%s_load_patch_crash_count", new Object[]{getAppVersionName(context), String.valueOf(getPatchVersion(context))});
        int crashCount = readInt(context, key);
        if(crashCount >= crashLimit) {
        	//disable patch
            markPatchDisabled(context);
            TinkerLog.log("disablePatch beacuse crash get count:" + crashCount);
        }
    }

    public static String getAppVersionName(Context context) {
        // The literal "null" is kept if the package is not found; a null versionName also formats
        // as null, so both cases share the same keys.
        String versionName = "null";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getPatchFileMd5(Context context) {
        return readString(context, "key_patch_file_md5");
    }

    public static boolean setPatchFileMd5(Context context, String md5) {
        return saveString(context, "key_patch_file_md5", md5);
    }

    /**
     * Returns -1 when no patch version is stored, giving keys such as 1.2_-1.
     */
    public static int getPatchVersion(Context context) {
        return readInt(context, "key_patch_version");
    }

    public static boolean setPatchVersion(Context context, int versionCode) {
        return saveInt(context, "key_patch_version", versionCode);
    }

    public static String getPatchedAppVersion(Context context) {
        return readString(context, "key_patched_app_version");
    }

    public static boolean setPatchedAppVersion(Context context, String version) {
        return saveString(context, "key_patched_app_version", version);
    }

    /**
     * Always returns true, since apply() reports no outcome.
     */
    private static boolean saveString(Context context, String key, String value) {
        PatchPreferences.putString(context, "tinker", key, value);
        return true;
    }

    private static boolean saveBoolean(Context context, String key, boolean value) {
        PatchPreferences.putBoolean(context, "tinker", key, value);
        return true;
    }

    private static boolean saveInt(Context context, String key, int value) {
        PatchPreferences.putInt(context, "tinker", key, value);
        return true;
    }

    /**
     * Missing keys read as an empty string.
     */
    private static String readString(Context context, String key) {
        return PatchPreferences.getStringOrEmpty(context, "tinker", key);
    }

    private static boolean readBoolean(Context context, String key) {
        return PatchPreferences.getBooleanOrFalse(context, "tinker", key);
    }

    private static int readInt(Context context, String key) {
        return PatchPreferences.getIntOrMinusOne(context, "tinker", key);
    }

    private static boolean clearPreferences(Context context) {
        PatchPreferences.clearAll(context, "tinker");
        return true;
    }

    private static boolean hasKey(Context context, String key) {
        return PatchPreferences.contains(context, "tinker", key);
    }

}
