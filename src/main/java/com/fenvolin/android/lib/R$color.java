package com.fenvolin.android.lib;

/**
 * Color ids, inlined as constants into every caller. The values are not contiguous: im_white is
 * 2131624050, and the next one here, im_accept_btn_color, is 2131624136.
 */
public final class R$color {

    public static final int fresco_im_bg_default_holder = 2131624031;
    public static final int im_background = 2131624036;
    public static final int im_background_imageview = 2131624037;
    public static final int im_black = 2131624038;
    public static final int im_light_black = 2131624039;
    public static final int im_light_gray = 2131624040;
    public static final int im_light_gray_2 = 2131624041;
    public static final int im_line_tab = 2131624042;
    public static final int im_normal_color = 2131624043;
    public static final int im_preview_light = 2131624044;
    public static final int im_preview_light_transparent = 2131624045;
    public static final int im_preview_msg_bg = 2131624046;
    public static final int im_splite_color = 2131624047;
    public static final int im_standar_color = 2131624048;
    public static final int im_standar_color_transparent = 2131624049;
    public static final int im_white = 2131624050;
    public static final int im_accept_btn_color = 2131624136;
    public static final int lib_im_shortcut_add_text_selector = 2131624137;
}
