package com.qualator.network.vap.core.dns;

import java.util.List;

public interface HttpDnsService {

    /**
     * Shared fallback instance, used by RequestConfigBuilder when no other service can be created.
     */
    HttpDnsService DEFAULT_SERVICE = new DefaultHttpDnsService();

    /**
     * return null 不使用Httpdns
     *
     * @param host 域名
     * @return ip 匹配到的ip
     */
    String getIpByHost(String host);

    /**
     * return null 不使用Httpdns
     *
     * @param host 域名
     * @return 匹配到的ips
     */
    List<String> getIpsByHost(String host);

    /**
     * 重置某个域名
     *
     * @param host 域名
     */
    void removeHttpDns(String host);

    /**
     * 关闭httpdns
     */
    void closeSdk();

    /**
     * 设置httpdns失败次数上限
     */
    void setFailMaxCount(int maxCount);

    boolean isHttpDnsEnabled();

    /**
     * @param domain 域名
     */
    void onIpFailureDomainSuccess(String domain);

    /**
     * When false, HttpDnsResolver uses only system DNS and HttpDnsHostnameVerifier verifies the
     * host name as given.
     */
    boolean isPreResolveEnabled();

}
