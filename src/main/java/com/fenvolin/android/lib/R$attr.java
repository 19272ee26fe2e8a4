package com.fenvolin.android.lib;

/**
 * Attribute ids. These are compile-time constants, so javac copies each value into every class
 * that reads it. Changing a value here without rebuilding those classes leaves them using the old
 * number.
 */
public final class R$attr {

    /**
     * Image-loading view attributes. They run from 2131772108 up to 2130772131 with no gaps, but
     * code must still use the field names and never add offsets.
     */
    public static final int fadeDuration = 2130772108;
    public static final int viewAspectRatio = 2130772109;
    public static final int placeholderImage = 2130772110;
    public static final int placeholderImageScaleType = 2130772111;
    public static final int retryImage = 2130772112;
    public static final int retryImageScaleType = 2130772113;
    public static final int failureImage = 2130772114;
    public static final int failureImageScaleType = 2130772115;
    public static final int progressBarImage = 2130772116;
    public static final int progressBarImageScaleType = 2130772117;
    public static final int progressBarAutoRotateInterval = 2130772118;
    public static final int actualImageScaleType = 2130772119;
    public static final int backgroundImage = 2130772120;
    public static final int overlayImage = 2130772121;
    public static final int pressedStateOverlayImage = 2130772122;
    public static final int roundAsCircle = 2130772123;
    public static final int roundedCornerRadius = 2130772124;
    public static final int roundTopLeft = 2130772125;
    public static final int roundTopRight = 2130772126;
    public static final int roundBottomRight = 2130772127;
    public static final int roundBottomLeft = 2130772128;
    public static final int roundWithOverlayColor = 2130772129;
    public static final int roundingBorderWidth = 2130772130;
    public static final int roundingBorderColor = 2130772131;
    /**
     * This value, 2130772351, is also the only element of R$styleable.im_AudioPlayerView. The two
     * must stay equal, or the styled lookup reads a different attribute.
     */
    public static final int audioPlayerStyleType = 2130772351;
    /**
     * Theme attributes for the chat screens. R$style has fields with the same names but different
     * numbers. For example, lib_im_chat_keybord_style is 2130772019 here and 2131427792 in
     * R$style. Pass this id where an attribute is expected and the R$style id where a style is
     * expected. Swapping them finds the wrong resource.
     */
    public static final int lib_im_background = 2130772010;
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
}
