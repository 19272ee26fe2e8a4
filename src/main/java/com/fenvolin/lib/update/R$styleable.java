package com.fenvolin.lib.update;

public final class R$styleable {
        public static final int lib_update_lib_update_cancelBtnStyle = 4;
        public static final int lib_update_lib_update_contentStyle = 2;
        public static final int lib_update_lib_update_okBtnStyle = 3;
        public static final int lib_update_lib_update_splitStyle = 1;
        public static final int lib_update_lib_update_titleStyle = 0;
        public static final int[] lib_update = {2130772363, 2130772364, 2130772365, 2130772366, 2130772367};

        public R$styleable() {
        }
    }
