package com.fenvolin.android.lib;

/**
 * Style ids, passed where a style resource is expected. Many names match fields in R$attr, but the
 * values differ. For example, lib_im_chat_bottom_style is 2131427785 here and 2130772012 there.
 */
public final class R$style {

    /**
     * IMTheme and IMTransparent are consecutive, 2131427510 and 2131427511, and far below the
     * lib_im_ styles.
     */
    public static final int IMTheme = 2131427510;
    public static final int IMTransparent = 2131427511;
    public static final int lib_im_ListViewStyle = 2131427783;
    public static final int lib_im_chat_keybord_style = 2131427792;
    public static final int lib_im_chat_bottom_style = 2131427785;
    public static final int lib_im_chat_input_style = 2131427791;
    public static final int lib_im_chat_accept_style = 2131427784;
    public static final int lib_im_chat_emoji_style = 2131427787;
    public static final int lib_im_chat_camera_style = 2131427786;
    public static final int lib_im_chat_more_style = 2131427795;
    public static final int lib_im_sendProduct_style = 2131427821;
    public static final int lib_im_recent_time_style = 2131427820;
    public static final int lib_im_chat_right_style = 2131427801;
    public static final int lib_im_chat_send_style = 2131427803;
    public static final int lib_im_chat_sending_status_style = 2131427804;
    public static final int lib_im_chat_fail_status_style = 2131427788;
    public static final int lib_im_network_error_style = 2131427814;
    public static final int lib_im_chat_recommendProduct_style = 2131427799;
    public static final int lib_im_image_back_btn_style = 2131427808;
    public static final int lib_im_image_titleBar_style = 2131427812;
    public static final int lib_im_chat_time_style = 2131427805;
    public static final int lib_im_image_title_text_style = 2131427813;
    public static final int lib_im_recent_name_style = 2131427819;
    public static final int lib_im_chat_left_img_style = 2131427793;
    public static final int lib_im_chat_headicon_style = 2131427790;
    public static final int lib_im_recent_msg_style = 2131427818;
    public static final int lib_im_chat_picture_style = 2131427796;
    public static final int lib_im_normal_background_style = 2131427815;
    public static final int lib_im_recent_at_style = 2131427817;
    public static final int lib_im_productName_style = 2131427816;
    public static final int lib_im_chat_receive_product_style = 2131427798;
    public static final int lib_im_chat_send_product_style = 2131427802;
    public static final int lib_im_chat_right_img_style = 2131427800;
    public static final int lib_im_image_selector_style = 2131427810;
    public static final int lib_im_shortcut_right_text_style = 2131427823;
    public static final int lib_im_shortcut_item_content = 2131427822;
    public static final int lib_im_image_send_style = 2131427811;
    public static final int lib_im_image_scan = 2131427809;
	public static final int lib_im_chat_left_style = 2131427794;
    public static final int lib_im_chat_username_style = 2131427806;
    public static final int lib_im_chat_groupTip_style = 2131427789;
    /**
     * The dialog style, 2131427807, lies inside the lib_im_ range by value, between
     * lib_im_chat_username_style and lib_im_image_back_btn_style.
     */
    public static final int lib_im_default_dialog = 2131427807;
    public static final int lib_im_chat_progressbar_style = 2131427797;
}
