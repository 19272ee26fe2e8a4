package com.fenvolin.lib.im;

/**
 * Drawable ids. The fields are static final ints, so javac copies each value into every class that
 * reads it. A changed id only takes effect after those classes are rebuilt.
 */
public final class R$drawable {
    /**
     * Emoji entries follow string order, not numeric order. emoji_10 (2130837796) follows emoji_1
     * (2130837795), and emoji_2 is 2130837806. Code that picks an emoji by number has to go by
     * name, not add n - 1 to the emoji_1 id.
     */
    public static final int emoji_1 = 2130837795;
    public static final int emoji_10 = 2130837796;
    public static final int emoji_11 = 2130837797;
    public static final int emoji_12 = 2130837798;
    public static final int emoji_13 = 2130837799;
    public static final int emoji_14 = 2130837800;
    public static final int emoji_15 = 2130837801;
    public static final int emoji_16 = 2130837802;
    public static final int emoji_17 = 2130837803;
    public static final int emoji_18 = 2130837804;
    public static final int emoji_19 = 2130837805;
    /**
     * emoji_2 comes after emoji_19 for the same reason. The run covers emoji_1 through emoji_43,
     * which is 43 ids from 2130837795 to 2130837837.
     */
    public static final int emoji_2 = 2130837806;
    public static final int emoji_20 = 2130837807;
    public static final int emoji_21 = 2130837808;
    public static final int emoji_22 = 2130837809;
    public static final int emoji_23 = 2130837810;
    public static final int emoji_24 = 2130837811;
    public static final int emoji_25 = 2130837812;
    public static final int emoji_26 = 2130837813;
    public static final int emoji_27 = 2130837814;
    public static final int emoji_28 = 2130837815;
    public static final int emoji_29 = 2130837816;
    public static final int emoji_3 = 2130837817;
    public static final int emoji_30 = 2130837818;
    public static final int emoji_31 = 2130837819;
    public static final int emoji_32 = 2130837820;
    public static final int emoji_33 = 2130837821;
    public static final int emoji_34 = 2130837822;
    public static final int emoji_35 = 2130837823;
    public static final int emoji_36 = 2130837824;
    public static final int emoji_37 = 2130837825;
    public static final int emoji_38 = 2130837826;
    public static final int emoji_39 = 2130837827;
    public static final int emoji_4 = 2130837828;
    public static final int emoji_40 = 2130837829;
    public static final int emoji_41 = 2130837830;
    public static final int emoji_42 = 2130837831;
    public static final int emoji_43 = 2130837832;
    public static final int emoji_5 = 2130837833;
    public static final int emoji_6 = 2130837834;
    public static final int emoji_7 = 2130837835;
    public static final int emoji_8 = 2130837836;
    public static final int emoji_9 = 2130837837;
    /**
     * These five im_* entries hold 2130838094 to 2130838098, above every lib_im_* id that follows.
     * Position in this class does not reflect value.
     */
    public static final int im_chat_bg = 2130838094;
    public static final int im_chat_item_normal = 2130838095;
    public static final int im_chat_item_press = 2130838096;
    public static final int im_item_normal = 2130838097;
    public static final int im_item_press = 2130838098;
    /**
     * The kd_ and fenvolin_ entries fill 2130837842 to 2130837847, between the emoji block and
     * lib_im_accept_btn_bg at 2130837863.
     */
    public static final int kd_audio_bg_small = 2130837842;
    public static final int kd_img_progress = 2130837843;
    public static final int kd_loading = 2130837844;
    public static final int fenvolin_img_progress = 2130837845;
    public static final int fenvolin_loading = 2130837846;
    public static final int fenvolin_xlistview_arrow = 2130837847;
    public static final int lib_im_accept_btn_bg = 2130837863;
    public static final int lib_im_accept_btn_bg_enable = 2130837864;
    public static final int lib_im_action_loading = 2130837865;
    public static final int lib_im_audio_play_receive_icon = 2130837866;
    public static final int lib_im_audio_play_send_icon = 2130837867;
    /**
     * Frames 0 to 2 and the _list entry are separate ids. The frame ids happen to be consecutive
     * (2130837868 to 2130837870), but frame switching has to name each one rather than count up
     * from frame 0.
     */
    public static final int lib_im_audio_receive_playing0 = 2130837868;
    public static final int lib_im_audio_receive_playing1 = 2130837869;
    public static final int lib_im_audio_receive_playing2 = 2130837870;
    public static final int lib_im_audio_receive_playing_list = 2130837871;
    /**
     * The send-side frames mirror the receive-side ones, running from 2130837872 to 2130837875.
     */
    public static final int lib_im_audio_send_playing0 = 2130837872;
    public static final int lib_im_audio_send_playing1 = 2130837873;
    public static final int lib_im_audio_send_playing2 = 2130837874;
    public static final int lib_im_audio_send_playing_list = 2130837875;
    public static final int lib_im_audio_unread_icon = 2130837876;
    public static final int lib_im_back = 2130837877;
    public static final int lib_im_camera = 2130837878;
    public static final int lib_im_chat_bottom_bg = 2130837879;
    public static final int lib_im_chat_head_icon = 2130837880;
    public static final int lib_im_chat_image_normal = 2130837881;
    public static final int lib_im_chat_image_pressed = 2130837882;
    public static final int lib_im_chat_image_selector = 2130837883;
    public static final int lib_im_chat_no_message = 2130837884;
    public static final int lib_im_chat_press_speak_btn = 2130837885;
    public static final int lib_im_chat_recommend_normal = 2130837886;
    public static final int lib_im_chat_recommend_pressed = 2130837887;
    public static final int lib_im_chat_recommend_product_selector = 2130837888;
    public static final int lib_im_chat_send_btn_selector = 2130837889;
    public static final int lib_im_chat_shortcut_normal = 2130837890;
    public static final int lib_im_chat_shortcut_pressed = 2130837891;
    public static final int lib_im_chat_shortcut_selector = 2130837892;
    public static final int lib_im_chat_takepic_normal = 2130837893;
    public static final int lib_im_chat_takepic_pressed = 2130837894;
    public static final int lib_im_chat_takepic_selector = 2130837895;
    public static final int lib_im_chat_tip_new = 2130837896;
    public static final int lib_im_chat_video_normal = 2130837897;
    public static final int lib_im_chat_video_pressed = 2130837898;
    public static final int lib_im_chat_video_selector = 2130837899;
    public static final int lib_im_chatfrom_bg = 2130837900;
    public static final int lib_im_chatfrom_bg_focused = 2130837901;
    public static final int lib_im_chatfrom_bg_normal = 2130837902;
    public static final int lib_im_chatting_biaoqing_btn_enable = 2130837903;
    public static final int lib_im_chatting_biaoqing_btn_normal = 2130837904;
    public static final int lib_im_chatting_setmode_keyboard_btn = 2130837905;
    public static final int lib_im_chatting_setmode_keyboard_btn_normal = 2130837906;
    public static final int lib_im_chatting_setmode_keyboard_btn_pressed = 2130837907;
    public static final int lib_im_chatting_setmode_voice_btn = 2130837908;
    public static final int lib_im_chatting_setmode_voice_btn_normal = 2130837909;
    public static final int lib_im_chatting_setmode_voice_btn_pressed = 2130837910;
    public static final int lib_im_chatto_bg = 2130837911;
    public static final int lib_im_chatto_bg_focused = 2130837912;
    public static final int lib_im_chatto_bg_normal = 2130837913;
    public static final int lib_im_checkbox_selector = 2130837914;
    public static final int lib_im_checked = 2130837915;
    public static final int lib_im_chk = 2130837916;
    public static final int lib_im_choose_image_ablumn_menu_item_selector = 2130837917;
    public static final int lib_im_common_tab_bg = 2130837918;
    public static final int lib_im_default_contact_icon = 2130837919;
    public static final int lib_im_emoji_btn = 2130837920;
    public static final int lib_im_emoji_btn_normal = 2130837921;
    public static final int lib_im_emoji_btn_press = 2130837922;
    public static final int lib_im_emoji_gridview_selected = 2130837923;
    public static final int lib_im_emoji_select = 2130837924;
    public static final int lib_im_face_del_ico_normal = 2130837925;
    public static final int lib_im_face_del_ico_press = 2130837926;
    public static final int lib_im_face_del_icon = 2130837927;
    public static final int lib_im_group_default_icon = 2130837928;
    public static final int lib_im_group_head_icon = 2130837929;
    public static final int lib_im_group_tip_bg = 2130837930;
    public static final int lib_im_ht_scrollbar_vertical = 2130837931;
    public static final int lib_im_ic_message_bg = 2130837932;
    public static final int lib_im_ic_preview_back = 2130837933;
    public static final int lib_im_ic_preview_unselected = 2130837934;
    public static final int lib_im_ic_progress = 2130837935;
    public static final int lib_im_icon_disturb = 2130837936;
    public static final int lib_im_icon_network_error = 2130837937;
    public static final int lib_im_icon_red_point = 2130837938;
    public static final int lib_im_icon_sending = 2130837939;
    public static final int lib_im_icon_shortcut_add_enable = 2130837940;
    public static final int lib_im_icon_shortcut_add_unable = 2130837941;
    public static final int lib_im_icon_shortcut_del = 2130837942;
    public static final int lib_im_icon_shortcut_edit = 2130837943;
    public static final int lib_im_input_bar_bg_active = 2130837944;
    public static final int lib_im_input_bar_bg_normal = 2130837945;
    public static final int lib_im_input_bg = 2130837946;
    public static final int lib_im_item_img_receive_bg = 2130837947;
    public static final int lib_im_item_img_send_bg = 2130837948;
    public static final int lib_im_item_product_receive_bg = 2130837949;
    public static final int lib_im_item_product_send_bg = 2130837950;
    public static final int lib_im_item_receive_bg = 2130837951;
    public static final int lib_im_item_selector = 2130837952;
    public static final int lib_im_item_send_bg = 2130837953;
    public static final int lib_im_item_sendproduct_bg = 2130837954;
    public static final int lib_im_keyboard_btn = 2130837955;
    public static final int lib_im_keyboard_btn_normal = 2130837956;
    public static final int lib_im_keyboard_btn_press = 2130837957;
    public static final int lib_im_lib_item_selector = 2130837958;
    public static final int lib_im_loading_bg = 2130837959;
    public static final int lib_im_loading_grey = 2130837960;
    public static final int lib_im_loading_grey_outter_img = 2130837961;
    public static final int lib_im_loading_white = 2130837962;
    public static final int lib_im_loading_white_inner_img = 2130837963;
    public static final int lib_im_loading_white_outter_img = 2130837964;
    public static final int lib_im_mini_avatar_shadow = 2130837965;
    public static final int lib_im_mm_title_back = 2130837966;
    public static final int lib_im_mm_title_remove = 2130837967;
    public static final int lib_im_more_btn = 2130837968;
    public static final int lib_im_msg_state_fail_resend = 2130837969;
    public static final int lib_im_msg_state_fail_resend_pressed = 2130837970;
    public static final int lib_im_msg_state_failed = 2130837971;
    public static final int lib_im_msg_state_failed_resend = 2130837972;
    public static final int lib_im_page_point_select = 2130837973;
    public static final int lib_im_page_point_unselect = 2130837974;
    public static final int lib_im_preview_checkbox_selector = 2130837975;
    public static final int lib_im_product_default = 2130837976;
    public static final int lib_im_progress = 2130837977;
    /**
     * Record animation frames 01 to 09 are consecutive ids, 2130837978 to 2130837986. Zero-padded
     * names keep string order and numeric order the same, which the emoji entries do not.
     */
    public static final int lib_im_record_animate_01 = 2130837978;
    public static final int lib_im_record_animate_02 = 2130837979;
    public static final int lib_im_record_animate_03 = 2130837980;
    public static final int lib_im_record_animate_04 = 2130837981;
    public static final int lib_im_record_animate_05 = 2130837982;
    public static final int lib_im_record_animate_06 = 2130837983;
    public static final int lib_im_record_animate_07 = 2130837984;
    public static final int lib_im_record_animate_08 = 2130837985;
    public static final int lib_im_record_animate_09 = 2130837986;
    public static final int lib_im_record_cancel_icon = 2130837987;
    public static final int lib_im_record_hint_bg = 2130837988;
    public static final int lib_im_record_icon = 2130837989;
    public static final int lib_im_record_mute_icon = 2130837990;
    public static final int lib_im_record_no_volume_icon = 2130837991;
    public static final int lib_im_record_tip_bg = 2130837992;
    public static final int lib_im_recording_text_hint_bg = 2130837993;
    public static final int lib_im_send_btn = 2130837994;
    public static final int lib_im_send_btn_normal = 2130837995;
    public static final int lib_im_send_btn_press = 2130837996;
    public static final int lib_im_sendproduct_btn_bg = 2130837997;
    public static final int lib_im_sendproduct_btn_normal = 2130837998;
    public static final int lib_im_sendproduct_btn_press = 2130837999;
    public static final int lib_im_shortcut_add_selector = 2130838000;
    public static final int lib_im_shortcut_edit_bg = 2130838001;
    public static final int lib_im_slidetab_bg_press = 2130838002;
    public static final int lib_im_spinner_arrow_pressed = 2130838003;
    public static final int lib_im_system_notification_icon = 2130838004;
    public static final int lib_im_time_bg = 2130838005;
    public static final int lib_im_timeshort_icon = 2130838006;
    public static final int lib_im_timestampe_bg = 2130838007;
    public static final int lib_im_titlebar_background = 2130838008;
    public static final int lib_im_type_select_btn_nor = 2130838009;
    public static final int lib_im_type_select_btn_pressed = 2130838010;
    public static final int lib_im_unchecked = 2130838011;
    /**
     * With no underscore after lib_im, this name sorts after every lib_im_ name. It therefore
     * takes the last id in that block, 2130838012.
     */
    public static final int lib_imloading_grey_inner_img = 2130838012;
    /**
     * The picwall entries are not in value order. im_picwall_big_preview is the lowest
     * (2130838099), and im_picwall_white_default (2130838102) is listed before im_picwall_gray
     * (2130838101).
     */
    public static final int im_picwall_default = 2130838100;
    public static final int im_picwall_white_default = 2130838102;
    public static final int im_picwall_gray = 2130838101;
    public static final int im_picwall_big_preview = 2130838099;
}
