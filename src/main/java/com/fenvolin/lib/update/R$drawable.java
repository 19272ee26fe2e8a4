package com.fenvolin.lib.update;

public final class R$drawable {
        public static final int lib_update_activity_bg = 2130838013;
        public static final int lib_update_button_cancel_bg_focused = 2130838014;
        public static final int lib_update_button_cancel_bg_normal = 2130838015;
        public static final int lib_update_button_cancel_bg_selector = 2130838016;
        public static final int lib_update_button_cancel_bg_tap = 2130838017;
        public static final int lib_update_button_ok_bg_focused = 2130838018;
        public static final int lib_update_button_ok_bg_normal = 2130838019;
        public static final int lib_update_button_ok_bg_selector = 2130838020;
        public static final int lib_update_button_ok_bg_tap = 2130838021;

        public R$drawable() {
        }
    }
