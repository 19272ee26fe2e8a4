/*
 * Checks push registration end to end under TestBrand5Application, with its start deferred until
 * startApp. setUp resets PushTestSupport and starts the app. Each test then calls
 * PushDispatcher.registerPushProviders and waits until the stub server's "jal.json" data shows
 * pushTokens uploaded. Tokens are compared three ways: as the SDKs stored them in their own
 * preferences, as PushManager2 keeps them, and as uploaded, encoded "type:token:status". The tests
 * also cover re-upload after resetPushState, no report for an unchanged token, and stopping and
 * restarting the channels.
 */
package com.jalnelix.android.lib.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.app.TestBrand5Application;
import com.braravik.brand5.push.PushDispatcher;
import com.fenvolin.lib.push.PushConstants.PushType;
import com.fenvolin.lib.push.PushManager3;
import com.fenvolin.lib.push.PushTestSupport;
import com.fenvolin.lib.push.PushToken;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Push registration as the app's PushDispatcher runs it after the app's start: the jalnelix adapter
 * sets the tag source and the token upload (VAP push.gettag / push.upload on the local server), then
 * registers the Getui and Xiaomi channels; each SDK answers with a token through the app's receiver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrand5Application.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushRegistrationTest extends AppTestSupport {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The push state is reset before this test's app starts.
        PushTestSupport.reset();
        app = startApp();
    }

    private String storedToken(PushType type) {
        // Returns the token PushManager2 keeps for that channel, or null when the channel has
        // none.
        for (PushToken token : com.fenvolin.lib.push.PushManager2.getInstance(app).getTags()) {
            if (token.type == type) {
                return token.token;
            }
        }
        return null;
    }

    private JSONArray uploaded() throws Exception {
        // The stub's record for "jal.json" grows with every upload, so its length counts uploads
        // received so far.
        return ((JSONObject) server.data("jal.json")).getJSONArray("pushTokens");
    }

    /** The tokens of one upload's worth: "code:token:status". */
    private Set<String> uploadedTokens() throws Exception {
        // A set collapses repeated uploads of the same tokens, so after two identical uploads it
        // still equals the expected entries.
        Set<String> tokens = new HashSet<String>();
        JSONArray all = uploaded();
        for (int i = 0; i < all.length(); i++) {
            JSONObject token = all.getJSONObject(i);
            // For example, a Getui token "abc" that is on becomes "1:abc:1".
            tokens.add(token.getInt("pushType") + ":" + token.getString("token") + ":" + token.getInt("pushStatus"));
        }
        return tokens;
    }

    @Test
    public void registrationStoresEachChannelsTokenAndReportsThemToTheServer() throws Exception {
        // Installing the Xiaomi service lets the Xiaomi channel return a token as well; the other
        // tests leave it out.
        PushTestSupport.installXiaomiService(app);
        PushDispatcher.registerPushProviders(app);

        waitFor(() -> uploaded().length() > 0);
        // Each SDK's own stored id, read from its preferences, must match what PushManager2 kept.
        String getuiId = app.getSharedPreferences("getui_sdk", Context.MODE_PRIVATE).getString("clientid", null);
        String xiaomiId = app.getSharedPreferences("mipush_sdk", Context.MODE_PRIVATE).getString("regId", null);
        assertEquals(getuiId, storedToken(PushType.GETUI));
        assertEquals(xiaomiId, storedToken(PushType.XIAOMI));
        // Getui is code 1, Xiaomi 0; both channels registered and on
        Set<String> expected = new HashSet<String>();
        expected.add("1:" + getuiId + ":1");
        expected.add("0:" + xiaomiId + ":1");
        assertEquals(expected, uploadedTokens());
        // the tags from push.gettag went to the channels that have a token, the app's default topic too
        List<String> topics = MiPushClient.getAllTopic(app);
        // The topic list is the failure message, so a missing topic shows what was subscribed.
        assertTrue(topics.toString(), topics.containsAll(Arrays.asList("banjia.push", "buyer", "android")));

        // after log-in the app has the tokens reported again, though they did not change
        int before = uploaded().length();
        // Resetting the push state triggers a new upload, noticed when the record grows past its
        // earlier length.
        com.fenvolin.lib.push.PushManager2.getInstance(app).resetPushState();
        waitFor(() -> uploaded().length() > before);
        assertEquals(expected, uploadedTokens());
    }

    @Test
    public void anUnchangedTokenIsNotReportedAgainButANewOneIs() throws Exception {
        PushDispatcher.registerPushProviders(app);
        waitFor(() -> uploaded().length() > 0);
        String getuiId = storedToken(PushType.GETUI);
        // without the Xiaomi service only Getui gives a token
        assertEquals(1, com.fenvolin.lib.push.PushManager2.getInstance(app).getTags().size());

        int before = uploaded().length();
        // The same id as the stored one is reported again.
        PushManager3.onNewToken(app, PushType.GETUI, getuiId);
        // the report would come 5 s later
        for (int i = 0; i < 8; i++) {
            // Eight seconds of main-looper time, well past the five-second delay, and a short real
            // sleep for background work leave room for an upload that must not happen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        assertEquals(before, uploaded().length());

        // A different id replaces the stored one and is uploaded.
        PushManager3.onNewToken(app, PushType.GETUI, "new-client-id");
        waitFor(() -> uploaded().length() > before);
        assertEquals("new-client-id", storedToken(PushType.GETUI));
        assertTrue(uploadedTokens().contains("1:new-client-id:1"));
    }

    @Test
    public void unregisterAllStopsTheChannelsAndRegisterStartsThemAgain() throws Exception {
        com.fenvolin.lib.push.PushManager2 manager = com.fenvolin.lib.push.PushManager2.getInstance(app);
        PushDispatcher.registerPushProviders(app);
        waitFor(() -> uploaded().length() > 0);
        android.content.SharedPreferences getui = app.getSharedPreferences("getui_sdk", Context.MODE_PRIVATE);
        // Getui records a "running" flag in its preferences: registration sets it, and
        // unregisterAll clears it before returning.
        assertTrue(getui.getBoolean("running", false));

        manager.unregisterAll();
        assertFalse(getui.getBoolean("running", false));
        PushDispatcher.registerPushProviders(app);
        // Registering again sets the flag at once, without waiting for an upload.
        assertTrue(getui.getBoolean("running", false));
    }
}
