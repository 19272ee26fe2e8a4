/*
 * Manages one hot patch per process through static state. init or initWithoutInstall must succeed
 * in the main process before loadPatch or loadDebugPatch will act. applyPatchFile checks a
 * candidate file, copies it into the patch folders as tinker.apk under a folder lock, and records
 * its md5, version and target app version in PatchStateManager. At startup, loadPatch checks that
 * stored state against the file and its signature, installs it into the class loader through
 * installDex, and commits a PatchReporter result. needDownloadPatch judges patch metadata against
 * the running app. The reflection helpers at the end let dex installers change class-loader
 * internals.
 */
package com.qualator.tinker;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.qualator.tinker.load.ConfigPatchLoader;
import com.qualator.tinker.load.PatchService;
import com.qualator.tinker.report.PatchReporter;
import com.qualator.tinker.report.ReporterFactory;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PatchLoader {
    /**
     * Set once by a successful init and later passed to the reporter as its app id.
     */
    private static String appId = null;
    private static CrashHandler patchManager = null;
    private static PatchService patchService = null;
    /**
     * Wall-clock time in milliseconds of the last successful install; 0 until then.
     */
    private static long loadTime = 0;
    /**
     * Set only after init work completes, so a second init call in the same process is a no-op
     * that returns false.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    private static boolean patchEnabled = false;

    private PatchLoader() {
    }

    public static long getLoadTime() {
        return loadTime;
    }

    public static boolean getPatchEnabled() {
        return patchEnabled;
    }

    public static void setPatchEnabled(boolean enabled) {
        patchEnabled = enabled;
    }

    /**
     * Returns true only when every check passes and the file was copied. A null context throws.
     * Bad parameters, a missing file, an app version other than the running one
     * (case-insensitive), a failed signature check, an md5 mismatch or a lock that can't be taken
     * each return false after logging.
     */
    public static boolean applyPatchFile(Context context, File newPatchFile, String patchAppVersion, String patchFileMd5, int patchVersion) {
        boolean result = false;
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        } else if ((newPatchFile == null) || (patchAppVersion == null) || (patchFileMd5 == null) || (patchVersion <= 0)) {
            TinkerLog.log("[params error]");
        } else {
            if (!newPatchFile.exists()) {
                TinkerLog.log("[newPatchFile is not exist,no need to update patch]");
            } else {
                String appVersion = TinkerApkHelper.getVersionName(context);
                if ((appVersion != null) && (appVersion.equalsIgnoreCase(patchAppVersion))) {
                    if (!TinkerApkHelper.verifyDexSignature(context, newPatchFile)) {
                        TinkerLog.log("[signCheck failure,no need to update patch]");
                    } else {
                        String realPatchMd5 = TinkerApkHelper.getFileMd5(newPatchFile);
                        if (!patchFileMd5.equalsIgnoreCase(realPatchMd5)) {
                            TinkerLog.log("[md5 check failure,no need to update patch]");
                        } else {
                            File tinkerFolder = TinkerFolders.getTinkerFolder(context);
                            // The lock is released on both branches below; when tryLock fails
                            // there is nothing to release.
                            if (!FileLockManager.getInstance().tryLock(tinkerFolder, false)) {
                                TinkerLog.log("[get file lock failure]" + tinkerFolder.getAbsolutePath());
                            } else if (shouldLoadPatch(context)) {
                                // The patch is written into the write folder between startUpdate
                                // and finishUpdate, while loadPatch looks for it in the read
                                // folder.
                                TinkerFolders.startUpdate(context);
                                File writeFolder = TinkerFolders.getWriteFolder(context, false);
                                File newPatch = new File(writeFolder, "tinker.apk");
                                TinkerApkHelper.copyFile(newPatchFile, newPatch, true);
                                TinkerFolders.finishUpdate(context);
                                // The old state is cleared before the new md5, version and app
                                // version are written, so no value from an earlier patch survives.
                                // loadPatch compares against exactly these stored values.
                                PatchStateManager.clearPatchState(context);
                                PatchStateManager.setPatchFileMd5(context, patchFileMd5);
                                PatchStateManager.setPatchVersion(context, patchVersion);
                                PatchStateManager.setPatchedAppVersion(context, TinkerApkHelper.getVersionName(context));
                                FileLockManager.getInstance().unlock(tinkerFolder);
                                result = true;
                            } else {
                                FileLockManager.getInstance().unlock(tinkerFolder);
                            }
                        }
                    }
                } else {
                    TinkerLog.log("[appVersion is not equals]");
                }
            }
        }
        return result;
    }

    /**
     * Discards the current patch. If tinker.apk exists in the read folder, every patch folder is
     * cleaned, the state is cleared and it returns true. Otherwise only the state is cleared and
     * it returns false.
     */
    public static synchronized boolean checkPatch(Context context) {
        boolean result = false;
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        } else {
            File readFolder = TinkerFolders.getReadFolder(context);
            File newApkFile = new File(readFolder, "tinker.apk");
            if (!newApkFile.exists()) {
                PatchStateManager.clearPatchState(context);
            } else {
                TinkerFolders.cleanAll(context);
                PatchStateManager.clearPatchState(context);
                result = true;
            }
        }
        return result;
    }

    public static synchronized boolean init(Context context, String appIdentifier) {
        return initInternal(context, appIdentifier, true);
    }

    public static synchronized boolean initWithoutInstall(Context context, String appId) {
        return initInternal(context, appId, false);
    }

    /**
     * Does its setup only in the main process and only once. A null context or a null or empty
     * identifier throws. Only when registerPatchService is true is a ConfigPatchLoader created and
     * loaded.
     */
    private static synchronized boolean initInternal(Context context, String appIdentifier, boolean registerPatchService) {
        boolean result = false;
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        } else if ((appIdentifier == null) || (appIdentifier.equals(""))) {
            throw new IllegalArgumentException("appId == null");
        } else if (!TinkerApkHelper.isMainProcess(context)) {
            TinkerLog.log("[not main process,no need to init]");
        } else {
            if (!initialized.get()) {
                appId = appIdentifier;
                FileLockManager.getInstance().setProcessName(context);
                patchManager = new CrashHandler(context);
                if (registerPatchService) {
                    patchService = new ConfigPatchLoader();
                    patchService.load(context);
                }
                referencePredicate();
                initialized.set(true);
                result = true;
            }
        }
        return result;
    }

    private static final void referencePredicate() {
        try {
            // never true; only keeps a reference to Predicate
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Debug path: deletes any leftover temporary patch.apk and, unless a patch already sits in the
     * read folder, copies the asset patch.apk and applies it. It then calls loadPatch, even when
     * the copy did not succeed.
     */
    public static synchronized void loadDebugPatch(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        } else if (!TinkerApkHelper.isMainProcess(context)) {
            TinkerLog.log("[not main process,no need to load patch]");
        } else {
            if (!initialized.get()) {
                TinkerLog.log("[must init before]");
            } else {
                TinkerLog.log("[loadDebugPatch]");
                if (shouldLoadPatch(context)) {
                    File tempFolder = TinkerFolders.getTempDexFolder(context);
                    File tempApkFile = new File(tempFolder, "patch.apk");
                    if (tempApkFile.exists()) {
                        tempApkFile.delete();
                    }

                    File readFolder = TinkerFolders.getReadFolder(context);
                    File newApkFile = new File(readFolder, "tinker.apk");
                    if (newApkFile.exists()) {
                        TinkerLog.log("[loadDebugPatch][no need to load debug patch,because patch is exist]");
                    } else if (TinkerApkHelper.copyAssetToFile(context, "patch.apk", tempApkFile, false)) {
                        String patchFileMd5 = TinkerApkHelper.getFileMd5(tempApkFile);
                        // The current version name and the file's own md5 are passed, so the
                        // version and md5 checks in applyPatchFile pass by construction; only the
                        // signature check can reject it. The version number 1000 is stored as the
                        // patch version.
                        applyPatchFile(context, tempApkFile, TinkerApkHelper.getVersionName(context), patchFileMd5, 1000);
                        TinkerLog.log("[loadDebugPatch][updateDebugPatch success]");
                    }
                    loadPatch(context);
                }
            }
        }
    }

    /**
     * Returns true only after a successful install. Not being the main process, not being
     * initialised or having no patch file gives false. A version mismatch or a disabled patch
     * records a fail reason and returns false.
     */
    public static synchronized boolean loadPatch(Context context) {
        boolean result = false;
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        } else {
            long loadStart = System.currentTimeMillis();
            if (!TinkerApkHelper.isMainProcess(context)) {
                TinkerLog.log("[not main process,no need to load patch]");
            } else if (!initialized.get()) {
                TinkerLog.log("[must init before]");
            } else if (shouldLoadPatch(context)) {
                File loadedFile = TinkerFolders.getReadFolder(context);
                File loadedOptFolder = TinkerFolders.getReadOptFolder(context);
                File newPatchFile = new File(loadedFile, "tinker.apk");
                PatchReporter reporter = null;
                // Stays false unless installDex completes, and it is the result committed in the
                // finally block.
                boolean monitorResult = false;
                // nothing is reported when there is no patch file
                boolean commitReport = true;
                try {
                    try {
                        reporter = ReporterFactory.getInstance();
                        if (reporter != null) {
                            reporter.setAppId(appId);
                            reporter.setAppVersion(TinkerApkHelper.getVersionName(context));
                        }
                        if (!newPatchFile.exists()) {
                            TinkerLog.log("[patch file is not exit,no need to patch]");
                            commitReport = false;
                        } else {
                            String appVersion = TinkerApkHelper.getVersionName(context);
                            String patchAppVersion = PatchStateManager.getPatchedAppVersion(context);
                            if (!TextUtils.equals(appVersion, patchAppVersion)) {
                                TinkerLog.log("[the patch is not this version] [current app version]" + appVersion + "[patch need app version]" + patchAppVersion);
                                if (reporter != null) {
                                    reporter.setFailReason("[the patch is not this version] [current app version]" + appVersion + "[patch need app version]" + patchAppVersion);
                                }
                            } else if (!isCrashDisabled(context)) {
                                String realPatchMd5 = TinkerApkHelper.getFileMd5(newPatchFile);
                                String needPatchMd5 = PatchStateManager.getPatchFileMd5(context);
                                boolean signCheck = TinkerApkHelper.verifyDexSignature(context, newPatchFile);
                                TinkerLog.log("[real patch md5]" + realPatchMd5);
                                TinkerLog.log("[need file md5]" + needPatchMd5);
                                TinkerLog.log("[patch signCheck]" + signCheck);
                                // A null or empty md5, a mismatch with the stored md5
                                // (case-insensitive), or a failed signature check deletes the
                                // patch and clears its state through checkPatch. The committed
                                // patch version is then read from that cleared state.
                                if ((realPatchMd5 == null) || (realPatchMd5.equals("")) || (!realPatchMd5.equalsIgnoreCase(needPatchMd5)) || (!signCheck)) {
                                    checkPatch(context);
                                    String errMsg = String.format("[md5 or sign check fail] realMd5:%s needMd5:%s signCheck:%b", realPatchMd5, needPatchMd5, signCheck);
                                    TinkerLog.log(errMsg);
                                    if (reporter != null) {
                                        reporter.setFailReason(errMsg);
                                    }
                                } else {
                                    File[] files = {
                                            newPatchFile
                                    };
                                    List<File> newFiles = new ArrayList();
                                    for (File file : files) {
                                        newFiles.add(file);
                                    }

                                    // The patch goes into the app's own class loader, with
                                    // optimised output in the read-opt folder and ignoreProtect
                                    // set to true.
                                    installDex(context.getClassLoader(), true, loadedOptFolder, newFiles);
                                    loadTime = System.currentTimeMillis();
                                    monitorResult = true;
                                    if (reporter != null) {
                                        // The success text goes through the fail-reason field. For
                                        // example, a start of 1000 and loadTime of 1045 gives
                                        // "spend time: 45ms".
                                        reporter.setFailReason(String.format("load patch success,spend time: %dms", loadTime - loadStart));
                                    }
                                    result = true;
                                }
                            } else {
                                String errMsg = "[current version is disable current patch because happen too mush crash][current app version]" + appVersion + "[patch need app version]" + patchAppVersion;
                                TinkerLog.log(errMsg);
                                if (reporter != null) {
                                    reporter.setFailReason(errMsg);
                                }
                            }
                        }
                    } catch (Exception e) {
                        TinkerLog.logThrowable("[load patch.apk error]", e);
                        if (reporter != null) {
                            reporter.setFailReason("[load patch.apk error]" + e.getMessage());
                        }
                        monitorResult = false;
                        // Any exception during checking or installing is logged and handed to
                        // PatchStateManager.checkLoadCrash, and the result reported is false.
                        PatchStateManager.checkLoadCrash(context);
                        e.printStackTrace();
                    }
                } finally {
                    // Runs whether or not loading succeeded, except when no patch file existed.
                    // Errors from commit are only logged and don't change the return value.
                    if (commitReport && reporter != null) {
                        try {
                            reporter.setPatchVersion(PatchStateManager.getPatchVersion(context));
                            reporter.setPatchResult(monitorResult);
                            reporter.commit();
                            TinkerLog.log("[monitor commit]");
                        } catch (Exception e) {
                            TinkerLog.logThrowable("[monitor commit error]", e);
                        }
                    }
                }
            }
        }

        return result;


    }

    /**
     * Returns true only for an android patch whose osVersion is at least the device SDK level,
     * whose appId equals the package name and whose appVersion equals the running version name
     * (both case-insensitive), and whose url is non-empty. md5, version and status are not checked
     * here. Any exception, such as a non-numeric osVersion, yields false.
     */
    public static boolean needDownloadPatch(Context context, TinkerPatch patchInfo) {
        boolean result = false;
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        } else {
            TinkerLog.log("[needDownloadPatch]");
            try {
                if (patchInfo == null) {
                    TinkerLog.log("[needDownloadPatch][no][info == null]");
                } else if (!"android".equalsIgnoreCase(patchInfo.platform)) {
                    TinkerLog.log("[needDownloadPatch][no](platform != android)");
                } else {
                    String osVersionStr = patchInfo.osVersion;
                    int osVersion = 0;
                    if ((osVersionStr != null) && (!osVersionStr.equals(""))) {
                        osVersion = Integer.parseInt(osVersionStr);
                    }
                    // osVersion acts as an upper bound. With "28", SDK 30 is rejected and SDK 28
                    // passes. A null or empty value becomes 0, which every device level exceeds.
                    if (Build.VERSION.SDK_INT > osVersion) {
                        TinkerLog.log("[needDownloadPatch][no][osVersion is not suitable]");
                    } else if (!context.getPackageName().equalsIgnoreCase(patchInfo.appId)) {
                        TinkerLog.log("[needDownloadPatch][no][appid not equals]");
                    } else if (!TinkerApkHelper.getVersionName(context).equalsIgnoreCase(patchInfo.appVersion)) {
                        TinkerLog.log("[needDownloadPatch][no][versionName not equals]");
                    } else {
                        String patchUrl = patchInfo.url;
                        if ((patchUrl == null) || (patchUrl.equals(""))) {
                            TinkerLog.log("[needDownloadPatch][no][url is empty]");
                        } else {
                            TinkerLog.log("[needDownloadPatch][yes]");
                            result = true;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        return result;

    }

    private static boolean shouldLoadPatch(Context context) {
        // Always true, so every caller's branch that depends on it always runs.
        return true;
    }

    private static synchronized boolean isCrashDisabled(Context context) {
        return PatchStateManager.isPatchActive(context);
    }

    public static synchronized void installDex(ClassLoader appClassLoader,
                                               boolean ignoreProtect,
                                               File loadedOptFolder,
                                               List<File> existDexFiles)
            throws IOException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        // A null or empty list does nothing. Otherwise the installer is chosen by SDK level: 23
        // and above, 19 to 22, 14 to 18, or 4 to 13, where the last takes no opt folder. Below 4
        // it throws UnsupportedOperationException.
        if ((existDexFiles != null) && (!existDexFiles.isEmpty())) {
            if (Build.VERSION.SDK_INT >= 23) {
                V23DexInstaller.injectDexElements(appClassLoader, existDexFiles, loadedOptFolder, ignoreProtect);
            } else if (Build.VERSION.SDK_INT >= 19) {
                DexInstallerApi19.injectDexElements(appClassLoader, existDexFiles, loadedOptFolder, ignoreProtect);
            } else if (Build.VERSION.SDK_INT >= 14) {
                DexElementInjector.injectDexElements(appClassLoader, existDexFiles, loadedOptFolder, ignoreProtect);
            } else if (Build.VERSION.SDK_INT >= 4) {
                DexInstallerApi4.injectDexElements(appClassLoader, existDexFiles, ignoreProtect);
            } else {
                TinkerLog.log("[installDex not support]");
                throw new UnsupportedOperationException("has not been supported");
            }
        }
    }

    /**
     * Walks from the runtime class up through its superclasses and returns the first declared
     * field with this name, of any visibility, made accessible. A subclass field therefore shadows
     * one of the same name higher up.
     */
    public static Field findField(Object instance, String name)
            throws NoSuchFieldException {
        for (Class clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(name);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
            }
        }

        throw new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
    }

    /**
     * Same search as findField, but the parameter types must match exactly. The message lists the
     * requested types when nothing matches.
     */
    public static Method findMethod(Object instance, String name, Class<?>... parameterTypes)
            throws NoSuchMethodException {
        for (Class clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Method method = clazz.getDeclaredMethod(name, parameterTypes);

                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }

                return method;
            } catch (NoSuchMethodException e) {
            }
        }

        throw new NoSuchMethodException("Method " + name + " with parameters " + Arrays.asList(parameterTypes) + " not found in " + instance.getClass());
    }

    /**
     * Replaces the named array field with a new array of the same component type, holding the old
     * and the extra elements. For old [a,b] and extra [x], toHead gives [x,a,b] and otherwise
     * [a,b,x].
     */
    public static void injectArray(Object instance, String arrayFiled, Object[] extraElements, boolean toHead)
            throws IllegalAccessException, NoSuchFieldException {
        // Locks the same monitor as the static synchronized methods here, so it cannot interleave
        // with installDex or loadPatch.
        synchronized (PatchLoader.class) {
            Field filed = findField(instance, arrayFiled);
            Object[] jadd = (Object[])filed.get(instance);
            Object[] jNewAdd = (Object[])Array.newInstance(jadd.getClass().getComponentType(), jadd.length + extraElements.length);
            if (toHead) {
                System.arraycopy(extraElements, 0, jNewAdd, 0, extraElements.length);
                System.arraycopy(jadd, 0, jNewAdd, extraElements.length, jadd.length);
            } else {
                System.arraycopy(jadd, 0, jNewAdd, 0, jadd.length);
                System.arraycopy(extraElements, 0, jNewAdd, jadd.length, extraElements.length);
            }
            filed.set(instance, jNewAdd);
            StringBuffer buffer = new StringBuffer();
            buffer.append(arrayFiled);
            buffer.append("[");
            for (int i = 0; i < jNewAdd.length; i++) {
                if (i > 0) {
                    buffer.append(",");
                }
                buffer.append(jNewAdd[i]);
            }
            buffer.append("]");
            TinkerLog.log("[combined]" + buffer.toString());
        }
    }
}
