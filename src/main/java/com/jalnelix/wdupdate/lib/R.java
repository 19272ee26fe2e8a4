package com.jalnelix.wdupdate.lib;

public final class R {

    /**
     * Values must equal the entries of R$styleable.lib_update, in the same order.
     */
    public static final class attr
        {

                /**  动态库配置属性
                 */
                public static final int lib_update_titleStyle = 0x7f01018b;
                public static final int lib_update_splitStyle = 0x7f01018c;
                public static final int lib_update_contentStyle = 0x7f01018d;
                public static final int lib_update_okBtnStyle = 0x7f01018e;
                public static final int lib_update_cancelBtnStyle = 0x7f01018f;
    }

    /**
     * All values share the 0x7f02 prefix. Cancel takes four consecutive ids, 0x7f0201fe to 0x7f020201,
     * and ok the next four.
     */
    public static final class drawable
        {
                /** 外部背景色。
                 */
                public static final int lib_update_activity_bg = 0x7f0201fd;

                /** 取消按钮图片资源。
                 */
                public static final int lib_update_button_cancel_bg_focused = 0x7f0201fe;
                public static final int lib_update_button_cancel_bg_normal = 0x7f0201ff;
                public static final int lib_update_button_cancel_bg_selector = 0x7f020200;
                public static final int lib_update_button_cancel_bg_tap = 0x7f020201;

                /** 确定按钮图片资源。
                 */
                public static final int lib_update_button_ok_bg_focused = 0x7f020202;
                public static final int lib_update_button_ok_bg_normal = 0x7f020203;
                public static final int lib_update_button_ok_bg_selector = 0x7f020204;
                public static final int lib_update_button_ok_bg_tap = 0x7f020205;
    }

    /**
     * Field order does not follow value order, for example appIcon 0x7f0f0317 comes after description
     * 0x7f0f031a, so refer to these by name only.
     */
    public static final class id
        {

                /**  动态库里使用的Resource ID。
                 */
                public static final int lib_update_content = 0x7f0f0027;
                public static final int lib_update_id_cancel = 0x7f0f0028;
                public static final int lib_update_id_ok = 0x7f0f0029;
                public static final int lib_analyse_notification = 0x7f0f0319;
                public static final int description = 0x7f0f031a;
                public static final int progress_text = 0x7f0f0318;
                public static final int appIcon = 0x7f0f0317;
                public static final int progress_bar = 0x7f0f031b;
    }

    /**
     * These are compile-time constants, so callers compile the numbers into their own code.
     */
    public static final class layout
        {

                /**  动态库硬编码的布局
                 */
                public static final int lib_update_activity = 0x7f0400d3;
                public static final int lib_update_download_notification = 0x7f0400d4;
    }

    /**
     * Values are unique but not sorted. LibUpdateContent is 0x7f080016, and the next value,
     * 0x7f080017, belongs to LibUpdateDialog_InstallAPK, declared after it.
     */
    public static final class string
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

    /**
     * UpdateTheme lies outside the lib_update group, whose values run from 0x7f0b01f0 to 0x7f0b01f4.
     */
    public static final class style
        {

                public static final int UpdateTheme = 0x7f0b0127;

                /**  动态库里的Style
                 */
                public static final int lib_update_cancel_btn_style = 0x7f0b01f0;
                public static final int lib_update_content_style = 0x7f0b01f1;
                public static final int lib_update_ok_btn_style = 0x7f0b01f2;
                public static final int lib_update_split_style = 0x7f0b01f3;
                public static final int lib_update_title_style = 0x7f0b01f4;
    }

    /**
     * Keep the array order fixed, because the index constants below pick attributes by position.
     */
    public static final class styleable
            {

                    /**  动态库配置属性
                     */
        public static final int[] lib_update = { 0x7f01018b, 0x7f01018c, 0x7f01018d, 0x7f01018e, 0x7f01018f };
                    /**
                     * Index 0 gives 0x7f01018b, the title style, and index 4 gives 0x7f01018f.
                     */
                    public static final int lib_update_lib_update_titleStyle = 0;
                    public static final int lib_update_lib_update_splitStyle = 1;
                    public static final int lib_update_lib_update_contentStyle = 2;
                    public static final int lib_update_lib_update_okBtnStyle = 3;
                    public static final int lib_update_lib_update_cancelBtnStyle = 4;
    }
}
