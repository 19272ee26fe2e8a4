package com.fenvolin.lib.update;

public final class R {
    public R() {
    }
}
