package com.qualator.lib.jsbridge;

public final class R$string {

        public static final int app_name = 0x7f080022;

}
