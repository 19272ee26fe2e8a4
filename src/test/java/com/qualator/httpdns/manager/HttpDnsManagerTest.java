/*
 * Checks HttpDnsManager's lookups against the HttpDNS server of the local stub: a first lookup of
 * a white-listed host misses and starts a background query, the answer lands in the domain cache,
 * and later lookups serve it until it is judged expired. Each test starts from the shared
 * singleton with a cleared cache and the TTL check on. The static await polls the cache for a
 * fresh answer and is also used by DevActivityTest.
 */
package com.qualator.httpdns.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.braravik.brand5.AppTestSupport;
import com.qualator.httpdns.model.Domain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;

/** HttpDNS resolves white-listed hosts through its server (stubs/server) and keeps the answer for its TTL. */
@RunWith(RobolectricTestRunner.class)
public class HttpDnsManagerTest extends AppTestSupport {

    private HttpDnsManager manager;

    @Before
    public void setUp() throws Exception {
        manager = HttpDnsManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        manager.getDomainCache().clear();
        // Turned on before each test because one test turns it off and the singleton keeps that
        // setting.
        manager.setTtlCheckEnabled(true);
    }

    @Test
    public void aWhiteListedHostIsResolvedThroughTheServerAndItsUrlRewritten() throws Exception {
        String url = "http://wd.imgcdn.example/img/a.jpg?w=10";
        assertNull("a miss answers null and starts the query", manager.getDomain(url));

        Domain domain = await("wd.imgcdn.example", 0);
        String ip = InetAddress.getByName("wd.imgcdn.example").getHostAddress();
        assertEquals(ip, domain.getIps().get(0).getIp());
        assertEquals(600, domain.getTtl());
        assertEquals("http://" + ip + "/img/a.jpg?w=10", manager.getReplacedUrl(url));
        assertNotNull("the HttpDNS host rides along in every query", await("httpdns.api.shop.example", 0));
    }

    @Test
    public void theCachedAnswerServesUntilItsTtlEndsThenIsQueriedAgain() throws Exception {
        String url = "https://si.imgcdn.example/s.png";
        manager.getDomain(url);
        Domain first = await("si.imgcdn.example", 0);
        assertSame(first, manager.getDomain(url));
        assertSame("no second query within the TTL", first, manager.getDomainCache().getDomain("si.imgcdn.example"));

        // Sleeping 3.1 s lets this answer count as expired while the check is on; the next lookup
        // drops it, returns null and queries again.
        Thread.sleep(3100);
        assertNull("an expired answer is dropped while the check is on", manager.getDomain(url));
        // Passing the first answer's lastTime makes await skip it and return only the answer of
        // the new query.
        Domain second = await("si.imgcdn.example", first.getLastTime());
        assertTrue(second.getLastTime() > first.getLastTime());

        Thread.sleep(3100);
        // After another expiry period, turning the check off makes getDomain return the stale
        // cached object itself.
        manager.setTtlCheckEnabled(false);
        assertSame("with the check off an expired answer still serves", second, manager.getDomain(url));
    }

    @Test
    public void aHostOffTheWhiteListIsNeitherResolvedNorRewritten() {
        assertNull(manager.getDomain("http://h5.example/app/download/index.html"));
        assertNull(manager.getReplacedUrl("http://h5.example/app/download/index.html"));
        // Disabling HttpDNS stops even a white-listed host from resolving; it is turned back on
        // because the singleton carries the flag into later tests.
        manager.setHttpDnsEnabled(false);
        assertNull(manager.getDomain("http://wd.imgcdn.example/a.jpg"));
        manager.setHttpDnsEnabled(true);
    }

    /** Waits for the background query to put a newer answer for host into the cache (the main looper stands still). */
    public static Domain await(String host, long after) throws InterruptedException {
        // 200 tries 25 ms apart give the background query about 5 seconds before the test fails
        // with an AssertionError.
        for (int i = 0; i < 200; i++) {
            Domain domain = HttpDnsManager.getInstance().getDomainCache().getDomain(host);
            // An entry whose lastTime is not later than after is ignored, so an older answer
            // cannot end the wait.
            if (domain != null && domain.getLastTime() > after) {
                return domain;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no answer for " + host);
    }
}
