package com.qualator.share;

public final class R$color {
	public static final int share_dialog_white = 2131624101;
	public static final int share_image_bg = 2131624102;
	public static final int share_toast_bg_color = 2131624103;
	public static final int share_white = 2131624104;
}
