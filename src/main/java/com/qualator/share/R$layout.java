package com.qualator.share;

public final class R$layout {
	public static final int activity_share = 2130968606;
	public static final int custom_toast = 2130968736;
	public static final int share_dialog = 2130968848;
	public static final int share_view = 2130968849;
}
