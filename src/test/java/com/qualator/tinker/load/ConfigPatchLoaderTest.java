/*
 * Drives ConfigPatchLoader.processPatchInfo with a parsed app_patch config against the patch file
 * that the stub endpoints serve. Each test then checks where the patch ended up through
 * TinkerFolders, PatchStateManager and TinkerBroadcastReceiver. setUp computes the patch's MD5 as
 * lowercase hex and signs the app with the patch's own certificate, so each test's config alone
 * decides acceptance. The download runs off the test thread and holds the temp folder's lock
 * meanwhile, so tests wait for that lock before asserting. The last test follows an accepted patch
 * into PatchLoader and its crash counter.
 */
package com.qualator.tinker.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Process;

import com.braravik.brand5.AppTestSupport;
import com.qualator.configcenter.json.JsonHelper;
import com.qualator.tinker.FileLockManager;
import com.qualator.tinker.PatchLoader;
import com.qualator.tinker.PatchStateManager;
import com.qualator.tinker.TinkerApkHelper;
import com.qualator.tinker.TinkerBroadcastReceiver;
import com.qualator.tinker.TinkerFolders;
import com.qualator.tinker.TinkerPatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import stubserver.endpoints.TinkerEndpoints;

/**
 * The config "app_patch" as ConfigPatchLoader receives it: the patch is downloaded from stubs/server,
 * checked (app version, signature, MD5) and copied into the write slot, which then becomes the one
 * read; at the next start PatchLoader loads it, which on the JVM fails in the dex injection, as the
 * code handles it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigPatchLoaderTest extends AppTestSupport {

    private Application app;
    private String md5;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // These are the same bytes the download fetches, so their digest is the value a correct
        // config carries.
        byte[] patch = Files.readAllBytes(TinkerEndpoints.patch().toPath());
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(patch)) {
            // Each byte becomes two lowercase hex digits, e.g. 0x0a gives "0a", so the result is
            // 32 characters and compares equal to TinkerApkHelper.getFileMd5 below.
            hex.append(String.format("%02x", b & 0xff));
        }
        md5 = hex.toString();
        // the app is signed with the key that signed the patch
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(signer(TinkerEndpoints.patch()))};
        // a new process: nothing pending
        TinkerBroadcastReceiver.setExitOnLoad(false);
    }

    @Test
    public void aPatchWithTheRightMd5IsAcceptedIntoItsSlot() throws Exception {
        // The slot read before the patch arrives, kept to show that acceptance swaps slots rather
        // than writing into the current one.
        File before = TinkerFolders.getReadFolder(app);
        ConfigPatchLoader.processPatchInfo(app, config(md5));
        // processPatchInfo returns while the download is still running, so assertions must wait
        // for the temp folder's lock.
        awaitDownload();

        File read = TinkerFolders.getReadFolder(app);
        // A different read folder means the write slot that received the patch is now the one
        // read.
        assertNotEquals(before, read);
        assertEquals(md5, TinkerApkHelper.getFileMd5(new File(read, "tinker.apk")));
        assertEquals(md5, PatchStateManager.getPatchFileMd5(app));
        assertEquals(3, PatchStateManager.getPatchVersion(app));
        // No file starting with tinker.apk may be left in the download folder once the patch is
        // copied.
        assertEquals(0, TinkerFolders.getTempDexFolder(app).list((dir, name) -> name.startsWith("tinker.apk")).length);
        // when the app stops, it ends its process, to load the patch at its next start
        new TinkerBroadcastReceiver().onReceive(app, new Intent().putExtra("life_status", true));
        // The kill can only come from this test's acceptance, since setUp cleared the pending
        // flag.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aPatchWithAWrongMd5IsRefused() throws Exception {
        File before = TinkerFolders.getReadFolder(app);
        // A well-formed 32-hex-digit value that differs from the computed digest, so only the MD5
        // check can refuse it.
        ConfigPatchLoader.processPatchInfo(app, config("0123456789abcdef0123456789abcdef"));
        awaitDownload();

        assertEquals(before, TinkerFolders.getReadFolder(app));
        assertFalse(new File(before, "tinker.apk").exists());
        // The stored MD5 stays empty, so nothing marks a patch as present for the next start.
        assertEquals("", PatchStateManager.getPatchFileMd5(app));
        assertEquals(0, TinkerFolders.getTempDexFolder(app).list((dir, name) -> name.startsWith("tinker.apk")).length);
        new TinkerBroadcastReceiver().onReceive(app, new Intent().putExtra("life_status", true));
        // With no accepted patch, the same background broadcast leaves the process running.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aPatchForAnotherAppVersionIsNotDownloaded() throws Exception {
        TinkerPatch other = config(md5);
        // The config's "1.0" matches the app; "0.9" does not, so processPatchInfo refuses before
        // starting any download.
        other.appVersion = "0.9";
        ConfigPatchLoader.processPatchInfo(app, other);
        // nothing holds the download folder
        File temp = TinkerFolders.getTempDexFolder(app);
        // The lock is free at once without awaitDownload; releasing it keeps later locking in this
        // process working.
        assertTrue(FileLockManager.getInstance().tryLock(temp, false));
        FileLockManager.getInstance().unlock(temp);
        assertEquals("", PatchStateManager.getPatchFileMd5(app));
    }

    @Test
    public void anAcceptedPatchThatFailsToLoadTwiceIsDisabled() throws Exception {
        ConfigPatchLoader.processPatchInfo(app, config(md5));
        awaitDownload();
        // init must run before loadPatch, which reads the state the accepted patch left.
        PatchLoader.init(app, app.getPackageName());

        // the JVM's class loader has no dex path list: the injection fails and counts as a crash
        assertFalse(PatchLoader.loadPatch(app));
        // After the first failed load the flag is still false; the check below shows it only flips
        // on the second failure.
        assertFalse(PatchStateManager.isPatchActive(app));
        assertFalse(PatchLoader.loadPatch(app));
        // The message names the true state "disabled", whatever the method name suggests.
        assertTrue("disabled after two", PatchStateManager.isPatchActive(app));
        // the patch stays, but is no longer tried
        assertFalse(PatchLoader.loadPatch(app));
        // The key joins appVersion "1.0" and patch version 3; the count stays at 2 because the
        // third call no longer attempts the load.
        assertEquals(2, app.getSharedPreferences("tinker", 0).getInt("1.0_3_load_patch_crash_count", 0));
    }

    /** The value of the config "app_patch" for this app (as JsonHelper parses it in the listener). */
    private TinkerPatch config(String patchMd5) {
        // appId must be the test's package name and appVersion "1.0" for the patch to be taken;
        // version 3 reappears in the crash counter's key and in getPatchVersion.
        return JsonHelper.parseJson("{\"appId\":\"" + app.getPackageName() + "\",\"appVersion\":\"1.0\","
                + "\"osVersion\":\"99\",\"platform\":\"android\",\"status\":\"online\","
                + "\"url\":\"http://download.example/tinker/patch.apk\",\"md5\":\"" + patchMd5 + "\",\"version\":3}",
                TinkerPatch.class);
    }

    /** The download holds the temp folder's lock until its callback has applied (or refused) the patch. */
    private void awaitDownload() throws InterruptedException {
        File temp = TinkerFolders.getTempDexFolder(app);
        // At most 500 tries 20 ms apart, roughly 10 seconds, before the test fails.
        for (int i = 0; i < 500; i++) {
            // A successful tryLock means the download's callback has finished; the lock is given
            // back at once.
            if (FileLockManager.getInstance().tryLock(temp, false)) {
                FileLockManager.getInstance().unlock(temp);
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("download did not finish");
    }

    private static byte[] signer(File jar) throws Exception {
        try (JarFile file = new JarFile(jar)) {
            JarEntry dex = file.getJarEntry("classes.dex");
            try (InputStream in = file.getInputStream(dex)) {
                byte[] buffer = new byte[1024];
                // JarFile verifies an entry only as it is read to the end, and getCertificates
                // returns nothing useful before then.
                while (in.read(buffer) > 0) {
                    // certificates are known once the entry is read
                }
            }
            // The first signer's encoded certificate becomes the app's Signature, matching what
            // the patch check compares against.
            return dex.getCertificates()[0].getEncoded();
        }
    }
}
