/*
 * Supplies the helpers other tests use to set the app's signing certificate and to sign data with
 * the resource key, and checks SafeBoxImpl with them. signApp rewrites the signatures in the
 * package manager's shadow PackageInfo, so a SafeBoxImpl created afterwards sees that certificate.
 * sign and encryptWithResourceKey both use the private key loaded from resource-signing.pk8. The
 * two tests run the same checks under app-signing.der and other-signing.der and expect opposite
 * results.
 */
package com.qualator.safebox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * SafeBoxImpl over the safe_box stand-in (stubs/native): an app signed with the app's own
 * certificate gets the resource key, so signed data verifies and key-encrypted data decrypts; an app
 * signed with another certificate is refused both.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeBoxImplTest {

    static byte[] resource(String name) throws Exception {
        // Reads a resource under /com/qualator/safebox/ fully; a missing name gives a null stream
        // and fails with a NullPointerException at the first read.
        InputStream in = SafeBoxImplTest.class.getResourceAsStream("/com/qualator/safebox/" + name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** The installed package's signing certificate, as the package manager reports it. */
    public static void signApp(Application app, String certificate) throws Exception {
        // Replacing the signatures on the package manager's own PackageInfo changes what later
        // signature lookups for this package return.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[] {new Signature(resource(certificate))};
    }

    /** Holder of the resource signing key (the private half of the key safe_box hands out). */
    public static PrivateKey resourceSigningKey() throws Exception {
        // The file is a PKCS#8-encoded RSA private key and is parsed again on every call.
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(resource("resource-signing.pk8")));
    }

    public static String sign(byte[] data) throws Exception {
        // SHA1withRSA over the raw bytes, Base64-encoded with no line breaks; PhoenixManagerTest
        // writes the same form into sign.map.
        java.security.Signature signature = java.security.Signature.getInstance("SHA1WithRSA");
        signature.initSign(resourceSigningKey());
        signature.update(data);
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    private static byte[] encryptWithResourceKey(byte[] data) throws Exception {
        // Encrypts with the private key; PKCS1 padding allows at most the key size minus 11 bytes,
        // so a 1024-bit key takes up to 117 bytes and the 16-byte sample fits.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, resourceSigningKey());
        return cipher.doFinal(data);
    }

    @Test
    public void appsOwnSignatureIsTrustedAndGetsTheResourceKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signApp(app, "app-signing.der");
        // Created after signApp, so it sees the certificate that was just set.
        SafeBoxImpl safeBox = new SafeBoxImpl();
        byte[] data = "var page = 1;".getBytes("UTF-8");

        assertTrue(safeBox.isTrusted(app));
        assertTrue(safeBox.verifySignature(app, data, sign(data)));
        // A signature made for one text must fail against another text, which shows that
        // verification covers the data.
        assertFalse("changed data", safeBox.verifySignature(app, "var page = 2;".getBytes("UTF-8"), sign(data)));
        // Decrypting with the key SafeBoxImpl hands out must give back exactly the bytes the
        // private key encrypted.
        assertArrayEquals("0123456789abcdef".getBytes("UTF-8"),
                safeBox.decrypt(app, encryptWithResourceKey("0123456789abcdef".getBytes("UTF-8"))));
    }

    @Test
    public void anotherSignatureIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signApp(app, "other-signing.der");
        SafeBoxImpl safeBox = new SafeBoxImpl();
        byte[] data = "var page = 1;".getBytes("UTF-8");

        assertFalse(safeBox.isTrusted(app));
        assertFalse(safeBox.verifySignature(app, data, sign(data)));
        // A refused decrypt returns null rather than throwing.
        assertNull(safeBox.decrypt(app, encryptWithResourceKey("0123456789abcdef".getBytes("UTF-8"))));
    }
}
