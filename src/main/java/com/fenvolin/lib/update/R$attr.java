package com.fenvolin.lib.update;

public final class R$attr {
        public static final int lib_update_cancelBtnStyle = 2130772367;
        public static final int lib_update_contentStyle = 2130772365;
        public static final int lib_update_okBtnStyle = 2130772366;
        public static final int lib_update_splitStyle = 2130772364;
        public static final int lib_update_titleStyle = 2130772363;

        public R$attr() {
        }
    }
