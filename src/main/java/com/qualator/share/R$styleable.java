package com.qualator.share;

public final class R$styleable {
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
