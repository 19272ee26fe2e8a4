package com.fenvolin.lib.im;

/**
 * Attribute ids. The arrays in R$styleable use them by value, so an id changed here without the
 * matching array entry breaks attribute lookup.
 */
public final class R$attr {
    /**
     * The four padding ids, plus columns, horizontalSpace, spaceDrawable and verticalSpace, appear
     * again in this value order as the fenvolin_StaggeredGridAdapterView array.
     */
    public static final int _paddingBottom = 2130771999;
    public static final int _paddingLeft = 2130772000;
    public static final int _paddingRight = 2130772001;
    public static final int _paddingTop = 2130772002;
    public static final int audioPlayerStyleType = 2130772351;
    /**
     * Values are not contiguous. columns is 2130772004 while _paddingTop is 2130772002, so no id
     * can be worked out by adding an offset to another.
     */
    public static final int columns = 2130772004;
    public static final int gravity = 2130772006;
    public static final int horizontalSpace = 2130772008;
    public static final int lib_im_background = 2130772010;
    /**
     * Each lib_im_*_style attribute has the same name as an R$style entry but a different value.
     * This one belongs where a theme attribute is looked up.
     */
    public static final int lib_im_chat_accept_style = 2130772011;
    public static final int lib_im_chat_bottom_style = 2130772012;
    public static final int lib_im_chat_camera_style = 2130772013;
    public static final int lib_im_chat_emoji_style = 2130772014;
    public static final int lib_im_chat_fail_status_style = 2130772015;
    public static final int lib_im_chat_groupTip_style = 2130772016;
    public static final int lib_im_chat_headicon_style = 2130772017;
    public static final int lib_im_chat_input_style = 2130772018;
    public static final int lib_im_chat_keybord_style = 2130772019;
    public static final int lib_im_chat_left_img_style = 2130772020;
    public static final int lib_im_chat_left_style = 2130772021;
    public static final int lib_im_chat_more_style = 2130772022;
    public static final int lib_im_chat_picture_style = 2130772023;
    public static final int lib_im_chat_receive_product_style = 2130772024;
    public static final int lib_im_chat_recommendProduct_style = 2130772025;
    public static final int lib_im_chat_right_img_style = 2130772026;
    public static final int lib_im_chat_right_style = 2130772027;
    public static final int lib_im_chat_send_product_style = 2130772028;
    public static final int lib_im_chat_send_style = 2130772029;
    public static final int lib_im_chat_sending_status_style = 2130772030;
    public static final int lib_im_chat_time_style = 2130772031;
    public static final int lib_im_chat_username_style = 2130772032;
    public static final int lib_im_image_back_btn_style = 2130772033;
    public static final int lib_im_image_selector_style = 2130772034;
    public static final int lib_im_image_send_style = 2130772035;
    public static final int lib_im_image_titleBar_style = 2130772036;
    public static final int lib_im_image_title_text_style = 2130772037;
    public static final int lib_im_network_error_style = 2130772038;
    public static final int lib_im_productName_style = 2130772039;
    public static final int lib_im_recent_at_style = 2130772040;
    public static final int lib_im_recent_group_head_style = 2130772041;
    public static final int lib_im_recent_msg_style = 2130772042;
    public static final int lib_im_recent_name_style = 2130772043;
    public static final int lib_im_recent_time_style = 2130772044;
    public static final int lib_im_sendProduct_style = 2130772045;
    public static final int spaceDrawable = 2130772048;
    public static final int verticalSpace = 2130772052;
}
