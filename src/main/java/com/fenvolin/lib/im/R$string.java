package com.fenvolin.lib.im;

/**
 * String ids, not the text itself. They are resolved through Resources or Context.getString, which
 * throws Resources.NotFoundException if the running package lacks the id.
 */
public final class R$string {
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
