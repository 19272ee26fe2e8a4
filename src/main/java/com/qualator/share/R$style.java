package com.qualator.share;

public final class R$style {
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
