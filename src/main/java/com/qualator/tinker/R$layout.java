package com.qualator.tinker;

/**
 * Resource id. It must equal the packaged resource table's id.
 */
public final class R$layout {
    public static final int loading = 2130968789;

    public R$layout() {
    }
}
