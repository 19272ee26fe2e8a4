/*
 * Builds PushApi and UtCollectorApi through ServiceProxy.create on top of VapClient's static
 * settings, which setUp resets before every test. The tests check that results and failures arrive
 * at a ResponseCallback, where Result waits on a latch for the single callback. One test makes a
 * successful call and reads its upload back from the server's stored data. Others cover a failure
 * the server returns on purpose, an unreachable host, and a ParamsBuilder that throws.
 */
package com.jalnelix.vap.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.braravik.brand5.AppTestSupport;
import com.geili.fenvolin.util.SafeUtil;
import com.jalnelix.android.lib.push.vap.api.PushApi;
import com.jalnelix.android.lib.push.vap.api.model.PushTagResult;
import com.jalnelix.android.lib.push.vap.api.model.PushTokenRequest;
import com.jalnelix.android.lib.push.vap.api.model.PushTokenResult;
import com.jalnelix.android.lib.ut.vap.UtCollectorApi;
import com.jalnelix.android.lib.ut.vap.model.UTRequest;
import com.jalnelix.vap.android.crypto.Decryptor;
import com.jalnelix.vap.android.crypto.Encryptor;
import com.jalnelix.vap.android.http.ClientHolder;
import com.jalnelix.vap.android.http.Connection;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import stubserver.StubServer;

/** The VAP client through its service proxies, against the local server (stubs/server JalEndpoints). */
public class VapClientTest extends AppTestSupport {
    private PushApi api;

    /** Waits for one callback and keeps what it got. */
    static class Result<T> extends ResponseCallback<T> {
        /**
         * A count of one: whichever callback runs first releases await.
         */
        final CountDownLatch done = new CountDownLatch(1);
        T value;
        /**
         * Only onFailure sets this, so null after await means success, or that the wait timed out.
         */
        Status status;

        @Override
        public void onSuccess(Connection connection, T result) {
            value = result;
            done.countDown();
        }

        @Override
        public void onFailure(Connection connection, Status status) {
            this.status = status;
            done.countDown();
        }

        Result<T> await() throws InterruptedException {
            // The boolean from the 20-second wait is ignored; after a timeout, value and status
            // both stay null and the assertions fail on them instead.
            done.await(20, TimeUnit.SECONDS);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        // VapClient's settings are static and outlive a test, so each one is set again here; this
        // also undoes the baseUrl change made in failuresReachOnFailureWithTheirCode.
        VapClient.baseUrl = "http://vap.api.shop.example";
        VapClient.appKey = "com.braravik.brand5";
        VapClient.signRequest = true;
        // Encryption and decryption both go through SafeUtil with the given utdid, passing null as
        // the first argument.
        VapClient.setEncryptor(new Encryptor() {
            @Override
            public byte[] encrypt(byte[] payload, String utdid) {
                return SafeUtil.encryptRequestData(null, payload, utdid);
            }
        });
        VapClient.setDecryptor(new Decryptor() {
            @Override
            public byte[] decrypt(byte[] payload, String utdid) {
                return SafeUtil.decryptRequestData(null, payload, utdid);
            }
        });
        VapClient.setClientHolder(new ClientHolder(new OkHttpClient()));
        api = ServiceProxy.create(PushApi.class, new ParamsBuilder() {
            @Override
            public Map<String, Object> buildParams(Api api) {
                // The singleton map is copied into a HashMap so that the params map handed back is
                // mutable.
                return new HashMap<String, Object>(Collections.singletonMap("platform", (Object) "android"));
            }
        });
    }

    @Test
    public void aSealedCallReturnsTheResultAsTheCallbacksType() throws Exception {
        // The empty braces make an anonymous subclass, so the type argument PushTagResult stays in
        // its generic superclass, where reflection can read it; a plain new
        // Result<PushTagResult>() keeps no such type.
        Result<PushTagResult> tags = new Result<PushTagResult>() {
        };
        api.getTags(tags);
        assertEquals("[buyer, android]", String.valueOf(tags.await().value.getPushTag()));

        PushTokenRequest request = new PushTokenRequest();
        PushTokenRequest.PushType type = new PushTokenRequest.PushType();
        type.setToken("token-1");
        type.setPushType(2);
        type.setPushStatus(1);
        request.setPushTypes(Collections.singletonList(type));
        Result<PushTokenResult> upload = new Result<PushTokenResult>() {
        };
        api.uploadToken(request, upload);
        // A null status means onFailure never ran.
        assertNull(upload.await().status);
        // The upload is checked on the server side: the token sent is the first pushTokens entry
        // in the stub's jal.json data.
        JSONArray tokens = ((JSONObject) server.data("jal.json")).getJSONArray("pushTokens");
        assertEquals("token-1", tokens.getJSONObject(0).getString("token"));
    }

    @Test
    public void failuresReachOnFailureWithTheirCode() throws Exception {
        // Overrides this one path on the stub so it answers with code 1003 and a message instead
        // of tags.
        server.on("vap.api.shop.example", "/commonserver/push.gettag/1.0",
                request -> StubServer.Reply.fail(1003, "no tags"));
        Result<PushTagResult> refused = new Result<PushTagResult>() {
        };
        api.getTags(refused);
        assertEquals(1003, refused.await().status.getCode());
        assertEquals("no tags", refused.status.getMessage());

        // The reserved .invalid domain never resolves, so the request fails before reaching any
        // server and reports NETWORK_ERROR.
        VapClient.baseUrl = "http://unknown-host.invalid";
        Result<PushTagResult> offline = new Result<PushTagResult>() {
        };
        api.getTags(offline);
        assertEquals(Status.NETWORK_ERROR, offline.await().status.getCode());
    }

    @Test
    public void paramsThatCannotBeBuiltReachOnFailure() throws Exception {
        UtCollectorApi collector = ServiceProxy.create(UtCollectorApi.class, new ParamsBuilder() {
            @Override
            public Map<String, Object> buildParams(Api api) {
                // Throwing here, before any request is sent, must still end in onFailure with
                // PARSE_ERROR rather than escape from reportUt.
                throw new IllegalStateException("no device id yet");
            }
        });
        Result<Boolean> result = new Result<Boolean>() {
        };
        collector.reportUt(new UTRequest(), result);
        assertEquals(Status.PARSE_ERROR, result.await().status.getCode());
    }
}
