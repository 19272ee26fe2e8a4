/*
 * Adapts the HttpDNS library's manager singleton to HttpDnsService: lookups, cache removal and the
 * on/off switch delegate to it, and the fail-count and ip-failure hooks only log. Pre-resolution
 * counts as enabled exactly when HttpDNS is.
 */
package com.qualator.network.vap.httpdns;

import android.util.Log;

import com.qualator.httpdns.manager.HttpDnsManager;
import com.qualator.httpdns.model.Domain;
import com.qualator.httpdns.model.Ip;
import com.qualator.httpdns.util.UrlUtils;
import com.qualator.network.vap.core.dns.HttpDnsService;

import java.util.ArrayList;
import java.util.List;

/**
 * HttpDnsService over the HttpDNS library (com.qualator.httpdns); VapUtils.createHttpDns makes it
 * by name when that library is there. Hosts and URLs both work as arguments: the library takes the
 * host out of either.
 */
public class WDHttpDns implements HttpDnsService {

    @Override
    public String getIpByHost(String url) {
        // Returns what getReplacedUrl gives for the argument, the URL as the manager rewrites it,
        // not a bare address.
        return HttpDnsManager.getInstance().getReplacedUrl(url);
    }

    @Override
    public List<String> getIpsByHost(String host) {
        Domain domain = HttpDnsManager.getInstance().getDomain(host);
        // No domain, or one without an address list, gives null; a domain with an empty list gives
        // an empty list.
        if (domain == null || domain.getIps() == null) {
            return null;
        }
        List<String> ips = new ArrayList<String>();
        for (Ip ip : domain.getIps()) {
            ips.add(ip.getIp());
        }
        return ips;
    }

    @Override
    public void removeHttpDns(String host) {
        // The argument passes through UrlUtils.extractHost first, so the removed cache key is the
        // host that call yields.
        HttpDnsManager.getInstance().getDomainCache().remove(UrlUtils.extractHost(host));
    }

    @Override
    public void closeSdk() {
        // Switches HttpDNS off in the shared manager, which also makes isPreResolveEnabled return
        // false.
        HttpDnsManager.getInstance().setHttpDnsEnabled(false);
    }

    @Override
    public void setFailMaxCount(int maxCount) {
        Log.e("WDHttpDns", "httpDnsFailMaxCount:" + maxCount);
    }

    @Override
    public boolean isHttpDnsEnabled() {
        return HttpDnsManager.getInstance().isHttpDnsEnabled();
    }

    @Override
    public void onIpFailureDomainSuccess(String host) {
        Log.e("WDHttpDns", "ipFailureDomainSuccess:" + host);
    }

    @Override
    public boolean isPreResolveEnabled() {
        return HttpDnsManager.getInstance().isHttpDnsEnabled();
    }
}
