package com.fenvolin.lib.update;

public final class R$style {
        public static final int UpdateTheme = 2131427623;
        public static final int lib_update_cancel_btn_style = 2131427824;
        public static final int lib_update_content_style = 2131427825;
        public static final int lib_update_ok_btn_style = 2131427826;
        public static final int lib_update_split_style = 2131427827;
        public static final int lib_update_title_style = 2131427828;

        public R$style() {
        }
    }
