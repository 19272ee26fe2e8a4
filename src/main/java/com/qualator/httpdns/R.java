package com.qualator.httpdns;

public final class R {

    /**
     * Id of the array resource holding white domains; the value must match the packaged resource
     * table.
     */
    public static final class array {

        public static final int http_dns_white_domains = 2131558401;
    }

    /**
     * Dimension resource ids; values must match the packaged resource table.
     */
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131361809;
        public static final int activity_vertical_margin = 2131361860;
    }

    /**
     * View ids used by the layouts; each must stay unique and match the packaged resource table, or a
     * lookup finds the wrong view or none.
     */
    public static final class id {
        public static final int closed = 2131689623;
        public static final int convert = 2131689633;
        public static final int convert_result = 2131689634;
        public static final int env = 2131689622;
        public static final int httpdns_dev_host = 2131690269;
        public static final int httpdns_dev_ips = 2131690273;
        public static final int httpdns_dev_remain_time = 2131690272;
        public static final int httpdns_dev_sp = 2131690270;
        public static final int httpdns_dev_ttl = 2131690271;
        public static final int inner_domain = 2131689630;
        public static final int lv = 2131689635;
        public static final int net_proxy = 2131689629;
        public static final int net_status = 2131689628;
        public static final int sp_file = 2131689627;
        public static final int switch_httpdns_status = 2131689624;
        public static final int switch_httpdns_ttl = 2131689626;
        public static final int ttl_expired = 2131689625;
        public static final int url = 2131689632;
    }

    /**
     * Layout resource ids; values must match the packaged resource table.
     */
    public static final class layout {
        public static final int activity_dev = 2130968602;
        public static final int lv_item = 2130968790;
    }

    /**
     * String resource ids; http_dns_host is both whitelisted and appended to every query batch.
     */
    public static final class string {
        public static final int app_name = 2131230754;
        public static final int http_dns_env = 2131230874;
        public static final int http_dns_host = 2131230875;
        public static final int http_dns_sp_name = 2131230876;
        public static final int http_dns_url = 2131230877;
        public static final int http_dns_url_format = 2131230878;
    }
}
