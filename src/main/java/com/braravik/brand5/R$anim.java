package com.braravik.brand5;

/**
 * Resource IDs follow the Android 0xPPTTEEEE layout: package 0x7f, type 0x05 for every animation
 * here, then a 16-bit entry index. Each field is a static final int constant, so javac copies its
 * value into every class that reads it. Changing a number here without rebuilding those callers
 * leaves them using the old ID.
 */
public final class R$anim {
        /**
         * Entry indexes start at 0x0000 and rise by one in name order. No two fields may share a
         * value.
         */
        public static final int abc_fade_in = 0x7f050000;
        public static final int abc_fade_out = 0x7f050001;
        public static final int abc_grow_fade_in_from_bottom = 0x7f050002;
        public static final int abc_popup_enter = 0x7f050003;
        public static final int abc_popup_exit = 0x7f050004;
        public static final int abc_shrink_fade_out_from_bottom = 0x7f050005;
        public static final int abc_slide_in_bottom = 0x7f050006;
        public static final int abc_slide_in_top = 0x7f050007;
        public static final int abc_slide_out_bottom = 0x7f050008;
        public static final int abc_slide_out_top = 0x7f050009;
        public static final int bj_fade_in = 0x7f05000a;
        public static final int bj_fade_out = 0x7f05000b;
        public static final int bj_push_bottom_in = 0x7f05000c;
        public static final int bj_push_bottom_out = 0x7f05000d;
        public static final int bj_push_left_in = 0x7f05000e;
        public static final int bj_push_left_out = 0x7f05000f;
        public static final int bj_push_right_in = 0x7f050010;
        public static final int bj_push_right_out = 0x7f050011;
        public static final int bj_rotate = 0x7f050012;
        public static final int bj_show_img = 0x7f050013;
        public static final int bj_tag_dot_anim = 0x7f050014;
        public static final int bj_tag_dotbg_anim = 0x7f050015;
        public static final int bj_theme_down = 0x7f050016;
        public static final int bj_theme_up = 0x7f050017;
        public static final int bj_translate_close = 0x7f050018;
        public static final int bj_translate_open = 0x7f050019;
        public static final int bottom_in = 0x7f05001a;
        public static final int bottom_out = 0x7f05001b;
        public static final int fade_in = 0x7f05001c;
        public static final int fade_out = 0x7f05001d;
        public static final int hide_to_bottom = 0x7f05001e;
        public static final int left_in = 0x7f05001f;
        public static final int left_out = 0x7f050020;
        public static final int lib_im_anim_scale_out = 0x7f050021;
        public static final int lib_im_anima_scale_in = 0x7f050022;
        public static final int lib_im_choose_image_menu_close = 0x7f050023;
        public static final int lib_im_choose_image_menu_close_alpah = 0x7f050024;
        public static final int lib_im_choose_image_menu_open = 0x7f050025;
        public static final int lib_im_choose_image_menu_open_alpah = 0x7f050026;
        public static final int lib_im_translate = 0x7f050027;
        public static final int null_anim = 0x7f050028;
        public static final int pay_dialog_enter = 0x7f050029;
        public static final int pay_dialog_exit = 0x7f05002a;
        public static final int pay_fade_in_anim = 0x7f05002b;
        public static final int pay_fade_in_right = 0x7f05002c;
        public static final int pay_fade_out_anim = 0x7f05002d;
        public static final int pay_fade_out_left = 0x7f05002e;
        public static final int right_in = 0x7f05002f;
        public static final int right_out = 0x7f050030;
        public static final int scale_in = 0x7f050031;
        public static final int scale_out = 0x7f050032;
        public static final int show_from_bottom = 0x7f050033;
        public static final int sm_dialog_push_bottom_in = 0x7f050034;
        public static final int sm_dialog_push_bottom_out = 0x7f050035;
        public static final int sm_dialog_push_bottom_out_share = 0x7f050036;
        public static final int sm_push_bottom_in = 0x7f050037;
        public static final int sm_push_bottom_out = 0x7f050038;
        public static final int top_in = 0x7f050039;
        /**
         * The last entry, 0x003a, gives 59 animations (0x00 through 0x3a).
         */
        public static final int top_out = 0x7f05003a;
}
