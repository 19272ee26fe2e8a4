/*
 * Fallback HttpDns service used when no real one can be created. Both lookup methods return null,
 * both flags return false, and the other calls only write a log line. With HttpDnsResolver this
 * means every lookup goes to system DNS.
 */
package com.qualator.network.vap.core.dns;

import android.util.Log;

import java.util.List;

final class DefaultHttpDnsService implements HttpDnsService {

    @Override
    public String getIpByHost(String host) {
        return null;
    }

    @Override
    public List<String> getIpsByHost(String host) {
        return null;
    }

    @Override
    public void removeHttpDns(String host) {
        Log.e("DefaultHttpDns","removeHttpDns:" + host);
    }

    @Override
    public void closeSdk() {
        Log.e("DefaultHttpDns","closeSDK");
    }

    @Override
    public boolean isHttpDnsEnabled() {
        return false;
    }

    @Override
    public void onIpFailureDomainSuccess(String host) {
        Log.e("DefaultHttpDns","ipFailureDomainSuccess:" + host);
    }

    @Override
    public void setFailMaxCount(int failMaxCount) {
        Log.e("DefaultHttpDns","httpDnsFailMaxCount:" + failMaxCount);
    }

    /**
     * Returning false makes HttpDnsResolver use Dns.SYSTEM at once and makes
     * HttpDnsHostnameVerifier check the literal host name.
     */
    @Override
    public boolean isPreResolveEnabled() {
        return false;
    }

}
