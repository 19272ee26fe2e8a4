/*
 * Resolves hosts over HTTP: queryDomains builds the request URL from two string resources, reads
 * the whole reply, and turns each entry of its dns array into a Domain stamped with the current
 * time. A non-200 status or any exception is logged and gives null, so null means failure while an
 * empty dns array gives an empty list.
 */
package com.qualator.httpdns.query;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.qualator.httpdns.R;
import com.qualator.httpdns.model.Domain;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the HttpDNS server (http_dns_url, query built by http_dns_url_format) for a comma-separated
 * list of hosts; its answer is {"dns": [{"host", "sp", "ttl", "ips": [...]}, ...]}. Null when the
 * query fails.
 */
public class HttpDomainResolver implements DomainResolver {

    private final String url;
    private final String urlFormat;

    public HttpDomainResolver(Context context) {
        url = context.getString(R.string.http_dns_url);
        urlFormat = context.getString(R.string.http_dns_url_format);
    }

    @Override
    public List<Domain> queryDomains(String host) {
        HttpURLConnection connection = null;
        try {
            // urlFormat takes the base url, then the encoded hosts; commas are left unencoded so
            // "a.com,b.com" stays a list.
            connection = (HttpURLConnection) new URL(String.format(urlFormat, url, Uri.encode(host, ","))).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e("HttpDNS", "query " + host + " failed: " + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            JSONArray array = new JSONObject(out.toString("UTF-8")).getJSONArray("dns");
            // One timestamp in seconds for the whole batch, so every Domain of a reply shares
            // lastTime unless its entry carries its own.
            long now = System.currentTimeMillis() / 1000;
            List<Domain> domains = new ArrayList<Domain>();
            for (int i = 0; i < array.length(); i++) {
                domains.add(Domain.fromJson(array.getJSONObject(i), now));
            }
            return domains;
        } catch (Exception e) {
            Log.e("HttpDNS", "query " + host + " failed", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
