package stubserver.endpoints;

import com.geili.fenvolin.util.SafeUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

import stubserver.StubServer;

/**
 * qualator networking: the HttpDNS server (httpdns.api.shop.example/d?dn=host,host,...), the vap
 * gateway's config centre (appconf getConfig 1.1) and the static files of the H5 pages.
 */
public class QnetEndpoints implements StubServer.Endpoints {

    @Override
    public void register(final StubServer server) {
        // Each host is resolved through the hosts setting (so the app's hosts answer this server's
        // address); a host it can't resolve gets no ips. ttl and sp come from data/httpdns.json.
        server.on("httpdns.api.shop.example", "/d", request -> {
            JSONObject data = (JSONObject) server.data("httpdns.json");
            JSONObject ttls = data.getJSONObject("ttl");
            JSONArray dns = new JSONArray();
            for (String host : request.param("dn", "").split(",")) {
                if (host.isEmpty()) {
                    continue;
                }
                JSONArray ips = new JSONArray();
                try {
                    for (InetAddress address : InetAddress.getAllByName(host)) {
                        ips.put(address.getHostAddress());
                    }
                } catch (Exception e) {
                    // unknown host: an empty answer
                }
                dns.put(new JSONObject().put("host", host).put("sp", data.getString("sp"))
                        .put("ttl", ttls.optLong(host, ttls.getLong("*"))).put("ips", ips));
            }
            return StubServer.Reply.json(new JSONObject().put("dns", dns));
        });

        // The config centre: every value of data/config.json, unless the caller already has its
        // version; the version rides along as the X-ConfVer header.
        server.on("vap.api.shop.example", "/appconf/getConfig/1.1", request -> {
            JSONObject call = vapCall(request);
            if (call == null) {
                return StubServer.Reply.fail(401, "unsigned call");
            }
            JSONObject data = (JSONObject) server.data("config.json");
            String version = data.getString("version");
            JSONObject result = new JSONObject();
            if (!version.equals(call.getJSONObject("request").optString("client_key_cache_version"))) {
                JSONObject values = data.getJSONObject("values");
                for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    result.put(key, String.valueOf(values.get(key)));
                }
                result.put("client_key_cache_version", version);
            }
            return StubServer.Reply.ok(result).header("X-ConfVer", version);
        });

        // Static files of the H5 pages (the WebView's js/css, cached by VapCore's client).
        server.on("h5.shop.example", "/static/*", request -> new StubServer.Reply(200,
                request.path.endsWith(".css") ? "text/css;charset=UTF-8" : "application/javascript;charset=UTF-8",
                ("/* " + request.path + " */").getBytes(StandardCharsets.UTF_8)).header("Cache-Control", "max-age=600"));
    }

    /**
     * The {"context", "request"} JSON of a vap call (VapClient: gzipped when X-Gzip is 1, sealed
     * through SafeUtil with the key named by X-SignKey); null when the call is not sealed.
     */
    public static JSONObject vapCall(StubServer.Request request) throws Exception {
        String signKey = request.header("X-SignKey");
        if (signKey == null) {
            return null;
        }
        byte[] body = SafeUtil.decryptRequestData(null, request.body, signKey);
        if ("1".equals(request.header("X-Gzip"))) {
            InputStream in = new GZIPInputStream(new ByteArrayInputStream(body));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            body = out.toByteArray();
        }
        return new JSONObject(new String(body, StandardCharsets.UTF_8));
    }
}
