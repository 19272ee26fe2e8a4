package com.jalnelix.wdupdate.lib;

/**
 * All values share the 0x7f02 prefix. Cancel takes four consecutive ids, 0x7f0201fe to 0x7f020201,
 * and ok the next four.
 */
public final class R$drawable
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
