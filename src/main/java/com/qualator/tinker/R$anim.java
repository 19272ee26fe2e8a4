package com.qualator.tinker;

/**
 * Resource id. It must equal the packaged resource table's id.
 */
public final class R$anim {
    public static final int null_anim = 2131034152;

    public R$anim() {
    }
}
