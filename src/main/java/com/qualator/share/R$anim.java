package com.qualator.share;

public final class R$anim {
	public static final int sm_dialog_push_bottom_in = 2131034164;
	public static final int sm_dialog_push_bottom_out = 2131034165;
	public static final int sm_dialog_push_bottom_out_share = 2131034166;
	public static final int sm_push_bottom_in = 2131034167;
	public static final int sm_push_bottom_out = 2131034168;
}
