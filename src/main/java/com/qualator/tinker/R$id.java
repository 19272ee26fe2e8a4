package com.qualator.tinker;

/**
 * Resource ids. Each must equal the packaged resource table's id.
 */
public final class R$id {
    public static final int kd_root = 2131689509;
    public static final int progressBar = 2131690268;

    public R$id() {
    }
}
