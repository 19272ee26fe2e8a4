package com.braravik.brand5;

/**
 * Array IDs use type 0x0d, separate from the anim type 0x05.
 */
public final class R$array {
        public static final int env_array = 0x7f0d0000;
        public static final int http_dns_white_domains = 0x7f0d0001;
}
