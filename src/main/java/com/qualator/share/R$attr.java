package com.qualator.share;

public final class R$attr {
	public static final int sharecolumns = 2130772368;
	public static final int sharegridSpaceDrawable = 2130772371;
	public static final int sharehorizontalSpace = 2130772370;
	public static final int shareverticalSpace = 2130772369;
	public static final int shareview_icon = 2130772175;
	public static final int shareview_name = 2130772176;
}
