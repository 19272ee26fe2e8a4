package com.jalnelix.wdupdate.lib;

/**
 * These are compile-time constants, so callers compile the numbers into their own code.
 */
public final class R$layout
        {

                /**  动态库硬编码的布局
                 */
                public static final int lib_update_activity = 0x7f0400d3;
                public static final int lib_update_download_notification = 0x7f0400d4;
        }
