package com.fenvolin.lib.im;

public final class R {

    /**
     * Animation resource ids. Each value has to match the compiled resource table, so these are
     * regenerated, not edited by hand.
     */
    public static final class anim {
        public static final int lib_im_anim_scale_out = 2131034145;
        public static final int lib_im_anima_scale_in = 2131034146;
        public static final int lib_im_choose_image_menu_close = 2131034147;
        public static final int lib_im_choose_image_menu_close_alpah = 2131034148;
        public static final int lib_im_choose_image_menu_open = 2131034149;
        public static final int lib_im_choose_image_menu_open_alpah = 2131034150;
        public static final int lib_im_translate = 2131034151;
    }

    /**
     * Attribute ids. The arrays in R$styleable use them by value, so an id changed here without the
     * matching array entry breaks attribute lookup.
     */
    public static final class attr {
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

    /**
     * Color ids. im_accept_btn_color and lib_im_shortcut_add_text_selector sit in a higher block
     * (2131624136, 2131624137) than the rest, so declaration order does not follow value order.
     */
    public static final class color {
        public static final int im_accept_btn_color = 2131624136;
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
        public static final int lib_im_shortcut_add_text_selector = 2131624137;
    }

    /**
     * Dimension ids, consecutive from 2131361931 to 2131361949 in declaration order. They are
     * compile-time constants, so other classes keep the old number until they are recompiled.
     */
    public static final class dimen {
        public static final int im_album_height = 2131361931;
        public static final int im_chat_lsit_text_margin_top = 2131361932;
        public static final int im_chat_order_from_image_size = 2131361933;
        public static final int im_chat_product_link_size = 2131361934;
        public static final int im_chat_selection_item_height = 2131361935;
        public static final int im_chat_source_order_text = 2131361936;
        public static final int im_choose_image_menu_item_image_size = 2131361937;
        public static final int im_emoji_page_point_width_height = 2131361938;
        public static final int im_emoji_width = 2131361939;
        public static final int im_image_width = 2131361940;
        public static final int im_loading_height = 2131361941;
        public static final int im_margin_chat_activity = 2131361942;
        public static final int im_padding_height = 2131361943;
        public static final int im_page_point_margin = 2131361944;
        public static final int im_recent_chat_avatar = 2131361945;
        public static final int im_shortcut_message_right_width = 2131361946;
        public static final int im_size_avatar = 2131361947;
        public static final int im_split_line_size = 2131361948;
        public static final int im_titlebar_height = 2131361949;
    }

    /**
     * Drawable ids. The fields are static final ints, so javac copies each value into every class that
     * reads it. A changed id only takes effect after those classes are rebuilt.
     */
    public static final class drawable {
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

    /**
     * View ids. Each field is a compile-time constant, so any class that reads one keeps the number it
     * was compiled with until it is rebuilt.
     */
    public static final class id {
        /**
         * Names stay exactly as generated, including ablum_layout and ablumn_name. Renaming a field
         * breaks every class that refers to it.
         */
        public static final int ablum_layout = 2131690192;
        public static final int ablumn_name = 2131690193;
        public static final int action_bar = 2131689598;
        public static final int arrow = 2131689927;
        public static final int atTV = 2131690223;
        public static final int back = 2131690129;
        public static final int bar_bottom = 2131690150;
        public static final int bottom = 2131689526;
        public static final int btn_more = 2131690161;
        public static final int btn_more_redtag = 2131690162;
        public static final int btn_picture = 2131690172;
        public static final int btn_press_to_speak = 2131690154;
        public static final int btn_recommend_product = 2131690169;
        public static final int btn_recommend_product_image = 2131690170;
        public static final int btn_recommend_product_redtag = 2131690171;
        /**
         * The btn_* ids are not in value order. btn_send is 2131690163 while btn_set_mode_voice is
         * 2131690152, so a numeric range cannot be assumed to cover every button.
         */
        public static final int btn_send = 2131690163;
        public static final int btn_set_mode_keyboard = 2131690153;
        public static final int btn_set_mode_voice = 2131690152;
        public static final int btn_shortcut_message = 2131690166;
        public static final int btn_take_picture = 2131690173;
        public static final int btn_video = 2131690174;
        public static final int checked = 2131690205;
        public static final int complete = 2131690198;
        public static final int contactNameIV = 2131690219;
        public static final int container = 2131689682;
        public static final int content = 2131689642;
        public static final int contentTV = 2131689707;
        public static final int countDown = 2131690236;
        public static final int disturbIV = 2131690224;
        public static final int edittext_layout = 2131690156;
        public static final int et_sendmessage = 2131690157;
        public static final int finish = 2131690251;
        public static final int fly_preview_image_view = 2131690232;
        public static final int fry_ablum_image = 2131690204;
        public static final int fry_contactPhotoIV = 2131690215;
        public static final int fry_image = 2131690201;
        public static final int fry_source_imageview = 2131690176;
        public static final int gridview = 2131689638;
        public static final int im_chat_no_message_container = 2131690188;
        public static final int im_choose_status_container = 2131690202;
        public static final int im_edit_shortcut_message_change_content = 2131690252;
        public static final int im_edit_shortcut_message_change_num = 2131690253;
        /**
         * Most im_id_* ids, from im_id_application_note to im_id_timestamp, form one run from
         * 2131689485 to 2131689507. im_id_audio_readed, im_id_productName and im_id_sendProduct are
         * the exceptions and sit far above it.
         */
        public static final int im_id_application_note = 2131689485;
        public static final int im_id_audio_length = 2131689486;
        public static final int im_id_audio_readed = 2131690148;
        public static final int im_id_audio_root = 2131689487;
        public static final int im_id_fail_status = 2131689488;
        public static final int im_id_group_accept = 2131689489;
        public static final int im_id_group_description = 2131689490;
        public static final int im_id_group_tip = 2131689491;
        public static final int im_id_group_title = 2131689492;
        public static final int im_id_group_username = 2131689493;
        public static final int im_id_loadingVG = 2131689494;
        public static final int im_id_msg_audio = 2131689495;
        public static final int im_id_msg_content = 2131689496;
        public static final int im_id_photo = 2131689497;
        public static final int im_id_picture = 2131689498;
        /**
         * im_id_productName (2131690241) and im_id_product_name (2131689501) are different ids. Using
         * one in place of the other finds a different view, or null.
         */
        public static final int im_id_productName = 2131690241;
        public static final int im_id_product_img = 2131689499;
        public static final int im_id_product_info = 2131689500;
        public static final int im_id_product_name = 2131689501;
        public static final int im_id_product_price = 2131689502;
        public static final int im_id_productlink = 2131689503;
        public static final int im_id_progress = 2131689504;
        public static final int im_id_sendProduct = 2131690242;
        public static final int im_id_sending_status = 2131689505;
        public static final int im_id_shop_name = 2131689506;
        public static final int im_id_timestamp = 2131689507;
        public static final int im_img_chat_no_message = 2131690189;
        public static final int im_left_shortcut_message_item = 2131690255;
        public static final int im_listview_header = 2131690190;
        public static final int im_ly_bottom_container = 2131690246;
        public static final int im_preview_action_bar = 2131690230;
        public static final int im_preview_checked = 2131690229;
        public static final int im_preview_finish = 2131690231;
        public static final int im_right_shortcut_message_item = 2131690257;
        public static final int im_rly_custom_dialog_content = 2131690206;
        public static final int im_rly_shortcut_message_bottom = 2131690248;
        public static final int im_shortcut_message_content = 2131690256;
        public static final int im_shortcut_message_delete = 2131690261;
        public static final int im_shortcut_message_edit = 2131690259;
        public static final int im_shortcut_message_listview = 2131690247;
        public static final int im_shortcut_message_loading = 2131690254;
        public static final int im_tv_custom_dialog_content = 2131690207;
        public static final int im_tv_custom_dialog_negative = 2131690209;
        public static final int im_tv_custom_dialog_positive = 2131690210;
        public static final int im_tv_shortcut_message_add = 2131690250;
        public static final int im_tv_shortcut_message_add_img = 2131690249;
        public static final int im_tv_shortcut_message_error = 2131690244;
        public static final int im_v_custom_dialog_divider = 2131690208;
        public static final int images = 2131690194;
        public static final int img_shortcut_message = 2131690167;
        public static final int img_shortcut_message_redtag = 2131690168;
        public static final int indicator = 2131689684;
        public static final int item_content = 2131690212;
        public static final int iv_emoticons_checked = 2131690159;
        public static final int iv_emoticons_normal = 2131690158;
        public static final int iv_expression = 2131690239;
        public static final int list = 2131689740;
        public static final int listview = 2131689779;
        public static final int ll_btn_container = 2131690165;
        public static final int ll_face_container = 2131690164;
        public static final int loadProgressTV = 2131690227;
        public static final int load_status = 2131690225;
        public static final int loading = 2131689801;
        public static final int loading_msg = 2131690196;
        public static final int ly_loading_container = 2131690195;
        public static final int ly_send_info_container = 2131690221;
        public static final int manage = 2131690245;
        public static final int menu = 2131690200;
        public static final int menu_layout = 2131690199;
        public static final int message = 2131689732;
        public static final int more = 2131689687;
        public static final int networkStatuslayout = 2131690228;
        public static final int pager = 2131689739;
        public static final int play = 2131690146;
        public static final int playing = 2131690147;
        public static final int preview = 2131690197;
        public static final int previewIV = 2131690211;
        public static final int progress = 2131689649;
        public static final int recording = 2131690235;
        public static final int recordingRoot = 2131690234;
        public static final int recording_container = 2131690187;
        public static final int recording_hint = 2131690237;
        public static final int recording_hint_red = 2131690238;
        public static final int rl_bottom = 2131690151;
        public static final int rl_picture = 2131690243;
        public static final int rly_im_message_container = 2131690213;
        public static final int rly_im_message_content = 2131690218;
        public static final int rly_im_message_image = 2131690214;
        public static final int rly_im_shortcut_message_delete = 2131690260;
        public static final int rly_im_shortcut_message_edit = 2131690258;
        public static final int rly_more_container = 2131690160;
        public static final int root_layout = 2131690149;
        public static final int rootview = 2131689683;
        public static final int row_recv_pic = 2131690240;
        public static final int send_fail_status = 2131690222;
        public static final int source_layout = 2131690175;
        public static final int source_order_layout = 2131690177;
        public static final int source_order_orderid = 2131690179;
        public static final int source_order_orderstatus = 2131690183;
        public static final int source_order_ordertime = 2131690182;
        public static final int source_order_recipient = 2131690181;
        public static final int source_orderid_lable = 2131690178;
        public static final int source_product_layout = 2131690184;
        public static final int source_product_price = 2131690186;
        public static final int source_product_title = 2131690185;
        public static final int source_recipient_lable = 2131690180;
        public static final int status = 2131690203;
        public static final int tag_photowall_item = 2131689523;
        public static final int timeTV = 2131690220;
        public static final int tip_image = 2131690233;
        public static final int title = 2131689575;
        public static final int titleBar = 2131690191;
        public static final int top = 2131689527;
        public static final int topLine = 2131690226;
        public static final int tv_press_to_speak = 2131690155;
        public static final int unreadCountTV = 2131690216;
        public static final int unreadStatusTV = 2131690217;
        public static final int viewpager = 2131689643;
    }

    /**
     * Layout ids are consecutive in name order from lib_im_audio_player_receive (2130968748) to
     * lib_im_shortcut_message_item (2130968785). The two fenvolin_pull_to_refresh entries (2130968740,
     * 2130968741) stand apart from that run.
     */
    public static final class layout {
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

    /**
     * String ids, not the text itself. They are resolved through Resources or Context.getString, which
     * throws Resources.NotFoundException if the running package lacks the id.
     */
    public static final class string {
        public static final int action_settings = 2131230751;
        public static final int attach_picture = 2131230755;
        public static final int attach_smile = 2131230756;
        public static final int attach_take_pic = 2131230757;
        public static final int audio_file_load_fail = 2131230758;
        public static final int audio_loading_fail = 2131230759;
        public static final int audio_version_no_support = 2131230760;
        public static final int button_pushtotalk = 2131230861;
        public static final int button_releasetoend = 2131230862;
        public static final int button_send = 2131230863;
        public static final int group_member_unwatchable = 2131230873;
        public static final int message_all_notify = 2131230913;
        public static final int move_up_to_cancel = 2131230914;
        public static final int no_network_error_tip = 2131230915;
        public static final int release_to_cancel = 2131231044;
        /**
         * report_chat_* and report_chatgroup_* come in matching cancel, play and send triples, with
         * consecutive ids from 2131231045 to 2131231050.
         */
        public static final int report_chat_cancelaudio = 2131231045;
        public static final int report_chat_playaudio = 2131231046;
        public static final int report_chat_sendaudio = 2131231047;
        public static final int report_chatgroup_cancelaudio = 2131231048;
        public static final int report_chatgroup_playaudio = 2131231049;
        public static final int report_chatgroup_sendaudio = 2131231050;
        public static final int report_msgsource_order_click = 2131231051;
        public static final int report_msgsource_order_open = 2131231052;
        public static final int report_msgsource_product_click = 2131231053;
        public static final int report_msgsource_product_open = 2131231054;
        public static final int report_quickmsg_add = 2131231055;
        public static final int report_quickmsg_click = 2131231056;
        public static final int report_quickmsg_delete = 2131231057;
        public static final int report_quickmsg_modify = 2131231058;
        public static final int report_quickmsg_send = 2131231059;
        public static final int report_send_group_message_audio = 2131231060;
        public static final int report_send_group_message_emoji = 2131231061;
        public static final int report_send_group_message_img = 2131231062;
        public static final int report_send_group_message_productlint = 2131231063;
        public static final int report_send_group_message_quickmsg = 2131231064;
        public static final int report_send_group_message_text = 2131231065;
        public static final int source_orderid = 2131231068;
        public static final int source_ordertime = 2131231069;
        public static final int source_recipient = 2131231070;
    }

    /**
     * Style ids. Several names match R$attr fields exactly. For example, lib_im_chat_accept_style is
     * 2131427784 here and 2130772011 there. The style id goes where a style resource is expected, and
     * the two values are not interchangeable.
     */
    public static final class style {
        public static final int IMTheme = 2131427510;
        public static final int IMTransparent = 2131427511;
        public static final int lib_im_ListViewStyle = 2131427783;
        public static final int lib_im_chat_accept_style = 2131427784;
        public static final int lib_im_chat_bottom_style = 2131427785;
        public static final int lib_im_chat_camera_style = 2131427786;
        public static final int lib_im_chat_emoji_style = 2131427787;
        public static final int lib_im_chat_fail_status_style = 2131427788;
        public static final int lib_im_chat_groupTip_style = 2131427789;
        public static final int lib_im_chat_headicon_style = 2131427790;
        public static final int lib_im_chat_input_style = 2131427791;
        public static final int lib_im_chat_keybord_style = 2131427792;
        public static final int lib_im_chat_left_img_style = 2131427793;
        public static final int lib_im_chat_left_style = 2131427794;
        public static final int lib_im_chat_more_style = 2131427795;
        public static final int lib_im_chat_picture_style = 2131427796;
        /**
         * lib_im_chat_progressbar_style has no R$attr counterpart. In the other direction, R$attr's
         * lib_im_recent_group_head_style has no style here.
         */
        public static final int lib_im_chat_progressbar_style = 2131427797;
        public static final int lib_im_chat_receive_product_style = 2131427798;
        public static final int lib_im_chat_recommendProduct_style = 2131427799;
        public static final int lib_im_chat_right_img_style = 2131427800;
        public static final int lib_im_chat_right_style = 2131427801;
        public static final int lib_im_chat_send_product_style = 2131427802;
        public static final int lib_im_chat_send_style = 2131427803;
        public static final int lib_im_chat_sending_status_style = 2131427804;
        public static final int lib_im_chat_time_style = 2131427805;
        public static final int lib_im_chat_username_style = 2131427806;
        public static final int lib_im_default_dialog = 2131427807;
        public static final int lib_im_image_back_btn_style = 2131427808;
        public static final int lib_im_image_scan = 2131427809;
        public static final int lib_im_image_selector_style = 2131427810;
        public static final int lib_im_image_send_style = 2131427811;
        public static final int lib_im_image_titleBar_style = 2131427812;
        public static final int lib_im_image_title_text_style = 2131427813;
        public static final int lib_im_network_error_style = 2131427814;
        public static final int lib_im_normal_background_style = 2131427815;
        public static final int lib_im_productName_style = 2131427816;
        public static final int lib_im_recent_at_style = 2131427817;
        public static final int lib_im_recent_msg_style = 2131427818;
        public static final int lib_im_recent_name_style = 2131427819;
        public static final int lib_im_recent_time_style = 2131427820;
        public static final int lib_im_sendProduct_style = 2131427821;
        public static final int lib_im_shortcut_item_content = 2131427822;
        public static final int lib_im_shortcut_right_text_style = 2131427823;
    }

    /**
     * Each index constant must equal a position in the array below it. For example,
     * fenvolin_StaggeredGridAdapterView_columns is 4 because 2130772004, the columns attr id, is the
     * fifth element.
     */
    public static final class styleable {
        public static final int fenvolin_StaggeredGridAdapterView__paddingBottom = 0;
        public static final int fenvolin_StaggeredGridAdapterView__paddingLeft = 1;
        public static final int fenvolin_StaggeredGridAdapterView__paddingRight = 2;
        public static final int fenvolin_StaggeredGridAdapterView__paddingTop = 3;
        public static final int fenvolin_StaggeredGridAdapterView_columns = 4;
        public static final int fenvolin_StaggeredGridAdapterView_horizontalSpace = 5;
        public static final int fenvolin_StaggeredGridAdapterView_spaceDrawable = 6;
        public static final int fenvolin_StaggeredGridAdapterView_verticalSpace = 7;
        /**
         * The array holds R$attr values in ascending order. Inserting an attribute in the middle
         * shifts every later index constant.
         */
        public static final int[] fenvolin_StaggeredGridAdapterView = {2130771999, 2130772000, 2130772001, 2130772002, 2130772004, 2130772008, 2130772048, 2130772052};
        public static final int fenvolin_PTRContainer_gravity = 0;
        public static final int[] fenvolin_PTRContainer = {2130772006};
        public static final int im_AudioPlayerView_audioPlayerStyleType = 0;
        public static final int[] im_AudioPlayerView = {2130772351};
    }
}
