/*
 * Value object for one host's HttpDNS answer, with fromJson and toJson as inverse conversions:
 * toJson writes lastTime alongside the server's keys, so an entry written out and read back keeps
 * its original query time instead of taking the new one.
 */
package com.qualator.httpdns.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A host as the HttpDNS server resolved it: its operator (sp), its addresses, the TTL and the time
 * of the query, both in seconds.
 */
public class Domain {

    private String host;
    private String sp;
    private long ttl;
    private long lastTime;
    /**
     * Can be null when built through the constructor; toJson then writes an empty array, whereas
     * fromJson always supplies a list, possibly empty.
     */
    private List<Ip> ips;

    public Domain(String host, String sp, long ttl, long lastTime, List<Ip> ips) {
        this.host = host;
        this.sp = sp;
        this.ttl = ttl;
        this.lastTime = lastTime;
        this.ips = ips;
    }

    public String getHost() {
        return host;
    }

    public String getSp() {
        return sp;
    }

    public long getTtl() {
        return ttl;
    }

    public long getLastTime() {
        return lastTime;
    }

    public List<Ip> getIps() {
        return ips;
    }

    /**
     * Reads {"host", "sp", "ttl", "ips": [...]} as the HttpDNS server sends it; lastTime is taken
     * from the object when it has one (a cached entry), else the given time.
     */
    public static Domain fromJson(JSONObject json, long queryTime) throws JSONException {
        List<Ip> ips = new ArrayList<Ip>();
        // A missing ips key gives null, and the loop test then leaves the list empty instead of
        // failing.
        JSONArray array = json.optJSONArray("ips");
        for (int i = 0; array != null && i < array.length(); i++) {
            ips.add(new Ip(array.getString(i)));
        }
        // Only host is required, since getString throws without it; sp defaults to "" and ttl to
        // 0, e.g. {"host":"a.com"} with queryTime 100 gives sp "", ttl 0, lastTime 100 and no ips.
        return new Domain(json.getString("host"), json.optString("sp"), json.optLong("ttl"),
                json.optLong("lastTime", queryTime), ips);
    }

    public JSONObject toJson() throws JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0; ips != null && i < ips.size(); i++) {
            array.put(ips.get(i).getIp());
        }
        return new JSONObject().put("host", host).put("sp", sp).put("ttl", ttl)
                .put("lastTime", lastTime).put("ips", array);
    }

    @Override
    public String toString() {
        return "Domain{host=" + host + ", sp=" + sp + ", ttl=" + ttl + ", lastTime=" + lastTime + ", ips=" + ips + "}";
    }
}
