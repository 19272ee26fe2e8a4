package com.qualator.share;

public final class R$drawable {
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
