package com.qualator.httpdns;

/**
 * Dimension resource ids; values must match the packaged resource table.
 */
public final class R$dimen {
    public static final int activity_horizontal_margin = 2131361809;
    public static final int activity_vertical_margin = 2131361860;
}
