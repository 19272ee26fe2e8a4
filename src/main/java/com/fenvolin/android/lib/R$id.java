package com.fenvolin.android.lib;

/**
 * View ids. An id is just an int in one shared namespace, so the same id can be used in many
 * layouts. findViewById returns the first match inside the view it is called on, so always search
 * from the right root view.
 */
public final class R$id {

    /**
     * These ids carry the names of image scale types such as centerCrop and fitXY. They are
     * ordinary ids with their own values, 2131689545 to 2131689552, and none is 2131689533. They
     * are not scale-type enum values.
     */
    public static final int center = 2131689545;
    public static final int centerCrop = 2131689546;
    public static final int centerInside = 2131689547;
    public static final int fitCenter = 2131689548;
    public static final int fitEnd = 2131689549;
    public static final int fitStart = 2131689550;
    public static final int fitXY = 2131689551;
    public static final int focusCrop = 2131689552;
    public static final int none = 2131689533;
    /**
     * Short generic names like title, list, more, message and loading are likely shared by several
     * layouts. Lookups with them depend on the root view passed in.
     */
    public static final int action_bar = 2131689598;
    public static final int title = 2131689575;
    public static final int rootview = 2131689683;
    public static final int pager = 2131689739;
    public static final int list = 2131689740;
    public static final int indicator = 2131689684;
    public static final int more = 2131689687;
    public static final int listview = 2131689779;
    public static final int loading = 2131689801;
    public static final int contentTV = 2131689707;
    public static final int gridview = 2131689638;
    public static final int viewpager = 2131689643;
    public static final int message = 2131689732;
    /**
     * The im_id_ ids form a block from 2131689485 to 2131689507, while im_id_audio_readed is
     * 2131690148 and im_id_sendProduct is 2131690242. A name prefix therefore says nothing about
     * the value range.
     */
    public static final int im_id_product_img = 2131689499;
    public static final int menu_layout = 2131690199;
    public static final int menu = 2131690200;
    public static final int item_content = 2131690212;
    /**
     * Order and product source views. Their values run 2131690177 to 2131690186 in the order
     * listed, but callers should still name each field.
     */
    public static final int source_order_layout = 2131690177;
    public static final int source_orderid_lable = 2131690178;
    public static final int source_order_orderid = 2131690179;
    public static final int source_recipient_lable = 2131690180;
    public static final int source_order_recipient = 2131690181;
    public static final int source_order_ordertime = 2131690182;
    public static final int source_order_orderstatus = 2131690183;
    public static final int source_product_layout = 2131690184;
    public static final int source_product_title = 2131690185;
    public static final int source_product_price = 2131690186;
    /**
     * previewIV and fly_preview_image_view are different ids, 2131690211 and 2131690232. Using one
     * in place of the other finds nothing or the wrong view.
     */
    public static final int previewIV = 2131690211;
    public static final int im_preview_action_bar = 2131690230;
    public static final int im_preview_checked = 2131690229;
    public static final int im_preview_finish = 2131690231;
    public static final int fry_source_imageview = 2131690176;
    public static final int im_id_application_note = 2131689485;
    public static final int im_id_photo = 2131689497;
    public static final int im_id_picture = 2131689498;
    public static final int im_id_audio_root = 2131689487;
    public static final int im_id_audio_length = 2131689486;
    public static final int im_id_msg_audio = 2131689495;
    public static final int im_id_audio_readed = 2131690148;
    public static final int source_layout = 2131690175;
    public static final int im_id_product_info = 2131689500;
    public static final int im_id_product_name = 2131689501;
    public static final int im_id_product_price = 2131689502;
    public static final int im_id_productlink = 2131689503;
    public static final int im_id_fail_status = 2131689488;
    public static final int im_id_loadingVG = 2131689494;
    public static final int im_id_progress = 2131689504;
    public static final int im_id_group_tip = 2131689491;
    public static final int im_id_group_title = 2131689492;
    public static final int im_id_group_description = 2131689490;
    public static final int im_id_group_accept = 2131689489;
    public static final int im_id_group_username = 2131689493;
    public static final int im_id_sending_status = 2131689505;
    /**
     * The loading container, message and preview ids are 2131690195 to 2131690197. loading itself
     * is a different id, 2131689801.
     */
    public static final int loading_msg = 2131690196;
    public static final int preview = 2131690197;
    public static final int ly_loading_container = 2131690195;
    public static final int ablumn_name = 2131690193;
    public static final int ablum_layout = 2131690192;
    public static final int checked = 2131690205;
    public static final int fry_ablum_image = 2131690204;
    public static final int status = 2131690203;
    public static final int fry_image = 2131690201;
    public static final int im_choose_status_container = 2131690202;
    public static final int images = 2131690194;
    public static final int contactNameIV = 2131690219;
    public static final int unreadCountTV = 2131690216;
    public static final int rly_im_message_image = 2131690214;
    public static final int unreadStatusTV = 2131690217;
    public static final int fry_contactPhotoIV = 2131690215;
    public static final int timeTV = 2131690220;
    public static final int ly_send_info_container = 2131690221;
    public static final int send_fail_status = 2131690222;
    public static final int titleBar = 2131690191;
    public static final int atTV = 2131690223;
    public static final int disturbIV = 2131690224;
    public static final int topLine = 2131690226;
    public static final int loadProgressTV = 2131690227;
    public static final int networkStatuslayout = 2131690228;
    /**
     * recording_container, recordingRoot and recording are three separate ids: 2131690187,
     * 2131690234 and 2131690235.
     */
    public static final int recording_container = 2131690187;
    public static final int recordingRoot = 2131690234;
    public static final int recording_hint = 2131690237;
    public static final int recording_hint_red = 2131690238;
    public static final int countDown = 2131690236;
    public static final int im_listview_header = 2131690190;
    public static final int im_chat_no_message_container = 2131690188;
    public static final int im_ly_bottom_container = 2131690246;
    public static final int manage = 2131690245;
    public static final int complete = 2131690198;
    public static final int im_edit_shortcut_message_change_num = 2131690253;
    public static final int im_shortcut_message_edit = 2131690259;
    public static final int im_shortcut_message_content = 2131690256;
    public static final int im_left_shortcut_message_item = 2131690255;
    public static final int im_shortcut_message_loading = 2131690254;
    public static final int im_shortcut_message_listview = 2131690247;
    public static final int im_rly_shortcut_message_bottom = 2131690248;
    public static final int im_tv_shortcut_message_add = 2131690250;
    public static final int im_id_sendProduct = 2131690242;
    public static final int im_right_shortcut_message_item = 2131690257;
    public static final int rly_im_shortcut_message_delete = 2131690260;
    public static final int im_shortcut_message_delete = 2131690261;
    public static final int im_img_chat_no_message = 2131690189;
    public static final int im_id_productName = 2131690241;
    public static final int im_tv_shortcut_message_add_img = 2131690249;
    public static final int img_shortcut_message_redtag = 2131690168;
    public static final int edittext_layout = 2131690156;
    public static final int root_layout = 2131690149;
    public static final int bar_bottom = 2131690150;
    public static final int rl_bottom = 2131690151;
    /**
     * Keep the press-to-speak button and its text apart: btn_press_to_speak is 2131690154 and
     * tv_press_to_speak is 2131690155.
     */
    public static final int btn_press_to_speak = 2131690154;
    public static final int et_sendmessage = 2131690157;
    public static final int ll_btn_container = 2131690165;
    public static final int btn_more_redtag = 2131690162;
    public static final int im_edit_shortcut_message_change_content = 2131690252;
    public static final int rly_more_container = 2131690160;
    public static final int ll_face_container = 2131690164;
    public static final int iv_emoticons_checked = 2131690159;
    public static final int tv_press_to_speak = 2131690155;
    public static final int im_id_shop_name = 2131689506;
    public static final int iv_expression = 2131690239;
    public static final int tip_image = 2131690233;
    public static final int rly_im_message_container = 2131690213;
    /**
     * Voice and keyboard mode buttons are 2131690152 and 2131690153. Code that toggles them must
     * use both fields.
     */
    public static final int btn_set_mode_voice = 2131690152;
    public static final int btn_set_mode_keyboard = 2131690153;
    public static final int rl_picture = 2131690243;
    public static final int im_rly_custom_dialog_content = 2131690206;
    public static final int im_tv_custom_dialog_content = 2131690207;
    public static final int btn_shortcut_message = 2131690166;
    public static final int btn_send = 2131690163;
    public static final int btn_recommend_product = 2131690169;
    public static final int btn_recommend_product_image = 2131690170;
    public static final int im_id_timestamp = 2131689507;
    public static final int btn_recommend_product_redtag = 2131690171;
    public static final int btn_more = 2131690161;
    public static final int btn_picture = 2131690172;
    public static final int btn_take_picture = 2131690173;
    public static final int btn_video = 2131690174;
    public static final int back = 2131690129;
    public static final int finish = 2131690251;
    public static final int fly_preview_image_view = 2131690232;
    public static final int im_id_msg_content = 2131689496;
    /**
     * The custom dialog's content, divider, negative and positive views run 2131690206 to
     * 2131690210.
     */
    public static final int im_tv_custom_dialog_negative = 2131690209;
    public static final int im_tv_custom_dialog_positive = 2131690210;
    public static final int im_tv_shortcut_message_error = 2131690244;
    public static final int im_v_custom_dialog_divider = 2131690208;
    public static final int img_shortcut_message = 2131690167;
    public static final int iv_emoticons_normal = 2131690158;
    /**
     * play and playing are different ids, 2131690146 and 2131690147.
     */
    public static final int play = 2131690146;
    public static final int playing = 2131690147;
    public static final int recording = 2131690235;
    public static final int rly_im_message_content = 2131690218;
    public static final int rly_im_shortcut_message_edit = 2131690258;
    public static final int row_recv_pic = 2131690240;
}
