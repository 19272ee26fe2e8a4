/*
 * Runs VapCore after AppTestSupport.startApp has configured it, with the inherited stub server
 * answering its hosts. The first test checks that interceptRequest fetches a static script once
 * over the network and serves the second request from the OkHttp cache. The second gives the API
 * host an HttpDNS address that fails and expects the config call to succeed anyway. The third
 * removes the active network and expects the call to fail with the network status.
 */
package com.qualator.network.vap.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebResourceResponse;

import com.braravik.brand5.AppTestSupport;
import com.jalnelix.vap.android.Api;
import com.jalnelix.vap.android.BaseRequest;
import com.jalnelix.vap.android.Status;
import com.qualator.httpdns.manager.HttpDnsManager;
import com.qualator.network.vap.interceptor.HttpDnsInterceptor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import stubserver.StubServer;

/** VapCore as the app's start sets it up (Brand5Application.initVap), against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VapCoreTest extends AppTestSupport {

    /** The config centre's call, as an app service declares it. */
    interface ConfigApi {
        /**
         * createService builds a caller from this annotated method; the tests only rely on the
         * callback receiving either a Map or a Status.
         */
        @Api(name = "getConfig", version = "1.1", scope = "appconf")
        void getConfig(BaseRequest request, ResponseCallback<Map> callback);
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        // startApp runs the application's own setup, so VapCore is configured before each test.
        app = startApp();
    }

    @Test
    public void aStaticResourceAskedTwiceIsServedFromTheCacheTheSecondTime() throws Exception {
        String url = "https://h5.shop.example/static/app.js";
        WebResourceResponse first = VapCore.getInstance().interceptRequest(url, null);
        // The MIME type is derived from the .js extension of the url.
        assertEquals("application/javascript", first.getMimeType());
        assertEquals("/* /static/app.js */", read(first.getData()));
        WebResourceResponse second = VapCore.getInstance().interceptRequest(url, null);
        assertEquals("/* /static/app.js */", read(second.getData()));

        OkHttpClient client = VapCore.getInstance().getCacheHttpClient();
        // One network fetch and one cache hit show that the first request filled the cache and the
        // second was answered from it.
        assertEquals(1, client.cache().networkCount());
        assertEquals(1, client.cache().hitCount());
        // index.html sits under the same /static/ path, so the choice is made by file type, not by
        // folder; null leaves the load to the web view.
        assertNull("pages are not static resources", VapCore.getInstance().interceptRequest("https://h5.shop.example/static/index.html", null));
    }

    @Test
    public void aCallWhoseHttpDnsAddressFailsIsRetriedByItsDomain() throws Exception {
        server.on("httpdns.api.shop.example", "/d", request -> StubServer.Reply.json(new JSONObject().put("dns",
                new JSONArray().put(new JSONObject().put("host", "vap.api.shop.example").put("sp", "stub-sp")
                        .put("ttl", 600).put("ips", new JSONArray().put("127.0.0.9"))))));
        HttpDnsManager.getInstance().getDomain("https://vap.api.shop.example/");
        // getDomain resolves in the background, so the test waits until the cache holds the host
        // before adding the interceptor.
        waitFor(() -> HttpDnsManager.getInstance().getDomainCache().contains("vap.api.shop.example"));
        VapCore.getInstance().addInterceptor(new HttpDnsInterceptor(VapCore.getInstance().getConfig().getHttpDnsService(), false));

        // A one-slot array lets the anonymous callback hand out its result, either the Map or the
        // Status, while waitFor polls for it.
        final Object[] answer = new Object[1];
        VapCore.getInstance().createService(ConfigApi.class).getConfig(new BaseRequest() {
        }, new ResponseCallback<Map>() {
            @Override
            public void onSuccess(Map data) {
                answer[0] = data;
            }

            @Override
            public void onError(Status error) {
                answer[0] = error;
            }
        });
        waitFor(() -> answer[0] != null);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof Map);
        // The value comes from the stub server's getConfig reply, which shows that the retried
        // call really reached it.
        assertEquals("3", ((Map) answer[0]).get("client_key_cache_version"));
    }

    @Test
    public void withoutANetworkACallFailsAtOnceWithTheNetworkStatus() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device appear offline to the connectivity check.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        final Object[] answer = new Object[1];
        VapCore.getInstance().createService(ConfigApi.class).getConfig(new BaseRequest() {
        }, new ResponseCallback<Map>() {
            @Override
            public void onSuccess(Map data) {
                answer[0] = data;
            }

            @Override
            public void onError(Status error) {
                answer[0] = error;
            }
        });
        waitFor(() -> answer[0] != null);
        // The failure arrives as a Status whose code is NETWORK_ERROR, not as a timeout.
        assertEquals(Status.NETWORK_ERROR, ((Status) answer[0]).getCode());
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Reads in 1 KB chunks until read returns -1, then decodes the whole body as UTF-8.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
