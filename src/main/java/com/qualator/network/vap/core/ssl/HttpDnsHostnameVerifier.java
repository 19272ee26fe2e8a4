/*
 * Hostname verifier for TLS connections whose URL host is an IP address that HttpDns gave in place
 * of a domain. If the host is an IP literal and the configured HttpDns service has pre-resolve on,
 * it asks VapCore.getExtra for the host name stored for that IP and checks the certificate against
 * it. In every other case, OkHostnameVerifier checks the name as given. It needs
 * VapCore.getInstance() to already hold a config.
 */
package com.qualator.network.vap.core.ssl;

import android.text.TextUtils;
import android.util.Log;

import com.qualator.network.vap.core.VapCore;
import com.qualator.network.vap.core.dns.HttpDnsService;
import com.qualator.network.vap.util2.VapUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.OkHostnameVerifier;

public class HttpDnsHostnameVerifier implements HostnameVerifier {
    private static final HostnameVerifier defaultVerifier = OkHostnameVerifier.INSTANCE;

    @Override
    public boolean verify(String hostname, SSLSession session) {
        boolean verify;
        // Only IP literals get the lookup, so a normal domain costs no VapCore lookup.
        if (VapUtils.isIpAddress(hostname)) {
            HttpDnsService httpDnsService = VapCore.getInstance().getConfig().getHttpDnsService();
            if(httpDnsService != null && httpDnsService.isPreResolveEnabled()){
                // verify against the original host name the IP was resolved from
                String realHost = VapCore.getInstance().getExtra(hostname);
                // With no stored name, or an empty one, control falls through and the certificate
                // is checked against the IP literal itself.
                if(!TextUtils.isEmpty(realHost)){
                    verify = defaultVerifier.verify(realHost, session);
                    Log.e("HttpDnsHostnameVerifier","verify:" + verify);
                    return verify;
                }
            }
        }
        verify = defaultVerifier.verify(hostname, session);
        return verify;
    }
}
