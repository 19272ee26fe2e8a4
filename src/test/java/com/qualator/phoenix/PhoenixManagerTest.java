/*
 * Builds an APK zip holding two encrypted, signed web-package zips, points the application's
 * sourceDir at it, and asks PhoenixManager's matcher for urls. setUp resets the static singletons
 * and the ManifestRegistry fields, so each test unpacks and registers its packages from scratch;
 * it also sets the matcher's decrypt key directly. The tests check which version answers, that
 * urls outside the mapped prefix get null, and that a changed byte or another app certificate
 * stops local answers. A last test checks how VisitRecorder keys pages.
 */
package com.qualator.phoenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.qualator.phoenix.d.TrieNode;
import com.qualator.phoenix.d.VisitRecorder;
import com.qualator.phoenix.matcher.DefaultResourceMatcher;
import com.qualator.phoenix.matcher.ResourceMatcher;
import com.qualator.safebox.SafeBoxImplTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Offline web packages as MonitorWebViewClient uses them: PhoenixManager unpacks the packages that
 * ship in the APK into its cache (<external cache>/wapp/release/<name>/<version>/) and registers
 * them, and its matcher answers a page's request under a package's url prefix from the package's
 * signed, encrypted file, while any other request is left to the network (null).
 */
@RunWith(RobolectricTestRunner.class)
public class PhoenixManagerTest {

    /**
     * The package files' AES key. On a device DefaultResourceMatcher gets it by decrypting
     * PhoenixConstants.encryptedKey with the key from the native safe_box; that constant is
     * encrypted for the maker's key, which no stand-in has, so the test puts this package's key where
     * the matcher keeps the decrypted one.
     */
    private static final String PACKAGE_KEY = "00112233445566778899aabbccddeeff";

    private Application app;
    private File version2;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Packages are accepted only while the app carries this certificate;
        // alteredFileOrForeignAppGetsNoLocalAnswer switches it partway through.
        SafeBoxImplTest.signApp(app, "app-signing.der");
        // Resetting the singleton and the registry's trie and index makes the next getInstance
        // build everything from this test's APK, with no state kept from earlier tests.
        ReflectionHelpers.setStaticField(PhoenixManager.class, "instance", null);
        ReflectionHelpers.setField(ManifestRegistry.getInstance(), "cacheStore", TrieNode.newRoot());
        ReflectionHelpers.setField(ManifestRegistry.getInstance(), "manifestIndex", null);
        ReflectionHelpers.setStaticField(DefaultResourceMatcher.class, "decryptKey", PACKAGE_KEY);

        // The installed APK carries the web apps as lib/armeabi/libhybrid_<name>.so, each a zip.
        File apk = new File(app.getCacheDir(), "base.apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("classes.dex"));
        // Two packages both named shop, at versions 1.0.2 and 1.0.1, so the matcher has to choose
        // between them.
        zip.putNextEntry(new ZipEntry("lib/armeabi/libhybrid_shop.so"));
        zip.write(webPackage("1.0.2", "console.log('1.0.2');"));
        zip.putNextEntry(new ZipEntry("lib/armeabi/libhybrid_shop_previous.so"));
        zip.write(webPackage("1.0.1", "console.log('1.0.1');"));
        zip.close();
        // Pointing sourceDir at this zip makes it the installed APK that the packages are unpacked
        // from.
        app.getApplicationInfo().sourceDir = apk.getPath();
        // The folder the 1.0.2 package is unpacked into; the altered-file test edits a file under
        // it.
        version2 = new File(app.getExternalCacheDir(), "wapp/release/shop/1.0.2");
    }

    private static byte[] webPackage(String version, String script) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hex(PACKAGE_KEY), "AES"));
        // PKCS5 pads to whole 16-byte blocks, so the 21-byte script console.log('1.0.2'); encrypts
        // to 32 bytes.
        byte[] encrypted = cipher.doFinal(script.getBytes("UTF-8"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("dist/js/app.js"));
        zip.write(encrypted);
        zip.putNextEntry(new ZipEntry("manifest.json"));
        zip.write(new JSONObject().put("name", "shop").put("version", version)
                .put("mapping", new JSONObject().put("h5.shop.example/wapp/", "dist")).toString().getBytes("UTF-8"));
        zip.putNextEntry(new ZipEntry("sign.map"));
        zip.write(new JSONArray()
                .put(new JSONObject().put("path", "dist/js/app.js").put("sign", SafeBoxImplTest.sign(encrypted)))
                .toString().getBytes("UTF-8"));
        zip.close();
        return bytes.toByteArray();
    }

    private static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // parseInt in base 16 gives 0 to 255 and the cast keeps the low 8 bits, so "ff"
            // becomes -1 as a Java byte. The array holds hex.length() / 2 bytes, so a 32-digit key
            // gives 16 bytes, and an odd last digit is dropped.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static void write(File file, byte[] data) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
    }

    private static String read(WebResourceResponse response) throws Exception {
        InputStream in = response.getData();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads one byte at a time, which is enough for the few bytes of each test script.
        for (int b; (b = in.read()) != -1; ) {
            out.write(b);
        }
        return out.toString("UTF-8");
    }

    private WebResourceResponse request(String url) {
        // A new matcher for each request; the first getInstance after setUp's reset builds the
        // manager from this test's APK.
        ResourceMatcher matcher = PhoenixManager.getInstance(app).createMatcher();
        // The headers are null; a null return means the request is left to the network.
        return matcher.matchResource(new WebView(app), url, null);
    }

    @Test
    public void packagedResourceIsServedLocallyAndOtherRequestsGoToTheNetwork() throws Exception {
        // The ?v=7 query does not stop the match, because /wapp/ maps to dist and js/app.js is
        // read from dist/js/app.js.
        WebResourceResponse local = request("https://h5.shop.example/wapp/js/app.js?v=7");

        assertNotNull(local);
        assertEquals("application/javascript", local.getMimeType());
        assertEquals("*", local.getResponseHeaders().get("Access-Control-Allow-Origin"));
        assertEquals("the newest version answers", "console.log('1.0.2');", read(local));
        // The same host outside /wapp/, and the same path on another host, both miss the mapping.
        assertNull(request("https://h5.shop.example/other/js/app.js"));
        assertNull(request("https://cdn.example/wapp/js/app.js"));
    }

    @Test
    public void version1_10IsNewerThan1_9() throws Exception {
        // Rewrites the APK before anything in this test calls getInstance, so only these two
        // packages exist.
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(app.getApplicationInfo().sourceDir));
        zip.putNextEntry(new ZipEntry("lib/armeabi/libhybrid_shop.so"));
        zip.write(webPackage("1.10", "console.log('1.10');"));
        zip.putNextEntry(new ZipEntry("lib/armeabi/libhybrid_shop_previous.so"));
        zip.write(webPackage("1.9", "console.log('1.9');"));
        zip.close();

        // Comparing the versions as text would put "1.9" above "1.10"; the expected answer needs
        // the numeric parts compared, where 10 is more than 9.
        assertEquals("console.log('1.10');", read(request("https://h5.shop.example/wapp/js/app.js")));
    }

    @Test
    public void alteredFileOrForeignAppGetsNoLocalAnswer() throws Exception {
        // This first request makes the package get unpacked into version2, so the file read below
        // exists.
        assertNotNull(request("https://h5.shop.example/wapp/js/app.js"));
        File js = new File(version2, "dist/js/app.js");
        byte[] original = java.nio.file.Files.readAllBytes(js.toPath());
        byte[] altered = original.clone();
        // Flipping the low bit of the first byte keeps the length the same, but the bytes no
        // longer match the sign.map signature.
        altered[0] ^= 1;
        write(js, altered);
        assertNull(request("https://h5.shop.example/wapp/js/app.js"));

        // Restoring the bytes means the second refusal can only come from the certificate change.
        write(js, original);
        SafeBoxImplTest.signApp(app, "other-signing.der");
        assertNull(request("https://h5.shop.example/wapp/js/app.js"));
    }

    @Test
    public void visitsAreRecordedPerPageWithoutQuery() {
        // Called only so the manager exists before VisitRecorder is used.
        PhoenixManager.getInstance(app);
        VisitRecorder recorder = VisitRecorder.getInstance();
        assertFalse(recorder.isVisited("https://h5.shop.example/wapp/index.html?from=home"));

        recorder.markVisited("https://h5.shop.example/wapp/index.html?from=home");

        // The query is ignored: a mark made with ?from=home also counts for ?from=cart, while
        // another path on the same host does not.
        assertTrue(recorder.isVisited("https://h5.shop.example/wapp/index.html?from=cart"));
        assertFalse(recorder.isVisited("https://h5.shop.example/wapp/cart.html"));
    }
}
