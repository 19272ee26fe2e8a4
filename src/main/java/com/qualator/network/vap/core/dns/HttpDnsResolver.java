/*
 * An OkHttp Dns that resolves host names through an HttpDnsService and falls back to the system
 * resolver. A null host name throws UnknownHostException. When pre-resolve is off, or the host
 * name is already an IP literal, it goes straight to Dns.SYSTEM. Otherwise each IP string from the
 * service is turned into an InetAddress, and the list is returned if it is non-empty. An empty or
 * null answer, or any exception, ends in Dns.SYSTEM.
 */
package com.qualator.network.vap.core.dns;

import android.util.Log;

import com.qualator.network.vap.util2.VapUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class HttpDnsResolver implements Dns {
    private HttpDnsService httpDnsService;

    public HttpDnsResolver(HttpDnsService httpDnsService) {
        this.httpDnsService = httpDnsService;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> inetAddresses = null;
        if(hostname == null){
            Log.e("WDDns","hostname == null ");
            throw new UnknownHostException();
        }
        Log.e("WDDns","lookup dns");
        // Checks isPreResolveEnabled() rather than isHttpDnsEnabled(); with DefaultHttpDnsService
        // this is false, so every lookup goes to system DNS.
        if(!httpDnsService.isPreResolveEnabled()){
            Log.e("WDDns","httpdns is disable");
            Log.e("WDDns","can't get dns from httpdns,use system dns");
            return Dns.SYSTEM.lookup(hostname);
        }
        long start = System.currentTimeMillis();
        try {
            // An IP literal needs no HttpDns answer; Dns.SYSTEM returns it as an address. The
            // finally block still logs the elapsed time.
            if(VapUtils.isIpAddress(hostname)){
                Log.e("WDDns","is ip,use system dns");
                inetAddresses = Dns.SYSTEM.lookup(hostname);
                return inetAddresses;
            }
            List<String> ips = httpDnsService.getIpsByHost(hostname);
            inetAddresses = new ArrayList<>();
            if(ips != null && ips.size() != 0){
                for (String ip : ips) {
                    // A string that getByName cannot resolve throws; the catch then drops the
                    // addresses already collected, and the lookup falls back to system DNS. For
                    // example, if one of two strings is bad, zero HttpDns addresses are used.
                    InetAddress address = InetAddress.getByName(ip);
                    if(address == null){
                        Log.e("WDDns","InetAddress.getByName == null,continue.");
                        continue;
                    }
                    inetAddresses.add(address);
                }
            }
            if(inetAddresses != null && inetAddresses.size() != 0){
                Log.e("WDDns","get from httpdns" + inetAddresses);
                return inetAddresses;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path out of the try, including the early returns, so the time is
            // logged for both HttpDns answers and IP-literal lookups.
            Log.e("WDDns",hostname +" use time: " + (System.currentTimeMillis() - start) + " ms");
        }
        Log.e("WDDns","can't get dns from httpdns,use system dns");
        return Dns.SYSTEM.lookup(hostname);
    }
}
