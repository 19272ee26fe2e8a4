package com.fenvolin.lib.update;

public final class R$id {
        public static final int lib_update_content = 2131689511;
        public static final int lib_update_id_cancel = 2131689512;
        public static final int lib_update_id_ok = 2131689513;
        public static final int description = 2131690266;
        public static final int appIcon = 2131690263;
        public static final int lib_analyse_notification = 2131690265;
        public static final int progress_bar = 2131690267;
        public static final int progress_text = 2131690264;


        public R$id() {
        }
    }
