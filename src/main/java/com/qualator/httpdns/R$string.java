package com.qualator.httpdns;

/**
 * String resource ids; http_dns_host is both whitelisted and appended to every query batch.
 */
public final class R$string {
    public static final int app_name = 2131230754;
    public static final int http_dns_env = 2131230874;
    public static final int http_dns_host = 2131230875;
    public static final int http_dns_sp_name = 2131230876;
    public static final int http_dns_url = 2131230877;
    public static final int http_dns_url_format = 2131230878;
}
