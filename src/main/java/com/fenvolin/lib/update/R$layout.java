package com.fenvolin.lib.update;

public final class R$layout {
        public static final int lib_update_activity = 2130968787;
        public static final int lib_update_download_notification = 2130968788;

        public R$layout() {
        }
    }
