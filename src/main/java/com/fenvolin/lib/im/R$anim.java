package com.fenvolin.lib.im;

/**
 * Animation resource ids. Each value has to match the compiled resource table, so these are
 * regenerated, not edited by hand.
 */
public final class R$anim {
    public static final int lib_im_anim_scale_out = 2131034145;
    public static final int lib_im_anima_scale_in = 2131034146;
    public static final int lib_im_choose_image_menu_close = 2131034147;
    public static final int lib_im_choose_image_menu_close_alpah = 2131034148;
    public static final int lib_im_choose_image_menu_open = 2131034149;
    public static final int lib_im_choose_image_menu_open_alpah = 2131034150;
    public static final int lib_im_translate = 2131034151;
}
