package com.fenvolin.lib.im;

/**
 * Dimension ids, consecutive from 2131361931 to 2131361949 in declaration order. They are
 * compile-time constants, so other classes keep the old number until they are recompiled.
 */
public final class R$dimen {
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
