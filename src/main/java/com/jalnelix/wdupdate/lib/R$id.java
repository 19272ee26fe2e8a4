package com.jalnelix.wdupdate.lib;

/**
 * Field order does not follow value order, for example appIcon 0x7f0f0317 comes after description
 * 0x7f0f031a, so refer to these by name only.
 */
public final class R$id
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
