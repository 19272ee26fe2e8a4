/*
 * Serves domain lookups from a ConcurrentHashMap that is loaded at construction from
 * SharedPreferences. put, remove and clear write to both, memory first, and the preference writes
 * use apply, which persists them asynchronously.
 */
package com.qualator.httpdns.domain;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.qualator.httpdns.R;
import com.qualator.httpdns.model.Domain;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * DomainCache kept in memory and in the SharedPreferences file named by http_dns_sp_name (one JSON
 * entry per host), so resolved hosts outlive the process.
 */
public class LocalDomainCache implements DomainCache {

    private final Map<String, Domain> domains = new ConcurrentHashMap<String, Domain>();
    private final SharedPreferences preferences;

    public LocalDomainCache(Context context) {
        preferences = context.getSharedPreferences(context.getString(R.string.http_dns_sp_name), Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            try {
                // An entry that fails to parse is logged and skipped, but it stays in the
                // preferences file.
                domains.put(entry.getKey(), Domain.fromJson(new JSONObject(String.valueOf(entry.getValue())), 0));
            } catch (Exception e) {
                Log.e("HttpDNS", "bad cached domain " + entry.getKey(), e);
            }
        }
    }

    @Override
    public List<Domain> getAll() {
        // Returns a snapshot copy, so later changes to the cache do not affect it.
        return new ArrayList<Domain>(domains.values());
    }

    @Override
    public Domain getDomain(String host) {
        // ConcurrentHashMap rejects null keys, so a null host is answered here without touching
        // the map.
        return host == null ? null : domains.get(host);
    }

    @Override
    public boolean contains(String host) {
        return host != null && domains.containsKey(host);
    }

    @Override
    public void put(Domain domain) {
        // Memory is updated first, so if serialising fails, the domain still serves this process
        // but is gone after a restart.
        domains.put(domain.getHost(), domain);
        try {
            preferences.edit().putString(domain.getHost(), domain.toJson().toString()).apply();
        } catch (Exception e) {
            Log.e("HttpDNS", "can't keep " + domain, e);
        }
    }

    @Override
    public void remove(String host) {
        domains.remove(host);
        preferences.edit().remove(host).apply();
    }

    @Override
    public void clear() {
        domains.clear();
        preferences.edit().clear().apply();
    }
}
