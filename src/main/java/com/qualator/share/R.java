package com.qualator.share;

public final class R {

    public static final class anim {
        public static final int sm_dialog_push_bottom_in = 2131034164;
        public static final int sm_dialog_push_bottom_out = 2131034165;
        public static final int sm_dialog_push_bottom_out_share = 2131034166;
        public static final int sm_push_bottom_in = 2131034167;
        public static final int sm_push_bottom_out = 2131034168;
    }

    public static final class attr {
        public static final int sharecolumns = 2130772368;
        public static final int sharegridSpaceDrawable = 2130772371;
        public static final int sharehorizontalSpace = 2130772370;
        public static final int shareverticalSpace = 2130772369;
        public static final int shareview_icon = 2130772175;
        public static final int shareview_name = 2130772176;
    }

    public static final class color {
        public static final int share_dialog_white = 2131624101;
        public static final int share_image_bg = 2131624102;
        public static final int share_toast_bg_color = 2131624103;
        public static final int share_white = 2131624104;
    }

    public static final class drawable {
        public static final int module_share_ic_loading = 2130838022;
        public static final int share_icon_copy_link = 2130838059;
        public static final int share_icon_copyurl_add_title = 2130838060;
        public static final int share_icon_qq = 2130838061;
        public static final int share_icon_qzone = 2130838062;
        public static final int share_icon_report = 2130838063;
        public static final int share_icon_save_pic = 2130838064;
        public static final int share_icon_sina = 2130838065;
        public static final int share_icon_weixin = 2130838066;
        public static final int share_icon_weixin_friend = 2130838067;
        public static final int share_toast_bg = 2130838068;
    }

    public static final class id {
        public static final int cancel = 2131689983;
        public static final int gridLayout = 2131689980;
        public static final int icon = 2131689574;
        public static final int name = 2131690451;
        public static final int title = 2131689575;
        public static final int wording = 2131690122;
    }

    public static final class layout {
        public static final int activity_share = 2130968606;
        public static final int custom_toast = 2130968736;
        public static final int share_dialog = 2130968848;
        public static final int share_view = 2130968849;
    }

    public static final class string {
        public static final int app_name = 2131230754;
    }

    public static final class style {
        public static final int Dialog = 2131427508;
        public static final int ShareDialogStyle = 2131427549;
        public static final int dialog_anim = 2131427768;
        public static final int module_share_dialog = 2131427829;
        public static final int sm_DropdownDlg_WindowStyle = 2131427831;
        public static final int sm_ShareDialogStyle = 2131427832;
        public static final int sm_share_dialog_anim = 2131427833;
        public static final int sm_transparentActivity = 2131427834;
        public static final int sm_white_dialog = 2131427835;
    }

    public static final class styleable {
        public static final int[] ShareView = { 2130772175,
        		2130772176 };
        public static final int ShareView_shareview_icon = 0;
        public static final int ShareView_shareview_name = 1;
        public static final int sm_GridLayout_sharecolumns = 0;
        public static final int sm_GridLayout_sharegridSpaceDrawable = 3;
        public static final int sm_GridLayout_sharehorizontalSpace = 2;
        public static final int sm_GridLayout_shareverticalSpace = 1;
        public static final int[] sm_GridLayout = { 2130772368,
        		2130772369, 2130772370, 2130772371 };
    }
}
