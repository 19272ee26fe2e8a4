/*
 * Exercises DeviceInfo.init and KdEntity with the library running alone. init builds an identity,
 * has the id server complete it, and reports through an IdentityListener; the entity is then read
 * back from preferences. The second test checks KdEntity's completeness rule and its serialize and
 * parse round trip without a server.
 */
package com.fenvolin.lib.config;

import com.braravik.brand5.AppTestSupport;
import android.app.Application;
import android.provider.Settings;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The device identity: made on the device, completed by the id server, kept in preferences.
 */
@RunWith(RobolectricTestRunner.class)
// the library on its own, initialised by the test as its callers do: not under the app's Brand5Application
@Config(application = Application.class)
public class DeviceIdentityTest extends AppTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The deviceId the entity must carry is this fixed ANDROID_ID.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    @Test
    public void ensureIdentityAsksTheServerForTheIdAndKeepsIt() throws Exception {
        final AtomicReference<KdEntity> answered = new AtomicReference<KdEntity>();
        // Counted down on success and on error, so the wait ends either way; after an error
        // answered stays null and assertNotNull below fails.
        final CountDownLatch done = new CountDownLatch(1);

        DeviceInfo.init(app, "shop-app-key", new IdentityListener() {
            @Override
            public void onSuccess(KdEntity entity, JSONObject result) {
                answered.set(entity);
                done.countDown();
            }

            @Override
            public void onError(Map<String, String> errMap) {
                done.countDown();
            }
        });
        assertTrue(done.await(15, TimeUnit.SECONDS));

        KdEntity entity = answered.get();
        assertNotNull(entity);
        byte[] digest = MessageDigest.getInstance("MD5").digest(("suid:" + entity.suid).getBytes("UTF-8"));
        // cuid must be the MD5 of "suid:" plus suid in lowercase hex; %032x restores leading zeros
        // that BigInteger drops, so the expected text is always 32 digits.
        assertEquals(String.format("%032x", new BigInteger(1, digest)), entity.cuid);
        assertEquals("a1b2c3d4e5f60718", entity.deviceId);
        assertEquals("shop-app-key", DeviceInfo2.getAppKey());

        String stored = PrefsUtil.getString(app, "key_kdentity");
        assertTrue(stored, stored.contains(entity.cuid));
        KdEntity reloaded = KdEntity.parse(stored);
        assertTrue(reloaded.isComplete());
        // Read back from preferences, value and guid both hold cuid, and the server's suid is kept
        // as suidFallback.
        assertEquals(entity.cuid, reloaded.value);
        assertEquals(entity.cuid, reloaded.guid);
        assertEquals(entity.suid, reloaded.suidFallback);
    }

    @Test
    public void entityIsCompleteOnlyWithEveryIdAndUnreadableTextIsNoEntity() {
        KdEntity entity = new KdEntity();
        entity.suid = "s";
        entity.deviceId = "d";
        entity.deviceKey = "k";
        entity.salt = "x";
        // suid, device id, key and salt are not enough: without cuid the entity is incomplete, and
        // after a round trip value holds the suid.
        assertFalse(entity.isComplete());
        assertTrue(entity.hasSuid());
        KdEntity parsed = KdEntity.parse(entity.serialize());
        assertEquals("s", parsed.value);
        parsed.cuid = "c";
        assertTrue(parsed.isComplete());

        assertNull(KdEntity.parse("not an entity"));
    }
}
