/*
 * Every route uses the analytics.json data set shared through the server: receive() takes each
 * named field of the opened body, every item of an array or a lone object, appends them to that
 * kind's "received" list under the server's lock and answers with the number stored. open() reads
 * the raw form, not param(), and an empty edata gives an empty object. The log routes decrypt
 * newData through SafeUtil with kid (a fixed default when absent), add userID to each log when
 * sent, and answer with the log count.
 */
package stubserver.endpoints;

import com.geili.fenvolin.util.SafeUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stubserver.StubServer;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * fenvolin analytics (com.fenvolin.lib.analysis): the switch config and the four report queues.
 * A report body is the analytics payload: edata = hex of AES/ECB of the gzipped
 * {"header":{...},"body":{...}} under the library's key (lib.analysis BasePayload), kid, crc.
 * Each record received is kept in data/analytics.json "received" (events, crashes, apm, basic) and
 * the answer counts them ({"status":{"code":0},"count":n}), which is how the app knows the batch
 * arrived whole. The config is data/analytics.json "conf". Also the action and ad logs of
 * com.fenvolin.lib.report (monitor.api.example, test.logs.example), kept in "received" "logs".
 */
public class AnalyticsEndpoints implements StubServer.Endpoints {

    /** The key of lib.analysis BasePayload.encrypt / NetworkUtils.encryptString. */
    static final String KEY = "00112233445566778899aabbccddeeff";

    @Override
    public void register(final StubServer server) {
        server.on("analytics.example", "/system/conf.do", req -> {
            open(req);
            return Reply.ok(data(server).getJSONObject("conf"));
        });
        server.on("analytics.example", "/uas/uas_di_trans/upload.do", req -> receive(server, req, "events", "content"));
        server.on("analytics.example", "/uas/uas_rt_crash/upload.do", req -> receive(server, req, "crashes", "reports"));
        server.on("analytics.example", "/uas/uas_rt_common/upload.do", req -> receive(server, req, "basic", "content"));
        server.on("analytics.example", "/uas/uas_rt_net/upload.do",
                req -> receive(server, req, "apm", "net", "cpu", "memory", "method"));

        // lib.report action and ad logs (production and test address): a sealed request whose
        // newData is the JSON array of logs sealed once more with the same key id.
        for (String host : new String[] {"monitor.api.example", "test.logs.example"}) {
            server.on(host, "/monitor/log.do", req -> logs(server, req));
        }
    }

    private Reply logs(StubServer server, Request req) throws Exception {
        String sealed = req.param("newData");
        if (sealed == null) {
            return Reply.fail(1, "no newData");
        }
        byte[] plain = SafeUtil.decrypt(null, sealed.getBytes(StandardCharsets.UTF_8), req.param("kid", "3.0.1"), true);
        JSONArray logs = new JSONArray(new String(plain, StandardCharsets.UTF_8));
        JSONArray received = data(server).getJSONObject("received").getJSONArray("logs");
        synchronized (server) {
            for (int i = 0; i < logs.length(); i++) {
                JSONObject log = logs.getJSONObject(i);
                if (req.param("userID") != null) {
                    log.put("userID", req.param("userID"));
                }
                received.put(log);
            }
        }
        return Reply.ok(logs.length());
    }

    private static JSONObject data(StubServer server) {
        return (JSONObject) server.data("analytics.json");
    }

    private Reply receive(StubServer server, Request req, String kind, String... fields) throws Exception {
        JSONObject body = open(req).optJSONObject("body");
        if (body == null) {
            return Reply.fail(1, "no body");
        }
        JSONArray received = data(server).getJSONObject("received").getJSONArray(kind);
        int count = 0;
        synchronized (server) {
            for (String field : fields) {
                Object value = body.opt(field);
                JSONArray records = value instanceof JSONArray ? (JSONArray) value : new JSONArray();
                if (value instanceof JSONObject) {
                    records.put(value);
                }
                for (int i = 0; i < records.length(); i++) {
                    received.put(records.get(i));
                    count++;
                }
            }
        }
        JSONObject answer = new JSONObject()
                .put("status", new JSONObject().put("code", 0).put("description", "OK"))
                .put("count", count);
        return Reply.json(answer);
    }

    /** The {"header","body"} an analytics payload carries (edata opened with the library's key). */
    static JSONObject open(Request req) throws Exception {
        String edata = req.form.get("edata");
        if (edata == null || edata.isEmpty()) {
            return new JSONObject();
        }
        byte[] data = edata.getBytes(StandardCharsets.UTF_8);
        if (!"0".equals(req.form.get("encryType"))) {
            data = hexToBytes(edata);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(hexToBytes(KEY), "AES"));
            data = cipher.doFinal(data);
        }
        if ("1".equals(req.form.get("gzipType"))) {
            GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
        }
        return new JSONObject(new String(data, StandardCharsets.UTF_8));
    }

    private static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
