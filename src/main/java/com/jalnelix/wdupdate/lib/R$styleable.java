package com.jalnelix.wdupdate.lib;

/**
 * Keep the array order fixed, because the index constants below pick attributes by position.
 */
public final class R$styleable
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
