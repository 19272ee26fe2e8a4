package com.qualator.httpdns;

/**
 * View ids used by the layouts; each must stay unique and match the packaged resource table, or a
 * lookup finds the wrong view or none.
 */
public final class R$id {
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
