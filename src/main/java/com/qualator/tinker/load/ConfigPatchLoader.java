/*
 * Loads hot patches described by the "app_patch" config entry. fetchLatestPatch registers a change
 * listener and also requests the current value, and both routes hand a TinkerPatch to
 * processPatchInfo. That method either flags the installed patch for exit on delete when the entry
 * is missing or not online, or downloads the patch into the temp dex folder under a file lock and
 * applies it through PatchLoader. The download goes to a timestamped temp file that is renamed to
 * tinker.apk, applied and then removed, and the callback releases the lock on every path.
 */
package com.qualator.tinker.load;

import android.content.Context;
import android.text.TextUtils;

import com.fenvolin.download.DownloadCallback;
import com.fenvolin.download.DownloadManager;
import com.qualator.configcenter.ConfigListener;
import com.qualator.configcenter.ConfigManager;
import com.qualator.configcenter.ResultCallback;
import com.qualator.configcenter.json.JsonHelper;
import com.qualator.tinker.FileLockManager;
import com.qualator.tinker.PatchLoader;
import com.qualator.tinker.PatchStateManager;
import com.qualator.tinker.TinkerBroadcastReceiver;
import com.qualator.tinker.TinkerFolders;
import com.qualator.tinker.TinkerLog;
import com.qualator.tinker.TinkerPatch;

import java.io.File;

public class ConfigPatchLoader implements PatchService {
    @Override
    public void load(Context context) {
        // load only delegates; any patch result arrives later through the config callbacks
        // registered there.
        fetchLatestPatch(context);
    }


    private static void fetchLatestPatch(final Context context) {

        if (context == null) throw new IllegalArgumentException("context == null");
        TinkerLog.log("[getLatestPatch]");

        ConfigManager manager = ConfigManager.getInstance();
        manager.attachContext(context);

        final String configKey = "app_patch";

        // The listener covers later pushes of the key; values arrive as raw JSON text, so anything
        // that is not a String is ignored before parsing.
        manager.addListener(configKey, new ConfigListener() {
            @Override
            public void onConfigChanged(String key, Object value) {

                TinkerLog.log(
                        "[getLatestPatch][configChanged()]" +
                        "[key]" + key + "[value]" + value);

                if (value == null || !(value instanceof String))
                    return;

                // Parse or processing failures are printed and swallowed, so one bad config value
                // does not propagate out of the listener.
                try {
                    TinkerPatch info = JsonHelper.parseJson((String) value, TinkerPatch.class);
                    processPatchInfo(context, info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The fetch covers the value already present; here the config library returns a parsed
        // TinkerPatch, and a null result is dropped, whereas processPatchInfo would treat null as
        // a withdrawn patch.
        manager.fetchAsync(configKey, TinkerPatch.class, new ResultCallback<TinkerPatch>() {
            @Override
            public void onResult(TinkerPatch info) {
                TinkerLog.log("[getLatestPatch][onValueLoaded()]" + info);

                if (info == null)
                    return;

                try {
                    processPatchInfo(context, info);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Static synchronized, so calls from the listener and the fetch callback run one at a time;
     * the download continues after the method returns, which is why a file lock also guards it.
     */
    synchronized static void processPatchInfo(final Context context,
                                              TinkerPatch info) {

        if (context == null) throw new IllegalArgumentException("context == null");

        TinkerLog.log("[processInfo]");

        // A missing entry, a missing status, or a status that isOnLine rejects all count as a
        // withdrawn patch.
        if (info == null || info.status == null || !info.isOnLine()) {
            if (info == null || info.status == null) {
                TinkerLog.log("[processInfo][info is null or info.status is null][delete]");
            }

            TinkerLog.log("[processInfo][deletePatch]" + info);

            // Only when PatchLoader reports an installed patch is the receiver told to exit on
            // delete; with nothing installed the withdrawal is just logged.
            if (PatchLoader.checkPatch(context)) {
                TinkerLog.log("[processInfo][patch file is exist][delete it]");

                TinkerBroadcastReceiver.setExitOnDelete(true);
            } else {
                TinkerLog.log("[processInfo][patch file is not exist][ignore result]");
            }
        } else {
            TinkerLog.log("[processInfo][isOnline(true)]" + info);

            // The installed tinker.apk in the read folder and its stored MD5 are compared with the
            // offer, to skip a download that would reproduce it.
            String currentPatchMd5 = PatchStateManager.getPatchFileMd5(context);
            File currentParentFolder = TinkerFolders.getReadFolder(context);
            File currentPatchFile = new File(currentParentFolder, "tinker.apk");

            // 下载patch
            if (!PatchLoader.needDownloadPatch(context, info)) {
                TinkerLog.log("[processInfo][no need to download patch,it's not suitable]");
            } else if (currentPatchFile.exists()
                    && TextUtils.equals(currentPatchMd5, info.md5)) {
                TinkerLog.log("[file exist and md5 is equals][no need to download patch]");
            } else {
                // Reached when PatchLoader accepts the patch and either no installed file exists
                // or its MD5 differs, e.g. stored "a1" against offered "b2".
                TinkerLog.log("[processInfo][patchFile is not exist or md5 changed][download patch]");

                final File parentDir = TinkerFolders.getTempDexFolder(context);
                // A non-blocking lock on the temp dex folder marks a download in progress; if it
                // is already held this call returns, and that download's callback frees it later.
                if (!FileLockManager.getInstance().tryLock(parentDir, false)) {
                    TinkerLog.log("[processInfo][patchFile is downloading][return]");
                    return;
                }
                final File patchFile = new File(parentDir,
                        "tinker.apk");
                // Downloading to a name suffixed with the current millis means a partial file is
                // never named tinker.apk.
                final File tempFile = new File(patchFile.getAbsolutePath() + "."
                        + System.currentTimeMillis());

                DownloadManager dm = DownloadManager.getInstance();
                dm.download(info.url, tempFile.getAbsolutePath(),
                        new DownloadCallback() {
                            @Override
                            public void onResult(boolean resultCode, String filePath) {
                                try {
                                    TinkerLog.log("[processInfo][download patch result]"
                                            + resultCode);
                                    if (resultCode) {
                                        // Any stale tinker.apk is removed first, so the rename
                                        // places the fresh download.
                                        if (patchFile.exists()) {
                                            patchFile.delete();
                                        }
                                        // Applying happens only after a successful rename; if the
                                        // rename fails nothing is applied and the temp file stays.
                                        if (tempFile.exists() && tempFile.renameTo(patchFile)) {
                                            tempFile.delete();
                                            // On success the receiver is set to exit on load,
                                            // using the config's appVersion, md5 and version for
                                            // the apply.
                                            boolean updateResult = PatchLoader.applyPatchFile(context,
                                                    patchFile, info.appVersion, info.md5, info.version);
                                            if (updateResult) {
                                                TinkerBroadcastReceiver.setExitOnLoad(true);
                                                TinkerLog.log("[processInfo][save patch success]");
                                            } else {
                                                TinkerLog.log("[processInfo][update patch failure]");
                                            }

                                            // The downloaded copy is deleted after applying,
                                            // whether or not the apply succeeded.
                                            patchFile.delete();
                                        }
                                    } else {
                                        TinkerLog.log("[processInfo][download fail delete file]");
                                        if (tempFile.exists()) {
                                            if (!tempFile.delete()) {
                                                TinkerLog.log("[processInfo][but delete file fail]");
                                            }
                                        }
                                        if (patchFile.exists()) {
                                            patchFile.delete();
                                        }
                                    }
                                } finally {
                                    // Unlocking in finally frees the temp folder for the next
                                    // processPatchInfo even if applying throws.
                                    FileLockManager
                                            .getInstance()
                                            .unlock(parentDir);
                                }

                            }
                        });
            }
        }
    }

}
