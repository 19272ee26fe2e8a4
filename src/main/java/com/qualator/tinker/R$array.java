package com.qualator.tinker;

/**
 * Resource id. It must equal the packaged resource table's id.
 */
public final class R$array {
    public static final int env_array = 2131558400;

    public R$array() {
    }
}
