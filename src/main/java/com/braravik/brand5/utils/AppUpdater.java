/*
 * Checks for a newer app version through the shared UpdateManager singleton, caches the latest
 * response as JSON under the "update_info" key in SplashPrefs, and reports whether an update is
 * pending through the CounterManager "update" count (0 or 1). checkUpdate first drops a cached
 * response whose version name equals the installed version, then sets a callback and starts the
 * check. onUpdateResult then clears or saves the cache and, while the app is in the foreground,
 * opens UpdateDialogActivity. loadUpdateInfo must read the same JSON keys that saveUpdateInfo
 * writes, and startUpdate hands a loaded response back to UpdateManager.
 */
package com.braravik.brand5.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.braravik.brand5.ui.activity.UpdateDialogActivity;
import com.fenvolin.lib.device.AppUtils;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.jalnelix.android.lib.splash.SplashPrefs;
import com.jalnelix.wdupdate.lib.UpdateCheckListener;
import com.jalnelix.wdupdate.lib.UpdateManager;
import com.jalnelix.wdupdate.lib.UpdateResponse;

import org.json.JSONObject;

public class AppUpdater {

    private static final Logger2 logger = LoggerFactory.getLogger("update");

    /**
     * Refers to the same singleton that the static block below configures, so every check made
     * through this class uses those settings.
     */
    static UpdateManager updater = UpdateManager.getInstance();

    static {
        // Runs once, when the class loads, before any check is started; prompting the user is left
        // to onUpdateResult rather than the library.
        UpdateManager.getInstance().setSilentMode(false);
        UpdateManager.getInstance().setUiEnabled(false);
    }

    public static void checkUpdate(final Context context) {
        String currentVersion = AppUtils.getAppVersion(context);
        UpdateResponse currentUpdateInfo = loadUpdateInfo(context);
        // If the installed version already equals the cached one (for example both "2.1"), the
        // update has been applied, so the cache is cleared and the count reset to 0 before
        // checking again. With nothing cached, loadUpdateInfo returns null and this step is
        // skipped.
        if (currentUpdateInfo != null && currentVersion.equals(currentUpdateInfo.versionName)) {
            clearUpdateInfo(context);
            CounterManager.getInstance().recordCount(context, "update", 0);
            logger.debug("has update to newest version");
        }

        // The callback is set on every call and captures this call's context, which onUpdateResult
        // uses for prefs, broadcasts and starting the dialog.
        updater.setCallback(new UpdateCheckListener() {
            @Override
            public void onResponse(int statusCode, UpdateResponse resp) {
                onUpdateResult(context, updater, statusCode, resp);
            }
        });
        updater.checkUpdate();
    }

    /**
     * Status 0 clears the cache and records count 0. Any other status except 500 is treated as an
     * available update: the response is cached, the count is set to 1, and the dialog is shown if
     * the app is in the foreground.
     */
    static void onUpdateResult(Context context, UpdateManager updater, int statusCode, UpdateResponse response) {
        // 500 不处理，0 为无新版本，其余视为有新版本
        if (statusCode != 500) {
            if (statusCode == 0) {
                clearUpdateInfo(context);
                CounterManager.getInstance().recordCount(context, "update", 0);
            } else {
                // The response is saved before count 1 is recorded, so the cache already holds it
                // when the count-changed broadcast goes out.
                saveUpdateInfo(context, response);
                CounterManager.getInstance().recordCount(context, "update", 1);
                SplashPrefs.getBooleanOrDefault(context, "version_" + response.versionName, false);
                // The dialog is started only while the app is in the foreground; otherwise the
                // response simply stays cached. The per-version "version_<name>" flag is set to
                // true only after the dialog has been started.
                if (AppUtil.isAppInForeground(context)) {
                    showUpdateDialog(context, AppUpdater.updater, response);
                    SplashPrefs.putBoolean(context, "version_" + response.versionName, true);
                }
            }
        }
    }

    private static void showUpdateDialog(Context context, UpdateManager updater, UpdateResponse updateInfo) {
        // The intent carries no extras, so the update details do not travel with it; the copy
        // saved just before under "update_info" is what remains available.
        Intent intent = new Intent(context, UpdateDialogActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Rebuilds an UpdateResponse from the cached JSON. It returns null when nothing is cached,
     * when the stored string is empty, or when any of the six keys is missing or has the wrong
     * type; in that last case the JSONObject getter throws and the error is logged.
     */
    public static UpdateResponse loadUpdateInfo(Context context) {
        String result = SplashPrefs.getStringOrDefault(context, "update_info", null);
        UpdateResponse info = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject resp = new JSONObject(result);
                long apkSize = resp.getLong("sizeof");
                String url = resp.getString("url");
                String desc = resp.getString("description");
                int updateType = resp.getInt("updateType");
                String versionName = resp.getString("version_name");
                String title = resp.getString("title");

                info = new UpdateResponse();
                info.apkSize = apkSize;
                info.apkUrl = url;
                info.description = desc;
                info.updateType = updateType;
                info.versionName = versionName;
                info.title = title;

            } catch (Exception e) {
                logger.error("parse update info error", e);
            }

        }
        return info;
    }

    /**
     * Writes the six fields under the keys that loadUpdateInfo reads. A null field leaves its key
     * out, because JSONObject.put with null removes the mapping, and loadUpdateInfo would then
     * return null. If building fails, an empty string is stored, which loadUpdateInfo also treats
     * as no cache.
     */
    private static void saveUpdateInfo(Context context, UpdateResponse info) {
        String infoStr = "";
        try {
            JSONObject infoJson = new JSONObject();
            infoJson.put("description", info.description);
            infoJson.put("url", info.apkUrl);
            infoJson.put("version_name", info.versionName);
            infoJson.put("sizeof", info.apkSize);
            infoJson.put("updateType", info.updateType);
            infoJson.put("title", info.title);
            infoStr = infoJson.toString();
        } catch (Exception e) {
            // ignore
        }
        SplashPrefs.putString(context, "update_info", infoStr);
    }

    private static void clearUpdateInfo(Context context) {
        SplashPrefs.remove(context, "update_info");
    }

    /**
     * A null info, for example when nothing was cached, shows a short toast asking the user to
     * restart and retry instead of calling UpdateManager.
     */
    public static void startUpdate(Context context, UpdateResponse info) {
        if (info == null) {
            Toast.makeText(context, "升级失败，请重启软件后重试", Toast.LENGTH_SHORT).show();
        } else {
            UpdateManager.getInstance().startUpdate(context, info);
        }
    }


}
