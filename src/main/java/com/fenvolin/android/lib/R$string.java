package com.fenvolin.android.lib;

/**
 * String ids. Each is a constant that resolves to text only through resources; the int itself is
 * not the text.
 */
public final class R$string {

    public static final int action_settings = 2131230751;
    public static final int fresco_image_loader_app_name = 2131230872;
    public static final int attach_picture = 2131230755;
    public static final int attach_smile = 2131230756;
    public static final int attach_take_pic = 2131230757;
    public static final int audio_file_load_fail = 2131230758;
    public static final int audio_loading_fail = 2131230759;
    public static final int audio_version_no_support = 2131230760;

    public static final int source_orderid = 2131231068;
    public static final int source_recipient = 2131231070;
    public static final int source_ordertime = 2131231069;

    /**
     * Each report id is separate even where names pair up. For example, report_chat_sendaudio is
     * 2131231047 and report_chatgroup_sendaudio is 2131231050. A caller must choose the chat or
     * chatgroup form itself.
     */
    public static final int report_msgsource_order_open = 2131231052;
    public static final int report_msgsource_order_click = 2131231051;
    public static final int report_msgsource_product_open = 2131231054;
    public static final int report_msgsource_product_click = 2131231053;
    public static final int release_to_cancel = 2131231044;
    public static final int move_up_to_cancel = 2131230914;
    public static final int report_chat_sendaudio = 2131231047;
    public static final int report_chatgroup_sendaudio = 2131231050;
    public static final int report_chat_cancelaudio = 2131231045;
    public static final int report_chatgroup_cancelaudio = 2131231048;
    public static final int report_chat_playaudio = 2131231046;
    public static final int report_chatgroup_playaudio = 2131231049;
    public static final int button_pushtotalk = 2131230861;
    public static final int button_releasetoend = 2131230862;
    public static final int button_send = 2131230863;

    /**
     * Quick message report ids run from report_quickmsg_add, 2131231055, to report_quickmsg_send,
     * 2131231059, in name order, not in the order listed here.
     */
    public static final int report_quickmsg_send = 2131231059;
    public static final int report_quickmsg_modify = 2131231058;
    public static final int report_quickmsg_add = 2131231055;
    public static final int report_quickmsg_click = 2131231056;
    public static final int report_quickmsg_delete = 2131231057;
}
