package com.fenvolin.lib.update;

public final class R {
    public R() {
    }

    public static final class attr {
        public static final int lib_update_cancelBtnStyle = 2130772367;
        public static final int lib_update_contentStyle = 2130772365;
        public static final int lib_update_okBtnStyle = 2130772366;
        public static final int lib_update_splitStyle = 2130772364;
        public static final int lib_update_titleStyle = 2130772363;

        public attr() {
        }
    }

    public static final class drawable {
        public static final int lib_update_activity_bg = 2130838013;
        public static final int lib_update_button_cancel_bg_focused = 2130838014;
        public static final int lib_update_button_cancel_bg_normal = 2130838015;
        public static final int lib_update_button_cancel_bg_selector = 2130838016;
        public static final int lib_update_button_cancel_bg_tap = 2130838017;
        public static final int lib_update_button_ok_bg_focused = 2130838018;
        public static final int lib_update_button_ok_bg_normal = 2130838019;
        public static final int lib_update_button_ok_bg_selector = 2130838020;
        public static final int lib_update_button_ok_bg_tap = 2130838021;

        public drawable() {
        }
    }

    public static final class id {
        public static final int lib_update_content = 2131689511;
        public static final int lib_update_id_cancel = 2131689512;
        public static final int lib_update_id_ok = 2131689513;
        public static final int description = 2131690266;
        public static final int appIcon = 2131690263;
        public static final int lib_analyse_notification = 2131690265;
        public static final int progress_bar = 2131690267;
        public static final int progress_text = 2131690264;


        public id() {
        }
    }

    public static final class layout {
        public static final int lib_update_activity = 2130968787;
        public static final int lib_update_download_notification = 2130968788;

        public layout() {
        }
    }

    public static final class string {
        public static final int LibInstallNow = 2131230740;
        public static final int LibUpdateAppUpdate = 2131230741;
        public static final int LibUpdateContent = 2131230742;
        public static final int LibUpdateDialog_InstallAPK = 2131230743;
        public static final int LibUpdateExistApp = 2131230744;
        public static final int LibUpdateNewVersion = 2131230745;
        public static final int LibUpdateNotNow = 2131230746;
        public static final int LibUpdateNow = 2131230747;
        public static final int LibUpdateTargetSize = 2131230748;
        public static final int LibUpdateTitle = 2131230749;
        public static final int LibUpdateToast_IsUpdating = 2131230750;

        public string() {
        }
    }

    public static final class style {
        public static final int UpdateTheme = 2131427623;
        public static final int lib_update_cancel_btn_style = 2131427824;
        public static final int lib_update_content_style = 2131427825;
        public static final int lib_update_ok_btn_style = 2131427826;
        public static final int lib_update_split_style = 2131427827;
        public static final int lib_update_title_style = 2131427828;

        public style() {
        }
    }

    public static final class styleable {
        public static final int lib_update_lib_update_cancelBtnStyle = 4;
        public static final int lib_update_lib_update_contentStyle = 2;
        public static final int lib_update_lib_update_okBtnStyle = 3;
        public static final int lib_update_lib_update_splitStyle = 1;
        public static final int lib_update_lib_update_titleStyle = 0;
        public static final int[] lib_update = {2130772363, 2130772364, 2130772365, 2130772366, 2130772367};

        public styleable() {
        }
    }
}
