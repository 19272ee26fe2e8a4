package com.qualator.network.vap;

public final class R {

    public static final class string {
        public static final int vap_environment = 0x7f08016d;
        public static final int vap_host = 0x7f08016e;
        public static final int vap_http = 0x7f08016f;
        public static final int vap_https = 0x7f080170;
    }
}
