/*
 * Answers HttpDNS lookups with whatever this machine's resolver returns for each host. The config
 * centre only checks that X-SignKey is present, and sends config.json's values only when the
 * client's cached version differs. H5 static files come back as a bare comment naming their path,
 * not real script or style.
 */
package stubserver.endpoints;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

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
            if (request.header("X-SignKey") == null) {
                return StubServer.Reply.fail(401, "unsigned call");
            }
            JSONObject call = JalEndpoints.vapRequest(request);
            JSONObject data = (JSONObject) server.data("config.json");
            String version = data.getString("version");
            JSONObject result = new JSONObject();
            if (!version.equals(call.optString("client_key_cache_version"))) {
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
}
