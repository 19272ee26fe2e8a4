package com.qualator.share;

public final class R$id {
	public static final int cancel = 2131689983;
	public static final int gridLayout = 2131689980;
	public static final int icon = 2131689574;
	public static final int name = 2131690451;
	public static final int title = 2131689575;
	public static final int wording = 2131690122;
}
