package com.fenvolin.lib.update;

public final class R$string {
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

        public R$string() {
        }
    }
