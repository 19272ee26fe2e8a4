package com.jalnelix.wdupdate.lib;

/**
 * Values are unique but not sorted. LibUpdateContent is 0x7f080016, and the next value,
 * 0x7f080017, belongs to LibUpdateDialog_InstallAPK, declared after it.
 */
public final class R$string
        {

                /**  需要国际化的字符串
                 */
                public static final int LibUpdateNewVersion = 0x7f080019;
                public static final int LibUpdateToast_IsUpdating = 0x7f08001e;
                public static final int LibUpdateContent = 0x7f080016;
                public static final int app_name = 0x7f080022;
                public static final int LibUpdateDialog_InstallAPK = 0x7f080017;
                public static final int LibInstallNow = 0x7f080014;
                public static final int LibUpdateTargetSize = 0x7f08001c;
                public static final int LibUpdateAppUpdate = 0x7f080015;
                public static final int LibUpdateTitle = 0x7f08001d;
                public static final int LibUpdateNotNow = 0x7f08001a;
                public static final int LibUpdateExistApp = 0x7f080018;
                public static final int LibUpdateNow = 0x7f08001b;
        }
