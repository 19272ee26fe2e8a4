package com.qualator.httpdns;

/**
 * Layout resource ids; values must match the packaged resource table.
 */
public final class R$layout {
    public static final int activity_dev = 2130968602;
    public static final int lv_item = 2130968790;
}
