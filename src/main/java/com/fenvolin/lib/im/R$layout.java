package com.fenvolin.lib.im;

/**
 * Layout ids are consecutive in name order from lib_im_audio_player_receive (2130968748) to
 * lib_im_shortcut_message_item (2130968785). The two fenvolin_pull_to_refresh entries (2130968740,
 * 2130968741) stand apart from that run.
 */
public final class R$layout {
    public static final int fenvolin_pull_to_refresh_footer_default = 2130968740;
    public static final int fenvolin_pull_to_refresh_header_default = 2130968741;
    public static final int lib_im_audio_player_receive = 2130968748;
    public static final int lib_im_audio_player_send = 2130968749;
    public static final int lib_im_chat_foot_view = 2130968750;
    public static final int lib_im_chat_fragment = 2130968751;
    public static final int lib_im_chat_history_fragment = 2130968752;
    public static final int lib_im_chat_listview_header = 2130968753;
    public static final int lib_im_choose_image_activity = 2130968754;
    public static final int lib_im_choose_image_camera = 2130968755;
    public static final int lib_im_choose_image_item = 2130968756;
    public static final int lib_im_choose_image_menu_item = 2130968757;
    public static final int lib_im_custom_dialog = 2130968758;
    public static final int lib_im_custom_loading_view = 2130968759;
    public static final int lib_im_emoji_select_layout = 2130968760;
    public static final int lib_im_expression_gridview = 2130968761;
    /**
     * lib_im_img_msg_preveiw_activity and lib_im_preview_activity are distinct layouts, 2130968762
     * and 2130968766. The name has to be used exactly as written.
     */
    public static final int lib_im_img_msg_preveiw_activity = 2130968762;
    public static final int lib_im_message_item = 2130968763;
    public static final int lib_im_msglist_fragment = 2130968764;
    public static final int lib_im_network_error = 2130968765;
    public static final int lib_im_preview_activity = 2130968766;
    public static final int lib_im_preview_item = 2130968767;
    public static final int lib_im_record_tip_widget = 2130968768;
    public static final int lib_im_row_application_notification = 2130968769;
    public static final int lib_im_row_expression = 2130968770;
    public static final int lib_im_row_group_tip = 2130968771;
    public static final int lib_im_row_kicked_notification = 2130968772;
    public static final int lib_im_row_received_audio = 2130968773;
    public static final int lib_im_row_received_picture = 2130968774;
    public static final int lib_im_row_received_productlink = 2130968775;
    public static final int lib_im_row_received_text = 2130968776;
    public static final int lib_im_row_send_product = 2130968777;
    public static final int lib_im_row_sent_audio = 2130968778;
    public static final int lib_im_row_sent_picture = 2130968779;
    public static final int lib_im_row_sent_productlink = 2130968780;
    public static final int lib_im_row_sent_text = 2130968781;
    public static final int lib_im_shortcut_footer = 2130968782;
    public static final int lib_im_shortcut_message_activity = 2130968783;
    public static final int lib_im_shortcut_message_edit_activity = 2130968784;
    public static final int lib_im_shortcut_message_item = 2130968785;
}
