package com.jalnelix.wdupdate.lib;

/**
 * Values must equal the entries of R$styleable.lib_update, in the same order.
 */
public final class R$attr
        {

                /**  动态库配置属性
                 */
                public static final int lib_update_titleStyle = 0x7f01018b;
                public static final int lib_update_splitStyle = 0x7f01018c;
                public static final int lib_update_contentStyle = 0x7f01018d;
                public static final int lib_update_okBtnStyle = 0x7f01018e;
                public static final int lib_update_cancelBtnStyle = 0x7f01018f;
        }
