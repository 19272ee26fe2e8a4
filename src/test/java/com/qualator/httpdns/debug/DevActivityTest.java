/*
 * Opens HttpDNS's DevActivity debug screen and works its views: the environment and preferences
 * file labels, the cache list, URL conversion, the enable switch and the clear action. setUp fills
 * the shared HttpDnsManager cache with exactly two entries, the requested image host and the
 * HttpDNS server host, using the polling await of HttpDnsManagerTest, so the list starts with two
 * rows.
 */
package com.qualator.httpdns.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.braravik.brand5.AppTestSupport;
import com.qualator.httpdns.R;
import com.qualator.httpdns.manager.HttpDnsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;

import static com.qualator.httpdns.manager.HttpDnsManagerTest.await;

/** The HttpDNS debug screen shows the switches and the cache, converts a URL, and clears the cache. */
@RunWith(RobolectricTestRunner.class)
public class DevActivityTest extends AppTestSupport {

    @Before
    public void setUp() throws Exception {
        // The manager is a singleton shared with other tests, so its cache is cleared before the
        // single lookup that starts the background query.
        HttpDnsManager.getInstance().init(RuntimeEnvironment.getApplication());
        HttpDnsManager.getInstance().getDomainCache().clear();
        HttpDnsManager.getInstance().getDomain("http://wd.imgcdn.example/");
        // An after of 0 accepts any cached answer; both hosts must be present before the screen
        // builds its list.
        await("wd.imgcdn.example", 0);
        await("httpdns.api.shop.example", 0);
    }

    @Test
    public void showsConvertsAndClears() throws Exception {
        DevActivity activity = Robolectric.buildActivity(DevActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv);
        assertEquals("online", ((TextView) activity.findViewById(R.id.env)).getText().toString());
        assertEquals("http_dns_cache.xml", ((TextView) activity.findViewById(R.id.sp_file)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());

        ((EditText) activity.findViewById(R.id.url)).setText("http://wd.imgcdn.example/a.jpg");
        activity.findViewById(R.id.convert).performClick();
        // The expected IP comes from the JVM's own resolver, which HttpDnsManagerTest shows the
        // cached answer matches; the conversion swaps only the host and keeps the path.
        assertEquals("success:\nhttp://" + InetAddress.getByName("wd.imgcdn.example").getHostAddress() + "/a.jpg",
                ((TextView) activity.findViewById(R.id.convert_result)).getText().toString());

        // Each click flips the manager's enabled flag; the second click turns it back on so the
        // singleton stays enabled for the rest of this test and for other tests.
        activity.findViewById(R.id.switch_httpdns_status).performClick();
        assertFalse(HttpDnsManager.getInstance().isHttpDnsEnabled());
        assertEquals("false", ((TextView) activity.findViewById(R.id.closed)).getText().toString());
        activity.findViewById(R.id.switch_httpdns_status).performClick();
        assertTrue(HttpDnsManager.getInstance().isHttpDnsEnabled());

        ((EditText) activity.findViewById(R.id.url)).setText("http://h5.example/a.html");
        // This host is off the white list, so the conversion reports failure and repeats the URL
        // unchanged.
        activity.findViewById(R.id.convert).performClick();
        assertEquals("failure:\nhttp://h5.example/a.html", ((TextView) activity.findViewById(R.id.convert_result)).getText().toString());

        // Called directly with a null view; the list only shows zero rows once the main looper has
        // been drained.
        activity.onClearCache(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HttpDnsManager.getInstance().getDomainCache().getAll().isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }
}
