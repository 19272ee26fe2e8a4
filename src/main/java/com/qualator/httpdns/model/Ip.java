/*
 * Wraps a single address string; toString returns it bare, so a list of Ip prints as plain
 * addresses.
 */
package com.qualator.httpdns.model;

/**
 * One address the HttpDNS server gave for a host.
 */
public class Ip {

    private String ip;

    public Ip(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }

    @Override
    public String toString() {
        return ip;
    }
}
