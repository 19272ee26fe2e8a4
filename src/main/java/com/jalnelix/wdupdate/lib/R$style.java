package com.jalnelix.wdupdate.lib;

/**
 * UpdateTheme lies outside the lib_update group, whose values run from 0x7f0b01f0 to 0x7f0b01f4.
 */
public final class R$style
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
