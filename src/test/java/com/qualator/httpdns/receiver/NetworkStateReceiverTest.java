/*
 * Checks that a connectivity broadcast reporting a different network empties the HttpDnsManager
 * domain cache and starts a fresh resolution of the preloaded hosts. The first broadcast sets the
 * starting network and a lookup fills the cache. The shadow ConnectivityManager is then switched
 * to wifi and a second broadcast is run through the main looper. The test then waits for the
 * entries to return.
 */
package com.qualator.httpdns.receiver;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.braravik.brand5.AppTestSupport;
import com.qualator.httpdns.manager.HttpDnsManager;
import com.qualator.httpdns.model.Domain;
import com.qualator.httpdns.network.NetworkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import static com.qualator.httpdns.manager.HttpDnsManagerTest.await;

/** A change of network (here mobile to wifi) empties the HttpDNS cache and resolves the white list anew. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateReceiverTest extends AppTestSupport {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // this test's device: the singletons kept from an earlier test would look at that test's one
        ReflectionHelpers.setStaticField(NetworkManager.class, "instance", null);
        // Clearing the receiver's remembered network key means the first broadcast below starts
        // from nothing left by an earlier test.
        ReflectionHelpers.setStaticField(NetworkStateReceiver.class, "lastNetworkKey", null);
        app = RuntimeEnvironment.getApplication();
        HttpDnsManager.getInstance().init(app);
        // Emptied so that the wd.imgcdn.example entry awaited below can only come from this test's
        // own lookup.
        HttpDnsManager.getInstance().getDomainCache().clear();
    }

    @Test
    public void aNetworkChangeClearsTheCacheAndPreloadsTheWhiteList() throws Exception {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered on the main looper, so idling it runs the receiver before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
        HttpDnsManager.getInstance().getDomain("http://wd.imgcdn.example/a.jpg");
        // Keeping this Domain instance lets the final assertNotSame show that the entry was
        // replaced after the change, not reused.
        Domain before = await("wd.imgcdn.example", 0);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Only this second broadcast reports a network that differs from the one the first
        // broadcast saw.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        // vap.api.shop.example was never asked for by this test, so its entry can only come from
        // the white-list preload.
        assertNotNull(await("vap.api.shop.example", 0));
        assertNotSame("queried again after the change", before, await("wd.imgcdn.example", 0));
    }
}
