package com.qualator.httpdns;

/**
 * Id of the array resource holding white domains; the value must match the packaged resource
 * table.
 */
public final class R$array {

    public static final int http_dns_white_domains = 2131558401;
}
