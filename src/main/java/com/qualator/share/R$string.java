package com.qualator.share;

public final class R$string {
	public static final int app_name = 2131230754;
}
