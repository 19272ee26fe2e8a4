/*
 * Compares what SecureSharedPreferencesProvider writes with what plain SharedPreferences of the
 * same name hold. Upgraded preferences should keep strings in an altered stored form yet read the
 * originals back. Opening them should convert values written earlier in plain form, while
 * getPreferences should leave values exactly as written.
 */
package com.fenvolin.lib.storage;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SecureSharedPreferencesProviderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void upgradedPreferencesStoreValuesEncryptedAndReadThemBack() {
        SharedPreferences prefs = SecureSharedPreferencesProvider.getInstance()
                .getUpgradedPreferences(context, "UT_CONF", Context.MODE_PRIVATE, true);
        // commit writes synchronously and returns success, so the plain reader below already sees
        // the stored entries.
        assertTrue(prefs.edit().putString("session", "abc-123").putLong("start", 1500L).commit());

        // Same name and mode as the wrapped preferences, so this reads the very same entries
        // without any decoding.
        SharedPreferences raw = context.getSharedPreferences("UT_CONF", Context.MODE_PRIVATE);
        String stored = raw.getString("session", null);
        assertNotEquals("abc-123", stored);
        // The stored form must not contain the plain value anywhere, which is more than just being
        // different from it.
        assertFalse(stored.contains("abc-123"));

        assertEquals("abc-123", prefs.getString("session", null));
        assertEquals(1500L, prefs.getLong("start", -1));
        // A key never written returns the caller's default.
        assertEquals(-1, prefs.getInt("missing", -1));
    }

    @Test
    public void upgradeEncryptsEarlierPlainValuesInPlace() {
        // These values are written in plain form before the provider is first asked for this name.
        context.getSharedPreferences("UT_CRASH", Context.MODE_PRIVATE).edit()
                .putString("crash", "trace").putInt("count", 3).commit();

        SharedPreferences prefs = SecureSharedPreferencesProvider.getInstance()
                .getUpgradedPreferences(context, "UT_CRASH", Context.MODE_PRIVATE, true);

        assertEquals("trace", prefs.getString("crash", null));
        assertEquals(3, prefs.getInt("count", 0));
        // The raw entry now differs from what was written, so opening the upgraded preferences
        // rewrote the existing value in the file.
        assertNotEquals("trace", context.getSharedPreferences("UT_CRASH", Context.MODE_PRIVATE).getString("crash", null));
    }

    @Test
    public void plainPreferencesStayReadableByPlainReaders() {
        SharedPreferences prefs = SecureSharedPreferencesProvider.getInstance()
                .getPreferences(context, "fenvolin", Context.MODE_PRIVATE);
        prefs.edit().putString("appconfig", "{\"a\":{\"b\":1}}").commit();

        // The plain reader sees the exact JSON text, so nothing was changed on the way in.
        assertEquals("{\"a\":{\"b\":1}}", context.getSharedPreferences("fenvolin", Context.MODE_PRIVATE)
                .getString("appconfig", null));
    }
}
